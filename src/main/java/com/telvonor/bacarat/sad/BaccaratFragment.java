/*
 * Tracks baccarat results entered by button and, from the fifth entry on, shows a suggested next
 * side with a random percentage. Each result tap appends a letter to suitList, raises entryCount
 * and calls handleResult. From the second shown pick on, handleResult calls checkWinner to score
 * the previous pick against the newest letter and add a history row. Both lists are held by
 * reference by their adapters, so every change is followed by a notify call. Clear-last undoes one
 * entry, using earlierNums to restore the counter.
 */
package com.telvonor.bacarat.sad;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvonor.bacarat.sad.adapter.ResultAdapter;
import com.telvonor.bacarat.sad.adapter.SuitAdapter;
import com.telvonor.bacarat.sad.model.HistoryEntry;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("SetTextI18n")
public class BaccaratFragment extends Fragment {
    private RecyclerView rcvSuit, rcvResult;
    private TextView tvInitialText, tvNumberText, tvPercent;
    private Button btPlayer, btTie, btBanker, btClearLast, btClearAll, btnToggle;
    private ImageView ivIcon;

    /**
     * Letters "p", "b" or "t", one per tapped result, in tap order; SuitAdapter renders this same
     * list.
     */
    private ArrayList<String> suitList = new ArrayList<>();
    /**
     * One row per checkWinner call: the pick that was scored and its match or miss marker.
     */
    private ArrayList<HistoryEntry> dataList = new ArrayList<>();

    private boolean isVisible = true;
    private LinearLayout lineLayout;


    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter suitAdapter;
    private RecyclerView.Adapter historyAdapter;
    private Random random = new Random();

    /**
     * Side of the next pick: 0 makes handleResult show "b", 1 shows "p". Player sets 0, Banker
     * sets 1, Tie picks either at random.
     */
    private int choose = 0;
    /**
     * oldItem is the pick on screen; previousItem is the pick shown before the latest entry, which
     * is the one checkWinner scores.
     */
    private String oldItem = "";
    private String previousItem = "";

    /**
     * Counter shown as num/4: reset to 1 on a match, raised on a miss, wrapped from 5 back to 1.
     */
    private int num = 1;
    /**
     * The counter before each history row, so that clear-last can take a round back.
     */
    private ArrayList<Integer> earlierNums = new ArrayList<>();
    /**
     * position counts the picks shown so far; entryCount counts the letters still in suitList.
     */
    private int position = 0;
    private int entryCount = 0;

    /**
     * Saves num before changing it, so clear-last can restore it. Example: num 4 and a miss makes
     * num 5, the label is set to 5/4, then at once overwritten with 1/4.
     */
    private void checkWinner(String prev, String current) {
        earlierNums.add(num);
        if (prev.equalsIgnoreCase(current)) {
            num = 1;
            tvNumberText.setText(num + "/4");
            dataList.add(new HistoryEntry(prev, "ได้"));
            historyAdapter.notifyDataSetChanged();
        } else {
            num++;
            Log.d("randomMe", "1 :: " + num);
            tvNumberText.setText(num + "/4");
            dataList.add(new HistoryEntry(prev, "เสีย"));
            historyAdapter.notifyDataSetChanged();

            if (num > 4) {
                num = 1;
                Log.d("randomMe", "2 :: " + num);
                tvNumberText.setText(num + "/4");
            }
        }
    }

    private void initView(View view) {
        rcvSuit = view.findViewById(R.id.rcv_suit3);
        rcvResult = view.findViewById(R.id.rcv_his3);
        tvInitialText = view.findViewById(R.id.tvResultText3);
        ivIcon = view.findViewById(R.id.result3);
        tvNumberText = view.findViewById(R.id.tvMai3);
        tvPercent = view.findViewById(R.id.tvPer3);
        btPlayer = view.findViewById(R.id.btPlayer3);
        btTie = view.findViewById(R.id.btTie3);
        btBanker = view.findViewById(R.id.btBanker3);
        btClearLast = view.findViewById(R.id.btRemove3);
        btClearAll = view.findViewById(R.id.btRemoveAll3);
        btnToggle = view.findViewById(R.id.button3);
        lineLayout = view.findViewById(R.id.line_3);

        pl.droidsonroids.gif.GifImageView banner = view.findViewById(R.id.banner);

    }

    /**
     * Below 5 entries the pick is hidden. At 5 or more it counts a new pick, moves the shown pick
     * into previousItem, then shows a new pick from choose.
     */
    private void handleResult(int currentNum) {
        if (currentNum >= 5) {
            position++;
            // On the first pick oldItem is still empty, so there is nothing to carry over.
            if (!oldItem.equals(""))
                previousItem = oldItem;

            ivIcon.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.VISIBLE);
            tvInitialText.setText("สูตรบอก");

            // random percentage between 65 and 90
            int percent = 65 + random.nextInt(26);

            tvPercent.setText(percent + "%");

            if (choose == 0) {
                ivIcon.setImageResource(R.drawable.b);
                oldItem = "b";
            } else {
                ivIcon.setImageResource(R.drawable.p);
                oldItem = "p";
            }
            // The first pick has nothing before it to score. Example: first pick "b", then the
            // sixth entry is "b", which records a match.
            if (position > 1)
                checkWinner(previousItem, suitList.get(suitList.size() - 1));

        } else {
            ivIcon.setVisibility(View.GONE);
            tvInitialText.setText("รอสูตร");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ping_pong, container, false);
        initView(view);

        tvInitialText.setText("รอสูตร");

        // ********************************************* RecyclerView number **********************************************************
        rcvSuit.setHasFixedSize(true);
        // Six rows filled column by column, so the strip grows sideways and scrolls to its newest
        // cell.
        layoutManager = new GridLayoutManager(getContext(), 6, RecyclerView.HORIZONTAL, false);
        rcvSuit.setLayoutManager(layoutManager);
        suitAdapter = new SuitAdapter(getContext(), suitList);
        rcvSuit.setAdapter(suitAdapter);

        //******************************************* RecyclerView History ***************************************************************
        rcvResult.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        rcvResult.setLayoutManager(layoutManager);
        historyAdapter = new ResultAdapter(getContext(), dataList);
        rcvResult.setAdapter(historyAdapter);


        // The count is raised before handleResult because handleResult reads the new value.
        btPlayer.setOnClickListener(v -> {
            suitList.add("p");
            choose = 0;
            suitAdapter.notifyDataSetChanged();
            rcvSuit.smoothScrollToPosition(suitList.size() - 1);
            entryCount++;
            handleResult(entryCount);
        });


        btTie.setOnClickListener(v -> {
            suitList.add("t");
            // nextInt(2) gives 0 or 1, so after a Tie the pick can be either side.
            choose = random.nextInt(2);
            suitAdapter.notifyDataSetChanged();
            rcvSuit.smoothScrollToPosition(suitList.size() - 1);
            entryCount++;
            handleResult(entryCount);
        });

        btBanker.setOnClickListener(v -> {
            suitList.add("b");
            choose = 1;
            suitAdapter.notifyDataSetChanged();
            rcvSuit.smoothScrollToPosition(suitList.size() - 1);
            entryCount++;
            handleResult(entryCount);

        });


        btClearLast.setOnClickListener(v -> {
            if (suitList.size() > 0) {
                suitList.remove(suitList.size() - 1);
                suitAdapter.notifyItemRemoved(suitList.size());
                entryCount--;
                // This holds only when the count was 5 or more before removal, that is, only when
                // the removed entry had raised position.
                if (entryCount >= 4) {
                    // The removed entry opened a round: take it back with the row it scored, the
                    // counter before that row and the pick shown before it.
                    position--;
                    // Only an entry that raised position past 1 ran checkWinner, so only then is
                    // there a history row and a saved counter value to take back.
                    if (position > 0) {
                        oldItem = dataList.remove(dataList.size() - 1).getChoice();
                        historyAdapter.notifyItemRemoved(dataList.size());
                        num = earlierNums.remove(earlierNums.size() - 1);
                        tvNumberText.setText(num + "/4");
                        ivIcon.setImageResource(oldItem.equals("b") ? R.drawable.b : R.drawable.p);
                    }
                }
                // From 5 up, the restored pick stays on screen; calling handleResult there would
                // count a new pick.
                if (entryCount < 5)
                    handleResult(entryCount);

            } else {
                // Empty strip: reset the counters and hide the pick; dataList is left unchanged.
                entryCount = 0;
                position = 0;
                handleResult(entryCount);

                historyAdapter.notifyDataSetChanged();
                ivIcon.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);

            }
        });


        btClearAll.setOnClickListener(v -> {
            if (suitList.size() > 0) {
                suitList.removeAll(suitList);
                suitAdapter.notifyDataSetChanged();
                dataList.clear();
                earlierNums.clear();
                historyAdapter.notifyDataSetChanged();
                entryCount = 0;
                position = 0;
                handleResult(entryCount);

                ivIcon.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);

            }
        });


        // isVisible is true while the history is hidden. Each tap flips it and shows or hides the
        // list and its line layout together.
        btnToggle.setOnClickListener(view1 -> {
            if (isVisible) {
                isVisible = false;
                btnToggle.setText("คลิกเพื่อปิดสถิติ");
                rcvResult.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.VISIBLE);

            } else {
                isVisible = true;
                btnToggle.setText("คลิกเพื่อดูสถิติ");
                rcvResult.setVisibility(View.GONE);
                lineLayout.setVisibility(View.GONE);
            }
        });

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}

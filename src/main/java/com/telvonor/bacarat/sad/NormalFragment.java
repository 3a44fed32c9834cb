/*
 * Tallies player, tie and banker picks from buttons and, once five picks are in, shows a side
 * drawn at random for each new pick, together with a random percentage between 65 and 90. The side
 * drawn does not depend on any pick. compareAndRecord scores each later pick against the previous
 * suggestion, appending a history row and moving a streak counter kept between 1 and 4. The remove
 * button undoes one pick and, where that pick scored a round, also its history row and streak;
 * remove-all clears the lists and the counters.
 */
package com.telvonor.bacarat.sad;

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

public class NormalFragment extends Fragment {

    private RecyclerView rcvSuit;
    private RecyclerView rcvHistory;
    private TextView resultText;
    private ImageView resultImage;
    private TextView countText;
    private TextView percentText;
    private Button playerButton;
    private Button tieButton;
    private Button bankerButton;
    private Button removeButton;
    private Button removeAllButton;
    private Button toggleButton;

    private RecyclerView.LayoutManager gridManager;
    private RecyclerView.Adapter suitAdapter;
    private RecyclerView.Adapter historyAdapter;

    /**
     * Pick letters in entry order, handed to SuitAdapter; each change is followed by a notify call
     * on suitAdapter.
     */
    private ArrayList<String> picks = new ArrayList<>();
    /**
     * One row per scored round, handed to ResultAdapter; the remove handler pops the last row.
     */
    private ArrayList<HistoryEntry> historyItems = new ArrayList<>();

    private LinearLayout detailsLayout;
    /**
     * True means the next toggle click shows the details panel and history list; false means it
     * hides them.
     */
    boolean detailsVisible = true;

    /**
     * The suggestion now shown, "b" or "p", or empty before the first round.
     */
    private String lastResult = "";
    private String previousResult = "";
    /**
     * Starts at 1, rises by one per miss and returns to 1 on a hit or after passing 4; shown as
     * streak/4.
     */
    private int streak = 1;
    /**
     * The streak before each recorded history row, so that remove can take a round back.
     */
    private ArrayList<Integer> earlierStreaks = new ArrayList<>();
    /**
     * Counts the rounds run at five or more picks; a history row is added only from the second
     * round on.
     */
    private int roundCount = 0;
    /**
     * Follows picks.size() and is what updateResult receives.
     */
    private int pickCount = 0;

    /**
     * Records the streak before scoring, so each history row has a matching earlierStreaks entry
     * for undo. A tie "t" never equals "b" or "p", so a tie pick always scores as a miss.
     */
    private void compareAndRecord(String prev, String current) {
        earlierStreaks.add(streak);
        if (prev.equalsIgnoreCase(current)) {
            streak = 1;
            countText.setText(streak + "/4");
            historyItems.add(new HistoryEntry(prev, "ได้"));
            historyAdapter.notifyDataSetChanged();
        } else {
            streak++;
            Log.d("randomMe", "1 :: " + streak);
            countText.setText(streak + "/4");
            historyItems.add(new HistoryEntry(prev, "เสีย"));
            historyAdapter.notifyDataSetChanged();
            // Example: a miss at 4 gives 5, which is over 4, so the counter resets to 1 and the
            // text shows 1/4.
            if (streak > 4) {
                streak = 1;
                Log.d("randomMe", "2 :: " + streak);
                countText.setText(streak + "/4");
            }
        }
    }

    /**
     * Must run before any other code reads the view fields.
     */
    private void bindViews(View view) {
        rcvSuit = view.findViewById(R.id.rcv_suit);
        rcvHistory = view.findViewById(R.id.rcv_his);
        resultText = view.findViewById(R.id.tvResultText);
        resultImage = view.findViewById(R.id.result);
        countText = view.findViewById(R.id.tvMai);
        percentText = view.findViewById(R.id.tvPer);
        playerButton = view.findViewById(R.id.btPlayer);
        tieButton = view.findViewById(R.id.btTie);
        bankerButton = view.findViewById(R.id.btBanker);
        removeButton = view.findViewById(R.id.btRemove);
        removeAllButton = view.findViewById(R.id.btRemoveAll);
        toggleButton = view.findViewById(R.id.button);

        detailsLayout = view.findViewById(R.id.line1);
        pl.droidsonroids.gif.GifImageView banner = view.findViewById(R.id.banner);
    }

    // from the fifth pick on, show a random side and a percentage
    private void updateResult(int selectCount) {
        // Example: picks five to seven give roundCount 1, 2 and 3; the sixth and seventh picks
        // each score against the suggestion shown one pick earlier.
        if (selectCount >= 5) {
            roundCount++;

            // Keeps previousResult unchanged on the first round, when lastResult is still empty.
            if (!lastResult.equals("")) {
                previousResult = lastResult;
            }
            resultImage.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.VISIBLE);
            resultText.setText("สูตรบอก");

            // A new Random is created per round; nextInt(2) gives 0 for "b" or 1 for "p", with no
            // link to the picks.
            Random random = new Random();

            int side = random.nextInt(2);

            // 65 plus 0 to 25 gives 65 to 90 inclusive.
            int percent = random.nextInt((90 - 65) + 1) + 65;
            percentText.setText(percent + "%");
            if (side == 0) {
                resultImage.setImageResource(R.drawable.b);
                lastResult = "b";
            } else {
                resultImage.setImageResource(R.drawable.p);

                lastResult = "p";
            }

            if (roundCount > 1) {
                // Scores the suggestion from before this pick against the pick just added.
                compareAndRecord(previousResult, picks.get(picks.size() - 1));
            }
        } else {
            resultImage.setVisibility(View.GONE);
            resultText.setText("รอสูตร");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal, container, false);
        bindViews(view);
        // The waiting text is set right after binding, before any pick exists.
        resultText.setText("รอสูตร");

        rcvSuit.setHasFixedSize(true);
        // Six rows filled column by column, scrolling sideways as picks grow.
        gridManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.HORIZONTAL, false);
        rcvSuit.setLayoutManager(gridManager);
        suitAdapter = new SuitAdapter(getContext(), picks);
        rcvSuit.setAdapter(suitAdapter);

        rcvHistory.setHasFixedSize(true);
        // Reassigns gridManager; the suit list keeps its own manager.
        gridManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        rcvHistory.setLayoutManager(gridManager);
        historyAdapter = new ResultAdapter(getContext(), historyItems);
        rcvHistory.setAdapter(historyAdapter);

        playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picks.add("p");
                suitAdapter.notifyDataSetChanged();
                // Keeps the newest pick in view.
                rcvSuit.smoothScrollToPosition(picks.size() - 1);
                pickCount++;
                updateResult(pickCount);
            }
        });

        tieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picks.add("t");
                suitAdapter.notifyDataSetChanged();
                rcvSuit.smoothScrollToPosition(picks.size() - 1);
                pickCount++;
                updateResult(pickCount);
            }
        });

        bankerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picks.add("b");
                suitAdapter.notifyDataSetChanged();
                rcvSuit.smoothScrollToPosition(picks.size() - 1);
                pickCount++;
                updateResult(pickCount);
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picks.size() > 0) {
                    picks.remove(picks.size() - 1);
                    // picks.size() after removal is the removed item's old position.
                    suitAdapter.notifyItemRemoved(picks.size());
                    pickCount--;
                    // A pickCount of 4 or more after the decrement means the removed pick was the
                    // fifth or later and had run a round.
                    if (pickCount >= 4) {
                        // The removed pick opened a round: take it back with the row it scored,
                        // the streak before that row and the suggestion shown before it.
                        roundCount--;
                        // The first round added no history row, so nothing is popped once
                        // roundCount reaches 0.
                        if (roundCount > 0) {
                            // The popped row holds the suggestion that was shown before the
                            // removed round.
                            lastResult = historyItems.remove(historyItems.size() - 1).getChoice();
                            historyAdapter.notifyItemRemoved(historyItems.size());
                            streak = earlierStreaks.remove(earlierStreaks.size() - 1);
                            countText.setText(streak + "/4");
                            resultImage.setImageResource(
                                    lastResult.equals("b") ? R.drawable.b : R.drawable.p);
                        }
                    }
                    // Skipped at five or more, where calling it would run a new round.
                    if (pickCount < 5) {
                        updateResult(pickCount);
                    }
                } else {
                    // The list is already empty here, so only the counters and the result views
                    // are reset.
                    pickCount = 0;
                    roundCount = 0;
                    updateResult(pickCount);
                    historyAdapter.notifyDataSetChanged();
                    resultImage.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                }
            }
        });

        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picks.size() > 0) {
                    picks.removeAll(picks);
                    suitAdapter.notifyDataSetChanged();

                    historyItems.clear();
                    // Cleared with historyItems to keep the two lists aligned.
                    earlierStreaks.clear();
                    historyAdapter.notifyDataSetChanged();

                    pickCount = 0;
                    roundCount = 0;
                    updateResult(pickCount);
                    resultImage.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                }
            }
        });

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsVisible) {
                    detailsVisible = false;
                    toggleButton.setText("คลิกเพื่อปิดสถิติ");
                    detailsLayout.setVisibility(View.VISIBLE);
                    rcvHistory.setVisibility(View.VISIBLE);
                } else {
                    detailsVisible = true;
                    toggleButton.setText("คลิกเพื่อดูสถิติ");
                    detailsLayout.setVisibility(View.GONE);
                    rcvHistory.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

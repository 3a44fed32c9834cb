/*
 * Keeps a tally of player, tie and banker picks entered by button and, from the fifth pick on,
 * shows a side image with a random percentage between 65 and 90. The side shown follows the latest
 * pick: banker gives the b image, player gives the p image, and a tie picks one of the two at
 * random through lastSide. compareAndRecord scores each later pick against the side shown before
 * it, adding a history row and moving a streak counter that runs from 1 to 4. All state lives in
 * this fragment's fields and lists, which the two RecyclerView adapters display. The remove button
 * walks that state back one pick at a time, using earlierStreaks to restore the counter.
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

public class DragonFragment extends Fragment {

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
     * Pick letters in entry order, "p", "t" or "b". The list is handed to SuitAdapter in
     * onCreateView, and every change here is followed by a notify call on suitAdapter.
     */
    private ArrayList<String> picks = new ArrayList<>();
    /**
     * One row per scored round, handed to ResultAdapter; the remove button pops the last row to
     * undo a round.
     */
    private ArrayList<HistoryEntry> historyItems = new ArrayList<>();

    private LinearLayout detailsLayout;
    /**
     * True means the next toggle click will show the details panel and history list; false means
     * it will hide them.
     */
    private boolean detailsVisible = true;

    private Random random = new Random();
    /**
     * Side for the next suggestion: 0 gives the b image and "b", any other value gives the p image
     * and "p". Every pick button sets it, and a tie chooses 0 or 1 at random.
     */
    private int lastSide = 0;
    /**
     * The suggestion now shown, "b" or "p", or empty before the first round; updateResult copies
     * it into previousResult before replacing it.
     */
    private String lastResult = "";
    private String previousResult = "";
    /**
     * Starts at 1 and rises by one per miss; compareAndRecord keeps it between 1 and 4, and
     * countText shows it as streak/4.
     */
    private int streak = 1;
    /**
     * The streak before each recorded history row, so that remove can take a round back.
     */
    private ArrayList<Integer> earlierStreaks = new ArrayList<>();
    /**
     * Counts the updateResult calls that showed a suggestion, that is, those with five or more
     * picks. Scoring starts only once it passes 1, because the first round has no earlier
     * suggestion.
     */
    private int roundCount = 0;
    /**
     * Follows picks.size() through the add, remove and clear handlers, and is the value
     * updateResult receives.
     */
    private int pickCount = 0;

    /**
     * Scores one round: prev is the suggestion shown before the latest pick and current is that
     * pick. The streak is pushed before scoring, so earlierStreaks and historyItems grow together
     * and remove can pop one of each. A tie pick "t" never matches "b" or "p", so it always counts
     * as a miss.
     */
    private void compareAndRecord(String prev, String current) {
        earlierStreaks.add(streak);
        if (prev.equalsIgnoreCase(current)) {
            // เท่ากัน → รีเซ็ต streak
            streak = 1;
            countText.setText(streak + "/4");
            historyItems.add(new HistoryEntry(prev, "ได้"));
            historyAdapter.notifyDataSetChanged();
        } else {
            // ไม่เท่ากัน → เพิ่ม streak
            streak++;
            Log.d("randomMe", "1 :: " + streak);
            countText.setText(streak + "/4");
            historyItems.add(new HistoryEntry(prev, "เสีย"));
            historyAdapter.notifyDataSetChanged();
            // Example: with streak at 4, a miss raises it to 5, which is over 4, so within the
            // same call it drops back to 1 and the text ends at 1/4.
            if (streak > 4) {
                // เสียครบ 4 ครั้ง → รีเซ็ต streak
                streak = 1;
                Log.d("randomMe", "2 :: " + streak);
                countText.setText(streak + "/4");

            }
        }
    }

    /**
     * Looks up every widget in the inflated layout; it must run before any other code here touches
     * a view field, or those fields are still null.
     */
    private void bindViews(View view) {
        rcvSuit = view.findViewById(R.id.rcv_suit2);
        rcvHistory = view.findViewById(R.id.rcv_his2);
        resultText = view.findViewById(R.id.tvResultText2);
        resultImage = view.findViewById(R.id.result2);
        countText = view.findViewById(R.id.tvMai2);
        percentText = view.findViewById(R.id.tvPer2);
        playerButton = view.findViewById(R.id.btPlayer2);
        tieButton = view.findViewById(R.id.btTie2);
        bankerButton = view.findViewById(R.id.btBanker2);
        removeButton = view.findViewById(R.id.btRemove2);
        removeAllButton = view.findViewById(R.id.btRemoveAll2);
        toggleButton = view.findViewById(R.id.button2);

        detailsLayout = view.findViewById(R.id.line_2);
        pl.droidsonroids.gif.GifImageView banner = view.findViewById(R.id.banner);
    }

    // from the fifth pick on, show the suggested side and a percentage
    private void updateResult(int selectCount) {
        // Takes the pick count, not the list, and runs a round only at five or more. Example: the
        // fifth pick makes roundCount 1 and shows a suggestion with nothing to score; the sixth
        // pick makes it 2 and scores pick six against the fifth pick's suggestion.
        if (selectCount >= 5) {
            roundCount++;

            // Before the first round lastResult is empty, so previousResult keeps its earlier
            // value instead of becoming empty.
            if (!lastResult.equals("")) {
                previousResult = lastResult;
            }
            resultImage.setVisibility(View.VISIBLE);
            percentText.setVisibility(View.VISIBLE);
            resultText.setText("สูตรบอก");

            // nextInt(26) returns 0 to 25, so the shown percentage runs from 65 to 90 inclusive;
            // it is not derived from the picks.
            int percent = random.nextInt((90 - 65) + 1) + 65;
            percentText.setText(percent + "%");
            if (lastSide == 0) {
                resultImage.setImageResource(R.drawable.b);
                lastResult = "b";
            } else {
                resultImage.setImageResource(R.drawable.p);
                lastResult = "p";
            }

            // previousResult, the suggestion shown before this pick, is scored against the pick
            // just added.
            if (roundCount > 1) {
                compareAndRecord(previousResult, picks.get(picks.size() - 1));
            }
        } else {
            // Below five picks no round runs: the image is hidden and the waiting text returns.
            resultImage.setVisibility(View.GONE);
            resultText.setText("รอสูตร");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dragon_fragmet, container, false);
        // Must come first, since everything below uses the view fields.
        bindViews(view);
        resultText.setText("รอสูตร");

        rcvSuit.setHasFixedSize(true);
        // Six rows that fill column by column and scroll sideways, so the pick grid grows to the
        // right.
        gridManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.HORIZONTAL, false);
        rcvSuit.setLayoutManager(gridManager);
        suitAdapter = new SuitAdapter(getContext(), picks);
        rcvSuit.setAdapter(suitAdapter);

        rcvHistory.setHasFixedSize(true);
        // The gridManager field is reassigned here; the suit list keeps the manager that was set
        // on it above.
        gridManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        rcvHistory.setLayoutManager(gridManager);
        historyAdapter = new ResultAdapter(getContext(), historyItems);
        rcvHistory.setAdapter(historyAdapter);

        playerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Player pick: lastSide 1 makes the next suggestion the p image.
                picks.add("p");
                lastSide = 1;
                suitAdapter.notifyDataSetChanged();
                // Scrolls to the new last item so the latest pick stays in view.
                rcvSuit.smoothScrollToPosition(picks.size() - 1);
                pickCount++;
                updateResult(pickCount);
            }
        });

        tieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picks.add("t");
                // A tie does not follow the pick; it sets the next side at random.
                lastSide = random.nextInt(2); // random จะ return ค่าตั้งแต่ 0 ถึง 1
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
                // Banker pick: lastSide 0 makes the next suggestion the b image.
                lastSide = 0;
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
                    // After the removal, picks.size() equals the removed item's old index.
                    suitAdapter.notifyItemRemoved(picks.size());
                    pickCount--;
                    // A pickCount of 4 or more after the decrement means the removed pick was the
                    // fifth or later.
                    if (pickCount >= 4) {
                        // The removed pick opened a round: take it back with the row it scored,
                        // the streak before that row and the suggestion shown before it.
                        roundCount--;
                        // Only rounds after the first added a history row, so when roundCount
                        // falls to 0 there is nothing to pop. Example: with six picks, one remove
                        // leaves roundCount 1 and pops the row; a second remove leaves 0 and pops
                        // none.
                        if (roundCount > 0) {
                            // The popped row's choice is the suggestion shown before the removed
                            // round, so that suggestion becomes the shown one again.
                            lastResult = historyItems.remove(historyItems.size() - 1).getChoice();
                            historyAdapter.notifyItemRemoved(historyItems.size());
                            streak = earlierStreaks.remove(earlierStreaks.size() - 1);
                            countText.setText(streak + "/4");
                            resultImage.setImageResource(
                                    lastResult.equals("b") ? R.drawable.b : R.drawable.p);
                        }
                    }
                    // With five or more picks left, updateResult is skipped, since calling it
                    // would start a new round; at four or fewer it hides the suggestion.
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
                    // Calling removeAll with the list itself empties it.
                    picks.removeAll(picks);
                    suitAdapter.notifyDataSetChanged();

                    historyItems.clear();
                    // Cleared together with historyItems so the two lists stay in step for later
                    // removes.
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
     * Only defers to the base class; no setup happens here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

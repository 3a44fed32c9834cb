/*
 * Robolectric tests that drive the three pager pages through their buttons. They check the entry
 * grid, the suggestion text and side icon, the percent, the miss counter and the scored history.
 * Each page has the same controls under different ids, so IDS holds one row per page and the int
 * constants name a column. open(index) stores the page's view and id row in fields that every
 * later helper reads, so it must run first. Each click idles the main looper so list and text
 * updates have landed before any assertion. The fixed screen size keeps grid and history items
 * laid out.
 */
package com.telvonor.bacarat.sad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FormulaPagesTest {

    /**
     * The order matches the pager's items and the rows of IDS, so index i means the same page in
     * both.
     */
    private static final Class<?>[] PAGES = {NormalFragment.class, DragonFragment.class, BaccaratFragment.class};
    private static final int PLAYER = 0, TIE = 1, BANKER = 2, REMOVE = 3, REMOVE_ALL = 4, TOGGLE = 5,
            GRID = 6, HISTORY = 7, TEXT = 8, SIDE = 9, PERCENT = 10, COUNTER = 11, DIVIDER = 12;
    private static final int[][] IDS = {
            {R.id.btPlayer, R.id.btTie, R.id.btBanker, R.id.btRemove, R.id.btRemoveAll, R.id.button,
                    R.id.rcv_suit, R.id.rcv_his, R.id.tvResultText, R.id.result, R.id.tvPer, R.id.tvMai, R.id.line1},
            {R.id.btPlayer2, R.id.btTie2, R.id.btBanker2, R.id.btRemove2, R.id.btRemoveAll2, R.id.button2,
                    R.id.rcv_suit2, R.id.rcv_his2, R.id.tvResultText2, R.id.result2, R.id.tvPer2, R.id.tvMai2, R.id.line_2},
            {R.id.btPlayer3, R.id.btTie3, R.id.btBanker3, R.id.btRemove3, R.id.btRemoveAll3, R.id.button3,
                    R.id.rcv_suit3, R.id.rcv_his3, R.id.tvResultText3, R.id.result3, R.id.tvPer3, R.id.tvMai3, R.id.line_3}};

    private MainActivity activity;
    private View page;
    private int[] ids;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows page index in the pager and takes its fragment's view. */
    private void open(int index) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
        // Lets the pager attach the fragment for the new item before its view is searched for.
        idle();
        // The pager can hold more than one fragment, so the page is found by class; if none
        // matches, page keeps the previous view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == PAGES[index]) {
                page = fragment.getView();
            }
        }
        ids = IDS[index];
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int which) {
        // Unchecked cast: the type the caller assigns to must match the view, or a
        // ClassCastException follows.
        return (T) page.findViewById(ids[which]);
    }

    private void click(int which) {
        view(which).performClick();
        idle();
    }

    /** Clicks the Player, Tie and Banker buttons for each letter p, t and b. */
    private void enter(String entries) {
        for (char entry : entries.toCharArray()) {
            // Any letter other than p or t counts as Banker.
            click(entry == 'p' ? PLAYER : entry == 't' ? TIE : BANKER);
        }
    }

    private String text(int which) {
        return ((TextView) view(which)).getText().toString();
    }

    /** The suggested side's letter, read from its icon. */
    private String side() {
        // Robolectric records which drawable resource the icon was made from; any other icon gives
        // "?", so a comparison fails with a readable value.
        int icon = shadowOf(((ImageView) view(SIDE)).getDrawable()).getCreatedFromResId();
        return icon == R.drawable.b ? "b" : icon == R.drawable.p ? "p" : "?";
    }

    private int icon(int position) {
        RecyclerView grid = view(GRID);
        // findViewByPosition gives null for an item that is not laid out, so the positions used
        // must be on screen.
        View item = grid.getLayoutManager().findViewByPosition(position);
        return shadowOf(((ImageView) item).getDrawable()).getCreatedFromResId();
    }

    /** The number of items in list GRID or HISTORY. */
    private int items(int list) {
        return ((RecyclerView) view(list)).getAdapter().getItemCount();
    }

    private void assertWaiting() {
        assertEquals("รอสูตร", text(TEXT));
        assertEquals(View.GONE, view(SIDE).getVisibility());
    }

    /** Checks history row position: its number, the side it scored and the colours. */
    private void assertRow(int position, String choice, boolean won) {
        RecyclerView history = view(HISTORY);
        View row = history.getLayoutManager().findViewByPosition(position);
        TextView choose = row.findViewById(R.id.tvChoose), result = row.findViewById(R.id.tvResult);
        assertEquals(String.valueOf(position + 1), ((TextView) row.findViewById(R.id.tvNum)).getText().toString());
        assertEquals(choice.equals("b") ? "Banker" : "Player", choose.getText().toString());
        // Banker shows on red and Player on blue; for the result, a win is blue and a loss red.
        assertEquals(activity.getColor(choice.equals("b") ? R.color.red : R.color.blue),
                ((ColorDrawable) choose.getBackground()).getColor());
        assertEquals(won ? "ได้" : "เสีย", result.getText().toString());
        assertEquals(activity.getColor(won ? R.color.blue : R.color.red),
                ((ColorDrawable) result.getBackground()).getColor());
    }

    @Test
    public void recordShowsOneIconPerEntryFillingColumnsOfSix() {
        for (int index = 0; index < PAGES.length; index++) {
            open(index);
            // Seven entries give seven icons in input order, t included. The seventh shares the
            // first's top edge and sits to its right, so positions 0 to 5 fill one column of six
            // before the next column starts.
            enter("pbpptbb");
            assertEquals(7, items(GRID));
            int[] icons = {R.drawable.p, R.drawable.b, R.drawable.p, R.drawable.p, R.drawable.t, R.drawable.b, R.drawable.b};
            for (int i = 0; i < icons.length; i++) {
                assertEquals(icons[i], icon(i));
            }
            RecyclerView grid = view(GRID);
            View first = grid.getLayoutManager().findViewByPosition(0);
            View seventh = grid.getLayoutManager().findViewByPosition(6);
            assertEquals(first.getTop(), seventh.getTop());
            assertTrue(seventh.getLeft() > first.getLeft());
        }
    }

    @Test
    public void suggestsFromTheFifthEntryAndScoresThePreviousSuggestion() {
        for (int index = 0; index < PAGES.length; index++) {
            open(index);
            // Shows the history list so its rows are laid out for assertRow.
            click(TOGGLE);
            enter("pbpp");
            assertWaiting();
            enter("b");
            assertEquals("สูตรบอก", text(TEXT));
            assertEquals(View.VISIBLE, view(SIDE).getVisibility());
            int percent = Integer.parseInt(text(PERCENT).replace("%", ""));
            assertTrue(percent >= 65 && percent <= 90);
            // The first suggestion has not been scored yet, so no history row exists.
            assertEquals(0, items(HISTORY));

            String first = side();
            // A tie never matches, so the first suggestion scores a loss and the counter moves
            // from 1/4 to 2/4.
            enter("t");
            assertEquals(1, items(HISTORY));
            assertRow(0, first, false);
            assertEquals("2/4", text(COUNTER));

            String second = side();
            enter("b");
            assertEquals(2, items(HISTORY));
            assertRow(1, second, second.equals("b"));
            // A match resets the counter to 1/4; a miss moves it on to 3/4.
            assertEquals(second.equals("b") ? "1/4" : "3/4", text(COUNTER));
        }
    }

    @Test
    public void dragonFollowsAndBaccaratOpposesTheLastButton() {
        // Dragon (index 1) suggests the side of the last entry: b after ppppb, then p after one
        // more p.
        open(1);
        enter("ppppb");
        assertEquals("b", side());
        enter("p");
        assertEquals("p", side());
        // Baccarat (index 2) suggests the side opposite the last entry.
        open(2);
        enter("ppppb");
        assertEquals("p", side());
        enter("p");
        assertEquals("b", side());
    }

    @Test
    public void counterWrapsPastFourAndResetsOnAMatch() {
        for (int index = 0; index < PAGES.length; index++) {
            open(index);
            // A tie never matches a suggested side, so each one counts as a miss.
            enter("pppppttt");
            // The fifth p starts the count at 1/4, and the three ties add one miss each: 1 + 3 =
            // 4.
            assertEquals("4/4", text(COUNTER));
            // One more miss wraps 4/4 back to 1/4 rather than reaching 5/4.
            enter("t");
            assertEquals("1/4", text(COUNTER));
            enter("t");
            assertEquals("2/4", text(COUNTER));
        }
        // The dragon page keeps its state from the loop, at 2/4. After the first b it suggests b,
        // so the second b matches and the counter ends at 1/4, whatever the first b scored.
        open(1);
        enter("bb");
        assertEquals("1/4", text(COUNTER));
    }

    @Test
    public void removeLastDropsTheNewestEntryAndResetsOnAnEmptyList() {
        for (int index = 0; index < PAGES.length; index++) {
            open(index);
            enter("pbppb");
            // Removing the fifth entry leaves pbpp: the last icon is p, and with four entries
            // there is no suggestion.
            click(REMOVE);
            assertEquals(4, items(GRID));
            assertEquals(R.drawable.p, icon(3));
            assertWaiting();

            // Removing a scored entry takes its round back: its row, the counter and the suggestion.
            enter("b");
            String suggested = side();
            enter("t");
            click(REMOVE);
            assertEquals(0, items(HISTORY));
            assertEquals("1/4", text(COUNTER));
            assertEquals(suggested, side());

            // That makes seven entries (pbppb plus pb), so seven removals empty the grid.
            enter("pb");
            for (int i = 0; i < 7; i++) {
                click(REMOVE);
            }
            assertEquals(0, items(GRID));
            // Removing from an already empty list resets the page: the waiting text returns and
            // the percent is hidden.
            click(REMOVE);
            assertWaiting();
            assertEquals(View.GONE, view(PERCENT).getVisibility());
            // The counters start over: the next first suggestion scores nothing.
            int rows = items(HISTORY);
            enter("pbppb");
            assertEquals(rows, items(HISTORY));
        }
    }

    @Test
    public void clearAllEmptiesEntriesAndHistory() {
        for (int index = 0; index < PAGES.length; index++) {
            open(index);
            enter("pbppbtb");
            // pbppbtb scores two rounds (the t and the final b), so both the grid and the history
            // have items to clear.
            click(REMOVE_ALL);
            assertEquals(0, items(GRID));
            assertEquals(0, items(HISTORY));
            assertWaiting();
            assertEquals(View.GONE, view(PERCENT).getVisibility());
        }
    }

    @Test
    public void statisticsToggleShowsAndHidesTheHistory() {
        for (int index = 0; index < PAGES.length; index++) {
            open(index);
            // Two clicks switch the history list and its divider to visible and then back to gone,
            // with the button text changing each time.
            click(TOGGLE);
            assertEquals("คลิกเพื่อปิดสถิติ", text(TOGGLE));
            assertEquals(View.VISIBLE, view(HISTORY).getVisibility());
            assertEquals(View.VISIBLE, view(DIVIDER).getVisibility());
            click(TOGGLE);
            assertEquals("คลิกเพื่อดูสถิติ", text(TOGGLE));
            assertEquals(View.GONE, view(HISTORY).getVisibility());
            assertEquals(View.GONE, view(DIVIDER).getVisibility());
        }
    }
}

/*
 * Robolectric tests of the main screen's navigation: the action bar title, the pager with its
 * three fragments, and the drawer menu built from the menuOptions string array. start() builds the
 * activity and keeps the pager, the drawer and the drawer's menu view for every test. In the menu,
 * the header is child 0 and the footer is the last child, so option row i is child i + 1. Animated
 * changes, such as the drawer opening or the pager scrolling, are stepped through by settle before
 * anything is checked.
 */
package com.telvonor.bacarat.sad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.telvonor.bacarat.views.DuoDrawerLayout;
import com.telvonor.bacarat.views.DuoMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private String[] titles;
    private ViewPager pager;
    private DuoDrawerLayout drawer;
    private DuoMenuView menu;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        titles = activity.getResources().getStringArray(R.array.menuOptions);
        pager = activity.findViewById(R.id.pager);
        drawer = activity.findViewById(R.id.drawer);
        menu = drawer.getMenuView();
    }

    /** Runs the scroll animations that Robolectric never draws. */
    private void settle(View view) {
        // 60 steps of 16 ms move the main looper clock about 960 ms. Each step first calls
        // computeScroll so the view's scroller advances.
        for (int i = 0; i < 60; i++) {
            view.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Menu rows sit between the header (child 0) and the footer (the last child). */
    private void assertOnlySelected(int row) {
        for (int i = 0; i < titles.length; i++) {
            assertEquals(i == row, menu.getChildAt(i + 1).isSelected());
        }
    }

    @Test
    public void startsOnFirstPageWithOneMenuRowPerOption() {
        assertEquals(3, titles.length);
        assertEquals(titles[0], title());
        assertEquals(0, pager.getCurrentItem());
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof NormalFragment);
        assertTrue(adapter.getItem(1) instanceof DragonFragment);
        assertTrue(adapter.getItem(2) instanceof BaccaratFragment);
        // Three options plus the header and the footer give five children.
        assertEquals(titles.length + 2, menu.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) menu.getChildAt(i + 1)).getText().toString());
        }
        assertOnlySelected(0);
    }

    @Test
    public void toggleOpensDrawerAndMenuRowShowsItsPage() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer toggle's navigation button is the toolbar's ImageButton child, and clicking
        // it opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Child 3 is option row 2, so the third page and its title are expected.
        menu.getChildAt(3).performClick();
        // Choosing a row scrolls the pager and closes the drawer, and both are animated, so each
        // one is settled.
        settle(pager);
        settle(drawer);
        assertEquals(titles[2], title());
        assertEquals(2, pager.getCurrentItem());
        assertOnlySelected(2);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void headerAndFooterShowToasts() {
        menu.getChildAt(0).performClick();
        assertEquals("onHeaderClicked", ShadowToast.getTextOfLatestToast());
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertEquals("onFooterClicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingThePagerSetsTheTitle() {
        pager.beginFakeDrag();
        // Dragging left by the full width moves past the first page; after endFakeDrag, settle
        // lets the pager snap to page 1.
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(titles[1], title());
    }
}

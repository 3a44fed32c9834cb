/*
 * Hosts a three-page ViewPager of pick fragments beneath a toolbar and a side drawer whose menu
 * entries switch pages. onCreate sets the content view, then builds NavViews, which looks up the
 * drawer, its menu view and the toolbar. setupToolbar, setupMenu and setupDrawer read those fields
 * afterwards, so that order must hold. The window title follows the menu title of the page in
 * view, both on drawer clicks and on swipes. When AppUtils.promoEnabled is set, it shows a popup
 * and a clickable banner taken from the config that ConfigProvider returns. onResult opens a URL
 * with an ACTION_VIEW intent.
 */
package com.telvonor.bacarat.sad;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.telvonor.bacarat.sad.config.BannerConfig;
import com.telvonor.bacarat.sad.provider.ConfigProvider;
import com.telvonor.bacarat.sad.util.AppUtils;
import com.telvonor.bacarat.views.DuoDrawerLayout;
import com.telvonor.bacarat.views.DuoMenuView;

import java.util.ArrayList;
import java.util.Arrays;

import nav.drawer.widget.toggle.DrawerToggle;

public class MainActivity extends AppCompatActivity implements DuoMenuView.OnMenuClickListener, ResultListener {

    private MenuAdapter menuAdapter;
    /**
     * Replaced in onCreate by the menuOptions string array; indices 0 to 2 match the pager pages.
     */
    private ArrayList<String> menuTitles;
    private BannerConfig config;
    private NavViews navViews;
    ImageView banner;
    Dialog dialog;
    ViewPager pager;

    /**
     * Gives menuTitles a value before onCreate runs; setupMenu hands the adapter the list loaded
     * in onCreate.
     */
    public MainActivity() {
        menuTitles = new ArrayList<>();
    }

    /**
     * Loads the item's image into banner and makes a click open its link; onCreate finds banner
     * before calling this.
     */
    private void showBannerItem(BannerConfig.BannerItem item) {
        AppUtils.loadImage(item.imageUrl, banner, this.getApplicationContext());

        // open the banner link on click
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(item.linkUrl, MainActivity.this);
            }
        });
    }

    /**
     * Passes the image URL, the link, the dialog field and this activity to AppUtils.showPopup.
     */
    private void showDialog(String imageUrl, String link) {
        AppUtils.showPopup(imageUrl, dialog, this, this, link);
    }

    private void setupDrawer() {
        // The toggle is tied to the drawer and toolbar; syncState runs after the toggle is
        // registered as the drawer listener.
        final DrawerToggle toggle = new DrawerToggle(this, navViews.drawer, navViews.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        navViews.drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    private void setupMenu() {
        menuAdapter = new MenuAdapter(menuTitles);

        // This activity receives the option, header and footer clicks.
        navViews.menuView.setOnMenuClickListener(this);
        navViews.menuView.setAdapter(menuAdapter);
    }

    private void setupToolbar() {
        setSupportActionBar(navViews.toolbar);
    }

    @Override
    public void onOptionClicked(int position, Object item) {
        // The title and selection update for any position, only 0 to 2 move the pager, and the
        // drawer closes in every case.
        setTitle(menuTitles.get(position));
        menuAdapter.setSelectedIndex(position, true);
        switch (position) {
            case 1:
                pager.setCurrentItem(1);
                break;
            case 2:
                pager.setCurrentItem(2);
                break;
            case 0:
                pager.setCurrentItem(0);
                break;
        }
        navViews.drawer.closeDrawer();
    }

    /**
     * Looks up the navigation views in its constructor, so it can only be created after
     * setContentView.
     */
    private class NavViews {
        private DuoDrawerLayout drawer;
        private DuoMenuView menuView;
        private Toolbar toolbar;

        NavViews() {
            drawer = findViewById(R.id.drawer);
            menuView = drawer.getMenuView();
            toolbar = findViewById(R.id.toolbar);
        }
    }

    @Override
    public void onResult(String url) {
        // Opens the URL in whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onHeaderClicked() {
        Toast.makeText(MainActivity.this, "onHeaderClicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFooterClicked() {
        Toast.makeText(MainActivity.this, "onFooterClicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loaded before the pager and menu are set up, since the menu adapter and the page
        // listener both read it.
        menuTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));

        banner = findViewById(R.id.banner);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        // Must follow setContentView because NavViews calls findViewById.
        navViews = new NavViews();

        setupToolbar();
        setupMenu();
        setupDrawer();

        // Marks menu entry 0; this only affects menu views the adapter has already built.
        menuAdapter.setSelectedIndex(0, true);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge during a swipe, so the title switches as
                // that page changes.
                if (position == 0) {
                    setTitle(menuTitles.get(0));
                } else if (position == 1) {
                    setTitle(menuTitles.get(1));
                } else if (position == 2) {
                    setTitle(menuTitles.get(2));
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setTitle(menuTitles.get(0));

        // Unless the promo flag is on, the banner gets no image and no click handler.
        config = ConfigProvider.getInstance().getConfig();
        if (AppUtils.promoEnabled) {
            showDialog(config.popupImage, config.popupLink);
            showBannerItem(config.item);
        }
    }
}

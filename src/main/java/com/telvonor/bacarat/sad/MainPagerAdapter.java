/*
 * Supplies the activity's ViewPager with three pages: NormalFragment at 0, DragonFragment at 1 and
 * BaccaratFragment at 2, each created new when getItem is called.
 */
package com.telvonor.bacarat.sad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // 取得した表示位置に応じたFragmentを返す
        if (position == 0) {
            return new NormalFragment();
        } else if (position == 1) {
            return new DragonFragment();
        } else if (position == 2) {
            return new BaccaratFragment();
        } else {
            // getCount reports 3, so the pager asks only for positions 0 to 2.
            return null;
        }
    }
}

// Stand-in for the navigation-drawer library's drawer layout, which no registry serves: androidx's
// DrawerLayout with its menu view as the start drawer.
package com.telvonor.bacarat.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuoMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DuoMenuView) {
                return (DuoMenuView) getChildAt(i);
            }
        }
        return null;
    }

    public void closeDrawer() {
        closeDrawer(GravityCompat.START);
    }
}

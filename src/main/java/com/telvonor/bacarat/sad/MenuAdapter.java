/*
 * Feeds the drawer menu one MenuOptionView per title from the list the activity passes in. getView
 * builds or reuses a view, binds its title, tags it with its position and records each distinct
 * view in menuViews. setSelectedIndex walks only those recorded views, setting the one tagged with
 * the given index and giving the rest the opposite state.
 */
package com.telvonor.bacarat.sad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvonor.bacarat.views.MenuOptionView;

import java.util.ArrayList;

class MenuAdapter extends BaseAdapter {

    private ArrayList<String> menuTitles;
    private ArrayList<MenuOptionView> menuViews = new ArrayList<>();

    MenuAdapter(ArrayList<String> menuTitles) {
        this.menuTitles = menuTitles;
    }

    /**
     * With mark false the roles flip: the matching view is deselected and all others are selected.
     * Views that getView has not built yet are untouched.
     */
    void setSelectedIndex(int selectedIndex, boolean mark) {
        for (int i = 0; i < menuViews.size(); i++) {
            MenuOptionView v = menuViews.get(i);
            // The tag is the Integer set in getView, unboxed for the comparison.
            if ((int) v.getTag() == selectedIndex)
                v.setSelected(mark);
            else
                v.setSelected(!mark);
        }
    }

    @Override
    public int getCount() {
        return menuTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return menuTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String title = menuTitles.get(position);
        MenuOptionView view;
        if (convertView == null) {
            view = new MenuOptionView(parent.getContext());
        } else {
            view = (MenuOptionView) convertView;
        }
        view.bind(title, null, null);
        // Each view is kept once and tagged with the position it shows now, since views recur.
        view.setTag(position);
        if (!menuViews.contains(view))
            menuViews.add(view);
        return view;
    }
}

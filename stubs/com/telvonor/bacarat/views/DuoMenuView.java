// Stand-in for the navigation-drawer library's menu view, which no registry serves: a header, one
// row per adapter item, built once and in order, and a footer.
package com.telvonor.bacarat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DuoMenuView extends LinearLayout {

    public interface OnMenuClickListener {
        void onFooterClicked();

        void onHeaderClicked();

        void onOptionClicked(int position, Object objectClicked);
    }

    private OnMenuClickListener listener;

    public DuoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(label("Header", v -> listener.onHeaderClicked()));
        addView(label("Footer", v -> listener.onFooterClicked()));
    }

    private TextView label(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(48, 48, 48, 48);
        view.setOnClickListener(click);
        return view;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(v -> listener.onOptionClicked(position, adapter.getItem(position)));
            addView(row, getChildCount() - 1);
        }
    }
}

// Stand-in for the navigation-drawer library's menu row, which no registry serves: the title, on a
// tinted background while selected.
package com.telvonor.bacarat.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

public class MenuOptionView extends TextView {

    public MenuOptionView(Context context) {
        super(context);
        setPadding(48, 32, 48, 32);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFBBDEFB));
        setBackground(background);
    }

    public void bind(String title, Drawable icon, Drawable selectorIcon) {
        setText(title);
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}

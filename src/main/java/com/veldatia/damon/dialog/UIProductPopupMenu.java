package com.veldatia.damon.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.veldatia.damon.R;

/**
 * PopupMenu pinned to an anchor view. getMenu returns the base menu unchanged.
 */
public class UIProductPopupMenu extends PopupMenu {
    /**
     * Constructor to create a PopupMenu.
     *
     * @param context the Context the popup menu is running in, through which it
     *                can access the current theme, resources, etc.
     * @param anchor  the view that the menu should be pinned to
     */
    public UIProductPopupMenu(Context context, View anchor) {
        super(context, anchor);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.popup_menu_product_search, null);
    }

    @Override
    public Menu getMenu() {
        return super.getMenu();
    }
}

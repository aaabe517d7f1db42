// Stand-in for the context menu library com.yalantis.contextmenu.lib, which no registry serves
// here: just the members that MainActivity.initMenu calls.
package com.yalantis.contextmenu.lib;

import android.support.v4.app.DialogFragment;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

/**
 * A dialog fragment holding the menu's params and its item click listener.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    private MenuParams menuParams;
    private OnMenuItemClickListener itemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.menuParams = menuParams;
        return fragment;
    }

    /**
     * Only stored: this stub shows no menu and never calls the listener, unlike the library's
     * fragment.
     */
    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

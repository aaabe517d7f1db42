// Stand-in for the context menu library com.yalantis.contextmenu.lib, which no registry serves
// here: just the members that MainActivity.initMenu calls.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}

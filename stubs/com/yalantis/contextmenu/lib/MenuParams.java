// Stand-in for the context menu library com.yalantis.contextmenu.lib, which no registry serves
// here: just the members that MainActivity.initMenu calls.
package com.yalantis.contextmenu.lib;

import java.util.List;

/**
 * The menu's entries, entry size and whether a touch outside closes it.
 */
public class MenuParams {
    private int actionBarSize;
    private List<MenuObject> menuObjects;
    private boolean closableOutside;

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}

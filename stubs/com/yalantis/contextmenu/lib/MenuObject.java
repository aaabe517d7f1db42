// Stand-in for the context menu library com.yalantis.contextmenu.lib, which no registry serves
// here: just the members that MainActivity.initMenu calls.
package com.yalantis.contextmenu.lib;

/**
 * One menu entry: title, background, image and divider colour.
 */
public class MenuObject {
    private final String title;
    private int bgResource;
    private int resource;
    private int dividerColor;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
}

/*
 * Immutable pair of a menu label and the int action type it reports when picked.
 */
package com.jallerio.presention.ui.adapters;

/**
 * An entry of an action menu: its label and the action type it reports.
 */
public class PopupMenuItem {
    public final String title;
    public final int type;

    public PopupMenuItem(String title, int type) {
        this.title = title;
        this.type = type;
    }
}

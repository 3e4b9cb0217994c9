/*
 * Builds a PopupMenu from the items and shows it from the constructor itself, so creating an
 * instance is enough to display it.
 */
package com.jallerio.presention.ui.custom;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.jallerio.domain.controllers.listeners.ActionMenuListener;
import com.jallerio.presention.ui.adapters.PopupMenuItem;

import java.util.List;

/**
 * A menu of actions shown at once at the anchor; picking an entry reports its type.
 */
public class ActionPopupMenu extends PopupMenu {

    public ActionPopupMenu(Context context, View anchor, List<PopupMenuItem> items, ActionMenuListener listener) {
        super(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            // Each entry's item id and order are its index in the list, e.g. the third item gets
            // id 2, which the click listener uses to find the item again.
            getMenu().add(0, i, i, items.get(i).title);
        }
        setOnMenuItemClickListener(item -> {
            listener.onActionSelected(items.get(item.getItemId()).type);
            // Returning true marks the click as handled.
            return true;
        });
        show();
    }
}

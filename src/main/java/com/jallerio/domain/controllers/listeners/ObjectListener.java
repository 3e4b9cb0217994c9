/*
 * Untyped selection callback that hands over the chosen item as Object.
 */
package com.jallerio.domain.controllers.listeners;

public interface ObjectListener {
    void onItemSelected(Object object);
}

/*
 * Adds nothing to ActionMessageView, so its only method is the inherited error callback.
 */
package com.jallerio.contracts;

public interface SpacesView extends ActionMessageView{
}

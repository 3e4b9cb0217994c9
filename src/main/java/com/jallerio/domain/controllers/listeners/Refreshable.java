/*
 * Single-method contract for anything that can be asked to refresh itself.
 */
package com.jallerio.domain.controllers.listeners;

public interface Refreshable {
    void refresh();
}

/*
 * Supplies a title string and can reset whatever state produces it.
 */
package com.jallerio.domain.controllers.listeners;

public interface StringProvider {
    String getTitle();
    void reset();
}

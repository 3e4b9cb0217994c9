/*
 * Space callback: inherits onResult(Space) and adds a selection event with a checked state and a
 * view id.
 */
package com.jallerio.domain.controllers.listeners;

import com.jallerio.domain.models.spaces.Space;

public interface SpaceListener extends GenericCallback<Space> {
    void onSpaceSelected(Space space, boolean isChecked, int viewId);
}

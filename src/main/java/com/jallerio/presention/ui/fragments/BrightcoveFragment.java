/*
 * Adds only factory methods; the fragment is set up by VideoFragment's init.
 */
package com.jallerio.presention.ui.fragments;

import com.jallerio.domain.controllers.listeners.CourseDetailsListener;
import com.jallerio.domain.models.materials.Material;

/**
 * Plays a video served by a Brightcove address; the player and the progress saved are those of
 * VideoFragment.
 */
public class BrightcoveFragment extends VideoFragment {

    public static BrightcoveFragment newInstance(Material material, String roundId, CourseDetailsListener listener) {
        // The material's url is used when it contains "brightcove", otherwise its downloadUrl;
        // e.g. a null url falls through to downloadUrl.
        return init(new BrightcoveFragment(), material, material.url != null && material.url.contains("brightcove") ? material.url : material.downloadUrl,
                roundId, listener);
    }

    public static BrightcoveFragment newInstance(String videoUrl, String roundId, CourseDetailsListener listener) {
        // No material is passed here, only the address to play.
        return init(new BrightcoveFragment(), null, videoUrl, roundId, listener);
    }
}

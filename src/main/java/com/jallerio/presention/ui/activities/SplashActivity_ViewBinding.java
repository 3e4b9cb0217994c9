/*
 * Finds the start screen's container and version label by id and assigns them to SplashActivity's
 * fields. The lookup throws with the quoted field description when a view is missing or of the
 * wrong type.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity_ViewBinding(SplashActivity activity, View view) {
        activity.containerView = Utils.findRequiredViewAsType(view, R.id.containerView, "field 'containerView'", RelativeLayout.class);
        activity.tvVersion = Utils.findRequiredViewAsType(view, R.id.textView, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

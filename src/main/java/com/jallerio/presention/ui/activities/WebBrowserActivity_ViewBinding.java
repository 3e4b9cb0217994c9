/*
 * Finds the WebView and progress bar by id and assigns them to WebBrowserActivity's fields. The
 * lookup throws with the quoted field description when a view is missing or of the wrong type.
 */
package com.jallerio.presention.ui.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.learningcurve.R;

public class WebBrowserActivity_ViewBinding implements Unbinder {
    public WebBrowserActivity_ViewBinding(WebBrowserActivity activity, View view) {
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView1, "field 'webView'", WebView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar4, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}

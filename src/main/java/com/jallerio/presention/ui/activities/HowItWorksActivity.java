/*
 * Shows the intro layout and opens the base class's login dialog when the sign-in button is
 * pressed. Snackbars anchor to containerView.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.learningcurve.R;

/**
 * Intro for a signed-out user, with the way in to sign-in.
 */
public class HowItWorksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        findViewById(R.id.buttonSignIn).setOnClickListener(v -> showLoginDialog(this));
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}

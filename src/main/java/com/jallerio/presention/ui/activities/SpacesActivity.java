/*
 * Shows a toolbar whose up arrow finishes the screen, and places a SpacesFragment in frameLayout,
 * which also anchors snackbars.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.learningcurve.R;
import com.jallerio.presention.ui.fragments.SpacesFragment;

/**
 * Hosts the user's spaces (SpacesFragment), opened from the home screen.
 */
public class SpacesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spaces);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy stacked on it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new SpacesFragment()).commit();
        }
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.frameLayout);
    }
}

/*
 * Puts a CourseCatalogueFragment into the catalogue container the first time the screen is
 * created. Snackbars from the base class anchor to that same container.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.jallerio.presention.ui.fragments.CourseCatalogueFragment;
import com.learningcurve.R;

/**
 * Hosts the course catalogue, opened from the home screen.
 */
public class CatalogueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and replacing it again would build a new one and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.catalogueContainer, CourseCatalogueFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.catalogueContainer);
    }
}

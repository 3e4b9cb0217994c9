/*
 * Shows one album by hosting AlbumDetailsFragment below a toolbar. The space id, album id and
 * title come from the launching Intent's string extras. The up arrow closes the screen, and
 * snackbars go into containerView.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.learningcurve.R;
import com.jallerio.presention.ui.fragments.AlbumDetailsFragment;

/**
 * One album's photos, for the space and album in the extras; the album's title is the screen's
 * title.
 */
public class AlbumDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Follows setSupportActionBar, which makes the toolbar the action bar that these calls
        // change.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("SPACE_ALBUM_TITLE_KEY"));
        toolbar.setNavigationOnClickListener(v -> finish());

        // Only on first creation: after a configuration change the fragment manager restores the
        // fragment, and replacing it again would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, AlbumDetailsFragment.newInstance(
                            getIntent().getStringExtra("SPACE_ID_KEY"), getIntent().getStringExtra("SPACE_ALBUM_ID_KEY")))
                    .commit();
        }
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}

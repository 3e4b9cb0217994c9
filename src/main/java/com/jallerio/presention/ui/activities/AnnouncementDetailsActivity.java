/*
 * Fills four text views from an AnnouncementItem passed as a Serializable extra, and closes when
 * the toolbar's navigation icon is tapped. Snackbars go into containerView.
 */
package com.jallerio.presention.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.learningcurve.R;
import com.jallerio.domain.models.announcement.AnnouncementItem;

/**
 * One announcement, given as the "announcementItem" extra: its title, author, date and text.
 */
public class AnnouncementDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        // The extra must be present and be an AnnouncementItem; a missing one leaves item null and
        // the field reads below throw.
        AnnouncementItem item = (AnnouncementItem) getIntent().getSerializableExtra("announcementItem");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is not made the action bar here; only its navigation icon is wired, and it
        // closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textViewTitle)).setText(item.title);
        ((TextView) findViewById(R.id.textViewAuthor)).setText(item.author);
        ((TextView) findViewById(R.id.textViewDate)).setText(item.date);
        ((TextView) findViewById(R.id.textViewBody)).setText(item.body);
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}

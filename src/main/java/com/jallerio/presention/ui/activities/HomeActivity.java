/*
 * Shows the current user's full name and wires six buttons, each of which starts one top-level
 * screen. Each is a plain startActivity with no extras and no result.
 */
package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.models.user_info.UserInfo;

/**
 * Home screen of a signed-in user: the user's name and an entry for each top-level screen.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        UserInfo user = UserSession.getCurrentUserInfo();
        // The name is skipped when there is no user info or no basic profile, which leaves the
        // layout's own text.
        if (user != null && user.basicProfileInfo != null) {
            ((TextView) findViewById(R.id.textViewUserName)).setText(user.basicProfileInfo.fullName);
        }
        // None of these screens is started for a result, so nothing comes back here when they
        // close.
        findViewById(R.id.buttonSpaces).setOnClickListener(v -> startActivity(new Intent(this, SpacesActivity.class)));
        findViewById(R.id.buttonChats).setOnClickListener(v -> startActivity(new Intent(this, ChatListActivity.class)));
        findViewById(R.id.buttonNotifications).setOnClickListener(v -> startActivity(new Intent(this, NotificationsActivity.class)));
        findViewById(R.id.buttonProfile).setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));
        findViewById(R.id.buttonCatalogue).setOnClickListener(v -> startActivity(new Intent(this, CatalogueActivity.class)));
        findViewById(R.id.buttonMyCourses).setOnClickListener(v -> startActivity(new Intent(this, MyCoursesActivity.class)));
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}

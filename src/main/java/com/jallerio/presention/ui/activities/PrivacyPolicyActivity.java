package com.jallerio.presention.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.models.user_info.UserInfo;

/**
 * Shows the privacy policy to a user who has not accepted it; one who has goes straight home.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo user = UserSession.getCurrentUserInfo();
        if (user != null && !Boolean.FALSE.equals(user.privacyPolicyStatus)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_privacy_policy);
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected View getSnackbarParentView() {
        return findViewById(R.id.containerView);
    }
}

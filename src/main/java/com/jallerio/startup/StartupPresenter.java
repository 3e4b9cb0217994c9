/*
 * Runs the startup sequence: start loads the configuration, and for logged-in users ConfigCallback
 * then calls checkMembership or loadUserInfo. The user-info result decides which screen the view
 * shows. Each request is an anonymous DataPresenter handed to DataLoader, which builds it with
 * createCall and reports back through onSuccess or showError. The three Call fields hold the
 * latest request of each kind so that onDestroy can cancel them. configCall is package-visible
 * because ConfigCallback assigns it.
 */
package com.jallerio.startup;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.schools.IsMemberResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.mvp.BasePresenter.DataPresenter;
import com.jallerio.mvp.DataLoader;
import com.jallerio.util.PreferenceStore;

import retrofit2.Call;

public class StartupPresenter implements StartupContract {

    private Call<UserInfo> userInfoCall;
    Call<ConfigurationsResponse> configCall;
    private Call<IsMemberResponse> memberCall;


    /**
     * Saves QuickBlox keys to preferences
     */
    final void saveQuickBloxKeys(String appId, String authKey, String authSecret, String accountKey, String apiEndpoint, String chatEndpoint) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        preferenceStore.put("quickBloxAppId", appId);
        preferenceStore.put("quickBloxAuthKey", authKey);
        preferenceStore.put("quickBloxAuthSecret", authSecret);
        preferenceStore.put("quickBloxAccountKey", accountKey);
        preferenceStore.put("quickBloxApiEndPoint", apiEndpoint);
        preferenceStore.put("quickBloxChatEndPoint", chatEndpoint);
    }

    /**
     * Each start, including a retry, builds a new ConfigCallback bound to the given context and
     * view.
     */
    public void start(Context context, View2 view2) {
        ConfigCallback configCallback = new ConfigCallback(this, context, view2);
        configCallback.loadData(context);
    }


    /**
     * Loads user info
     */
    public void loadUserInfo(final Context context, final View2 view2) {
        DataPresenter<View2, UserInfo> presenter = new DataPresenter<View2, UserInfo>() {
            @Override
            public void loadData(Context context) {
                DataLoader.load(this, context);
            }

            @Override
            public View2 getView() {
                return view2;
            }

            @Override
            public void showError(String error, Context context) {
                DataLoader.showErrorWithRetry(this, error, context);
            }

            @Override
            public Call<UserInfo> createCall() {
                // The school-scoped request is used only while the session user has a schoolId.
                // After a failed membership check has cleared the schoolId, the general request is
                // used.
                if (UserSession.getCurrentUserInfo() != null && UserSession.getCurrentUserInfo().schoolId != null) {
                    userInfoCall = ApiClientProvider.getInstance(context).getController().getUserInfoSchool("ExampleLearnerApp",
                            UserSession.getInstance().getAuthHeader(),
                            UserSession.getCurrentUserInfo().roleId,
                            UserSession.getCurrentUserInfo().schoolId);
                } else {
                    userInfoCall = ApiClientProvider.getInstance(context).getController().getUserInfo("ExampleLearnerApp",
                            UserSession.getInstance().getAuthHeader());
                }
                return userInfoCall;
            }

            @Override
            public void onSuccess(UserInfo data) {
                // The checks run in order: an expired license wins, then an unaccepted privacy
                // policy, then having at least one school role. For example, privacyPolicyStatus
                // false with roles present still shows the privacy policy.
                if (data != null && data.settings != null && data.settings.isUserLicenseExpire) {
                    view2.showLicenseExpired();
                    return;
                }
                // A null privacyPolicyStatus does not trigger the policy screen; only an explicit
                // false does.
                if (data != null && data.privacyPolicyStatus != null && !data.privacyPolicyStatus) {
                    UserSession.getInstance().saveUserInfoWithRoles(data);
                    view2.showPrivacyPolicy();
                    return;
                }
                if (data != null && data.userRolesSchools != null && !data.userRolesSchools.isEmpty()) {
                    UserSession.getInstance().saveUserInfoWithRoles(data);
                    view2.showData(data);
                    return;
                }
                // Reached when the data is null or has no school roles and neither earlier screen
                // applied.
                view2.onUnauthorized();

            }
        };

        presenter.loadData(context);
    }


    /**
     * Checks for membership
     */
    public void checkMembership(final Context context, final View2 view2) {
        DataPresenter<View2, IsMemberResponse> presenter = new DataPresenter<View2, IsMemberResponse>() {
            @Override
            public void loadData(Context context) {
                DataLoader.load(this, context);
            }

            @Override
            public View2 getView() {
                return view2;
            }

            @Override
            public void showError(String error, Context context) {
                DataLoader.showErrorWithRetry(this, error, context);
            }

            @Override
            public Call<IsMemberResponse> createCall() {
                // Reads the current user info without a null check. The code relies on
                // checkMembership running only when ConfigCallback has found user info and a
                // schoolId.
                memberCall = ApiClientProvider.getInstance(context).getController().isMember("ExampleLearnerApp",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().userId,
                        UserSession.getCurrentUserInfo().schoolId);
                return memberCall;
            }

            @Override
            public void onSuccess(IsMemberResponse data) {
                // A non-member has their role, school and user ids reset and saved, so the next
                // loadUserInfo takes the general path. A null response leaves the user unchanged,
                // and user info is loaded either way.
                if (data != null && !data.IsSchoolMember) {
                    UserSession.getCurrentUserInfo().roleId = -1;
                    UserSession.getCurrentUserInfo().schoolId = null;
                    UserSession.getCurrentUserInfo().userId = -1;
                    UserSession.getInstance().saveUserInfo(UserSession.getCurrentUserInfo());
                }
                loadUserInfo(context, view2);
            }
        };
        presenter.loadData(context);
    }

    @Override
    public void onDestroy() {
        // Each field is null until its request is first built, so only the calls actually created
        // are cancelled.
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        if (configCall != null) {
            configCall.cancel();
        }
        if (memberCall != null) {
            memberCall.cancel();
        }
    }
}

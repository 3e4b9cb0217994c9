/*
 * Sends privacy, profile-name and account-reactivation changes to the API through Retrofit, and
 * reports progress, results and errors to an EditProfileView. Each public action first checks the
 * network; when offline it shows a connection error whose retry button calls the same method again
 * with the same arguments. Otherwise it shows progress, stores the call in a field and enqueues it
 * with an inner callback. The callbacks hide progress, update cached UserSession data on HTTP 200,
 * report onUnauthorized on 401 and offer a retry in other cases, and onDestroy cancels the stored
 * calls.
 */
package com.jallerio.profile;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.edit_profile.EditProfileRequest;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.data.interactors.chat.ChatService;
import com.jallerio.data.interactors.chat.ChatUserService;
import com.jallerio.chat.ChatManager;
import com.jallerio.util.AppUtils;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfilePresenter implements EditProfileContract {

    /**
     * Each field holds only the latest call of its kind, and that is the call onDestroy cancels.
     */
    private Call<Boolean> privacyCall;
    private Call<ResponseBody> profileCall;
    private Call<ResponseBody> reactivateCall;


    public void updatePrivacy(final Context context,
                       final Boolean value, final EditProfileView view) {
        // When offline, no request is made, and the retry click re-enters this method so the
        // network check runs again.
        if (!AppUtils.isNetworkConnected(context)) {
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePrivacy(context, value, view);
                }
            });
            return;
        }
        view.showProgress();
        // Role and school id are read from the cached current user info when the call is built, so
        // a retry uses the values present at that moment.
        privacyCall = ApiClientProvider.getInstance(context)
                .getController().editPrivacy("WinjigoTrainee",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId, value);
        // The callback gets the presenter so its retry buttons can call updatePrivacy again.
        privacyCall.enqueue(new PrivacyCallback(this, view, value, context));
    }

    public void editProfile(Context context, String firstName, String lastName, EditProfileView view) {
        if (!AppUtils.isNetworkConnected(context)) {
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editProfile(context, firstName, lastName, view);
                }
            });
            return;
        }
        EditProfileRequest request = new EditProfileRequest();
        request.firstName = firstName;
        request.lastName = lastName;
        // Requests built here never mark the profile photo as changed.
        request.isProfilePhotoUpdated = false;
        view.showProgress();
        profileCall = ApiClientProvider.getInstance(context)
                .getController().editProfile("WinjigoTrainee",
                        UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId,
                        UserSession.getCurrentUserInfo().schoolId, request);
        // Names are passed separately so a retry goes through editProfile and builds a fresh
        // request.
        profileCall.enqueue(new ProfileUpdateCallback(this, view,request, context, firstName, lastName));
    }

    public void reactivateAccount(final Context context, final String email, final EditProfileView view) {
        if (!AppUtils.isNetworkConnected(context)) {
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reactivateAccount(context, email, view);
                }
            });
            return;
        }
        view.showProgress();
        // Unlike the other two requests, reactivation sends only the auth header and the email,
        // with no role or school id.
        reactivateCall = ApiClientProvider.getInstance(context)
                .getController().reactivate("WinjigoTrainee",
                        UserSession.getInstance().getAuthHeader(),
                        email);
        reactivateCall.enqueue(new ReactivateCallback(this, view, context, email));
    }

    /**
     * Renames the current chat user. If ChatManager has no current user, nothing happens and the
     * view is left as it is.
     */
    public void updateChatName(final Context context, final String fullName, final EditProfileView view) {
        final QBUser user = ChatManager.getInstance().getCurrentUser();
        if (user != null) {
            if (!AppUtils.isNetworkConnected(context)) {
                view.hideProgress();
                view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateChatName(context, fullName, view);
                    }
                });
                return;
            }
            // The QBUser from ChatManager is changed in place, with the old password set to the
            // current one, before the update is sent.
            user.setOldPassword(user.getPassword());
            user.setFullName(fullName);
            view.showProgress();
            // Both outcomes only hide progress, so the view gets no result or message for the chat
            // rename. This call is not stored, so onDestroy cannot cancel it.
            ChatService.getInstance().updateUser(user, new ChatUserService.ChatUserCallback() {
                @Override
                public void onSuccess(QBUser qbUser) {
                    view.hideProgress();
                }

                @Override
                public void onError(QBResponseException e) {
                    view.hideProgress();
                }
            });
        }

    }

    /**
     * Cancels whichever of the three calls were started, and skips a field that is still null.
     */
    @Override
    public void onDestroy() {
        if (profileCall != null) {
            profileCall.cancel();
        }
        if (privacyCall != null) {
            privacyCall.cancel();
        }
        if (reactivateCall != null) {
            reactivateCall.cancel();
        }
    }

    /**
     * Carries the requested value and context so that a success can cache the value and a retry
     * can send it again.
     */
    class PrivacyCallback implements Callback<Boolean> {

        private EditProfileView view;
        private EditProfilePresenter presenter;
        private Boolean value;
        private Context context;

        PrivacyCallback(EditProfilePresenter presenter, final EditProfileView view, Boolean value, Context context) {
            this.presenter = presenter;
            this.view = view;
            this.value = value;
            this.context = context;
        }

        @Override
        public void onResponse(Call<Boolean> call, final Response<Boolean> response) {
            // Progress is hidden first for every response code, before the code is checked.
            view.hideProgress();
            // Only exactly 200 counts as success, so any other 2xx code falls into the error
            // branch.
            if (response.code() == 200) {
                UserInfo userInfo = UserSession.getCurrentUserInfo();
                userInfo.privacyPolicyStatus = value;
                // The cached user info is changed and saved before the view is told, so the
                // session already holds the new status when onPrivacyUpdated runs.
                UserSession.getInstance().saveUserInfoWithRoles(userInfo);
                view.onPrivacyUpdated(value);
            } else {
                if (response.code() == 401) {
                    // A 401 gets no retry button and is left to the view's unauthorized handling.
                    view.onUnauthorized();
                } else {
                    // The raw error body text becomes the message. If reading it throws, the stack
                    // trace is printed and the initial value is shown.
                    String errorResponse = "";
                    ResponseBody errorBody = response.errorBody();
                    try {
                        errorResponse = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    view.showErrorWithRetry(errorResponse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.updatePrivacy(context, value, view);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Call<Boolean> call, Throwable t) {
            // Network or conversion failures show the general error message, not the connection
            // message that the offline check uses.
            view.hideProgress();
            view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.updatePrivacy(context, value, view);

                }
            });
        }
    }


    /**
     * Handles the reactivation response and keeps the email and context so a retry can call
     * reactivateAccount again.
     */
    class ReactivateCallback implements Callback<ResponseBody> {

        private EditProfileView view;
        private EditProfilePresenter presenter;
        private String email;
        private Context context;

        ReactivateCallback(EditProfilePresenter presenter, final EditProfileView view, Context context, String email) {
            this.presenter = presenter;
            this.view = view;
            this.context = context;
            this.email = email;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            view.hideProgress();
            if (response.code() == 200) {
                // Reactivation changes no cached session data, and only the view is told.
                view.onReactivated();
            } else {
                if (response.code() == 401) {
                    view.onUnauthorized();
                } else {
                    String errorResponse = "";
                    ResponseBody errorBody = response.errorBody();
                    try {
                        errorResponse = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    view.showErrorWithRetry(errorResponse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.reactivateAccount(context, email, view);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            view.hideProgress();
            // Failures here show the connection message, while the privacy and profile callbacks
            // use the general one.
            view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.reactivateAccount(context, email, view);
                }
            });
        }
    }

    /**
     * Keeps first and last name apart from the request so a retry calls editProfile again with
     * them.
     */
    class ProfileUpdateCallback implements Callback<ResponseBody> {

        private EditProfileView view;
        private EditProfilePresenter presenter;
        private EditProfileRequest request;
        private Context context;
        private String firstName;
        private String lastName;


        /**
         * request supplies the values saved on success, and firstName and lastName are used for
         * retries.
         */
        ProfileUpdateCallback(EditProfilePresenter presenter, final EditProfileView view, EditProfileRequest request, Context context, String firstName, String lastName) {
            this.presenter = presenter;
            this.view = view;
            this.request = request;
            this.context = context;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            view.hideProgress();
            if (response.code() == 200) {
                // The cached names are taken from the request that was sent, not from the response
                // body.
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                userInfo.basicProfileInfo.firstName = request.firstName;
                userInfo.basicProfileInfo.lastName = request.lastName;
                // The full name joins both parts with one space, so "Ana" and "Lee" give "Ana
                // Lee".
                userInfo.basicProfileInfo.fullName = request.firstName + " " + request.lastName;
                // Saved before the chat step, so updateChatName receives the joined name.
                UserSession.getInstance().saveUserInfoWithRoles(userInfo);
                // With chat enabled, the chat display name is updated as well; showData(null)
                // signals completion.
                if (MyApplication.getInstance().getConfigurations().isChatEnabled) {
                    presenter.updateChatName(context, userInfo.basicProfileInfo.fullName, view);
                }
                // Runs right after updateChatName starts, without waiting for it, because the chat
                // rename shows and hides its own progress.
                view.showData(null);


            } else {
                if (response.code() == 401) {
                    view.onUnauthorized();
                } else {
                    String errorResponse = "";
                    ResponseBody errorBody = response.errorBody();
                    try {
                        errorResponse = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    view.showErrorWithRetry(errorResponse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry goes through editProfile, which checks the network again
                            // and builds a new request.
                            presenter.editProfile(context, firstName, lastName, view);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            view.hideProgress();
            // A failure before any response uses the general error message and keeps the same
            // names for the retry.
            view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.editProfile(context, firstName, lastName, view);
                }
            });
        }
    }
}

/*
 * Carries out the profile and settings actions a CertificateView triggers: profile picture upload,
 * language change, loading certificates and user info, push subscription, clearing downloaded
 * files and signing out. Most actions show progress, send an asynchronous Retrofit call with the
 * session's auth header, role id and school id, then hide progress and report success, an
 * unauthorized state or an error whose retry reruns the action with the same arguments. Picture
 * upload chains a background encoding task into sendProfilePicture and, when chat is enabled, into
 * updateProfilePictureUrl. Sign-out chains unregisterNotifications into GcmUnregisterTask, which
 * clears the session. onDestroy cancels the calls and tasks kept in fields.
 */
package com.jallerio.mvp.certificate;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.learningcurve.R;
import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.EditProfilePictureRequest;
import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.data.interactors.chat.ChatService;
import com.jallerio.data.interactors.chat.ChatUserService;
import com.jallerio.chat.ChatManager;
import com.jallerio.ui.mvp.tasks.CompressBitmapTask;
import com.jallerio.ui.mvp.tasks.ReadFileTask;
import com.jallerio.ui.mvp.tasks.TaskCallback;
import com.jallerio.util.AppUtils;
import com.jallerio.util.DownloadUtils;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no user data of its own: every read and write of profile state goes through the
 * UserSession singleton, and the view argument receives all results.
 */
public class ProfileManager implements CertificateContract {

    private static final String TAG = "ProfileManager";

    /**
     * Handles to the latest request of each kind, kept so onDestroy can cancel them; starting the
     * same action again overwrites the handle, so only the newest one is cancelled.
     */
    private Call<ResponseBody> unregisterCall;
    private Call<ResponseBody> subscribeCall;
    private Call<ResponseBody> unsubscribeCall;
    private Call<UserInfo> userInfoCall;
    private Call<CertificateResponse> certificatesCall;
    /**
     * Background tasks that turn a picture into the string sent to the server; cancel(true) in
     * onDestroy may interrupt their worker thread.
     */
    private CompressBitmapTask bitmapEncodeTask;
    private ReadFileTask encodeTask;

    @Override
    public void sendProfilePicture(Context context, String picture, CertificateView callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            // Callers such as uploadPicture show progress before reaching here, so hiding it on
            // the offline path removes their spinner before the retry dialog appears.
            callback.hideProgress();
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> sendProfilePicture(context, picture, callback));
            return;
        }
        EditProfilePictureRequest request = new EditProfilePictureRequest();
        request.imageName = "profile.jpg";
        request.imageBase64Representation = picture;

        callback.showProgress();
        ApiClientProvider.getInstance(context).getController().editProfilePicture(
                "WinjigoTrainee", UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId,
                request).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200) {

                    UserInfo updatedInfo = response.body();
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    // Only basicProfileInfo is taken from the response; the stored user's roles
                    // and settings survive because the merged session object, not the response, is
                    // saved.
                    userInfo.basicProfileInfo = updatedInfo.basicProfileInfo;
                    UserSession.getInstance().saveUserInfoWithRoles(userInfo);
                    // The app configuration decides whether the chat profile must also point at
                    // the new picture; only the small picture URL is passed on.
                    if (MyApplication.getInstance().getConfigurations().isChatEnabled) {
                        updateProfilePictureUrl(context, updatedInfo.basicProfileInfo.profilePictureUrlSmall, callback);
                    } else {
                        callback.hideProgress();

                        callback.onProfileUpdated();
                    }
                } else if (response.code() == 401) {
                    callback.hideProgress();
                    callback.onUnauthorized();
                } else {
                    callback.hideProgress();
                    // The server's error text becomes the dialog message; if reading the body
                    // fails the message stays empty, and OkHttp allows the body to be read only
                    // once.
                    ResponseBody errorBody = response.errorBody();
                    String error = "";
                    try {
                        error = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.showErrorWithRetry(error, v -> sendProfilePicture(context, picture, callback));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> sendProfilePicture(context, picture, callback));
            }
        });
    }

    /**
     * language is an index mapped to a server code: 0 to en, 1 to ar, 2 to es. For example, 1
     * sends ar and, on 200, stores ar with languages[1] as its display name. Other values send en
     * but leave the stored settings unchanged, since the second switch has no matching case.
     */
    public void changeLanguage(Context context, int language, CertificateView callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            callback.hideProgress();
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> changeLanguage(context, language, callback));
            return;
        }

        // en is the starting value, so an index outside 0..2 still sends a valid code.
        String languageCode = "en";

        switch (language) {
            case 0:
                languageCode = "en";
                break;
            case 1:
                languageCode = "ar";
                break;
            case 2:
                languageCode = "es";
                break;
        }

        callback.showProgress();
        Call<ResponseBody> changeLanguage =
                ApiClientProvider.getInstance(context).getController().changeLanguage(
                        "WinjigoTrainee", UserSession.getInstance().getAuthHeader(),
                        UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId, languageCode);

        changeLanguage.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                callback.hideProgress();
                if (response.code() == 200) {
                    // The display name is picked by the same index, so R.array.languages must list
                    // at least three entries in the order en, ar, es.
                    String[] languages = context.getResources().getStringArray(R.array.languages);

                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    // This mapping repeats the one used for the request; adding a language means
                    // changing both switches and the string array together.
                    switch (language) {
                        case 0:
                            userInfo.settings.prefferedLanguage = "en";
                            userInfo.settings.prefferedLanguageName = languages[0];
                            break;
                        case 1:
                            userInfo.settings.prefferedLanguage = "ar";
                            userInfo.settings.prefferedLanguageName = languages[1];
                            break;
                        case 2:
                            userInfo.settings.prefferedLanguage = "es";
                            userInfo.settings.prefferedLanguageName = languages[2];
                            break;
                    }

                    // The session is saved before onLanguageChanged so the view reads the new
                    // language when it reacts.
                    UserSession.getInstance().saveUserInfoWithRoles(userInfo);

                    callback.onLanguageChanged();
                } else if (response.code() == 401) {
                    callback.onUnauthorized();
                } else {
                    callback.hideProgress();
                    callback.onLanguageChangeFailed();
                    ResponseBody errorBody = response.errorBody();
                    String error = "";
                    try {
                        error = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.showErrorWithRetry(error, v -> changeLanguage(context, language, callback));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> changeLanguage(context, language, callback));
            }
        });
    }

    @Override
    public void uploadPicture(Context context, Bitmap bitmap, CertificateView callback) {
        callback.showProgress();
        bitmapEncodeTask = new CompressBitmapTask(new TaskCallback() {
            @Override
            public void onSuccess(String resultString) {
                sendProfilePicture(context, resultString, callback);
            }

            @Override
            public void onError() {
                callback.hideProgress();
                // Retry compresses the same bitmap again rather than reusing an earlier result.
                callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> {
                    uploadPicture(context, bitmap, callback);
                });
            }
        });
        bitmapEncodeTask.execute(bitmap);
    }

    @Override
    public void uploadPictureFromPath(Context context, String path, CertificateView callback) {
        callback.showProgress();
        if (path.isEmpty()) {
            sendProfilePicture(context, "", callback);
        } else {
            encodeTask = new ReadFileTask(new TaskCallback() {
                @Override
                public void onSuccess(String resultString) {
                    sendProfilePicture(context, resultString, callback);
                }

                @Override
                public void onError() {
                    callback.hideProgress();
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> uploadPictureFromPath(context, path, callback));
                }
            });
            encodeTask.execute(path);
        }
    }

    @Override
    public void clearDownloads(Context context, CertificateView callback) {
        // Any failure to empty this folder, including an unavailable folder, ends in
        // onClearDownloadsFailed. Download records are cleared only after the folder is emptied.
        final File downloadsFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        try {
            // Runs on the caller's thread with no progress shown; cleanDirectory removes the
            // folder's contents but keeps the folder itself.
            FileUtils.cleanDirectory(downloadsFolder);
            DownloadUtils.clearDownloadRecords();
            callback.onDownloadsCleared();
        } catch (Exception e) {
            callback.onClearDownloadsFailed();
        }
    }

    @Override
    public void updateProfilePictureUrl(Context context, String url, CertificateView callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            callback.hideProgress();
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> updateProfilePictureUrl(context, url, callback));
            return;
        }
        QBUser chatUser = ChatManager.getInstance().getCurrentUser();
        if (chatUser == null) {
            callback.hideProgress();
            callback.onProfileUpdated();
            return;
        } else {
            // The chat update is sent with the user's current password also set as the old
            // password.
            chatUser.setOldPassword(chatUser.getPassword());
        }
        JSONObject userValues = new JSONObject();
        try {
            // With a literal key and a String value put does not throw here; if url is null, put
            // removes the key and the custom data becomes an empty object.
            userValues.put("ProfilePictureUrl", url);
        } catch (JSONException ignored) {
        }
        // The whole custom data string is replaced, so any other keys previously stored on the
        // chat user are not kept.
        chatUser.setCustomData(userValues.toString());

        // Showing progress again matters when the retry dialog calls this method directly after an
        // error has hidden the spinner.
        callback.showProgress();
        ChatService.getInstance().updateUser(chatUser, new ChatUserService.ChatUserCallback() {
            @Override
            public void onSuccess(QBUser user) {
                callback.hideProgress();

                callback.onProfileUpdated();
            }

            @Override
            public void onError(QBResponseException e) {
                callback.hideProgress();
                callback.showErrorWithRetry(e.getMessage(), v -> updateProfilePictureUrl(context, url, callback));
            }
        });
    }

    @Override
    public void loadCertificates(Context context, CertificateView callback) {
        certificatesCall = ApiClientProvider.getInstance(context).getController().getUserCertificates("WinjigoTrainee",
                UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId);

        certificatesCall.enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                callback.hideProgress();
                if (response.isSuccessful()) {
                    callback.showCertificate(response.body());
                } else {
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> loadCertificates(context, callback));
                }
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> loadCertificates(context, callback));
            }
        });
    }

    @Override
    public void loadUserInfo(Context context, CertificateView callback) {
        if (UserSession.getCurrentUserInfo() != null && UserSession.getCurrentUserInfo().schoolId != null) {
            userInfoCall = ApiClientProvider.getInstance(context).getController().getUserInfoSchool("WinjigoTrainee",
                    UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                    UserSession.getCurrentUserInfo().schoolId);
        } else {
            userInfoCall = ApiClientProvider.getInstance(context).getController().getUserInfo("WinjigoTrainee",
                    UserSession.getInstance().getAuthHeader());
        }

        userInfoCall.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                callback.hideProgress();
                if (response.code() == 200) {

                    UserInfo updatedInfo = response.body();
                    UserInfo userInfo = UserSession.getCurrentUserInfo();
                    // Without a session user the fetched profile is saved whole.
                    if (userInfo == null) {
                        userInfo = updatedInfo;
                    }

                    // Copies seven display fields onto the stored user, keeping its roles and
                    // settings; when the fetched profile was taken whole, these assignments copy
                    // each field onto itself.
                    userInfo.basicProfileInfo.firstName = updatedInfo.basicProfileInfo.firstName;
                    userInfo.basicProfileInfo.lastName = updatedInfo.basicProfileInfo.lastName;
                    userInfo.basicProfileInfo.fullName = updatedInfo.basicProfileInfo.fullName;
                    userInfo.basicProfileInfo.pointsCount = updatedInfo.basicProfileInfo.pointsCount;
                    userInfo.basicProfileInfo.gradeName = updatedInfo.basicProfileInfo.gradeName;
                    userInfo.basicProfileInfo.profilePictureUrlSmall = updatedInfo.basicProfileInfo.profilePictureUrlSmall;
                    userInfo.basicProfileInfo.schoolName = updatedInfo.basicProfileInfo.schoolName;

                    UserSession.getInstance().saveUserInfoWithRoles(userInfo);
                    // The view is told both that the profile was refreshed and that it was
                    // updated, in that order, after the session has been saved.
                    callback.onProfileRefreshed();
                    callback.onProfileUpdated();
                } else {
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> loadUserInfo(context, callback));
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                        v -> loadUserInfo(context, callback));
            }
        });
    }

    @Override
    public void subscribeNotifications(Context context, CertificateView callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            callback.hideProgress();
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> subscribeNotifications(context, callback));
            return;
        }

        callback.showProgress();
        subscribeCall = ApiClientProvider.getInstance(context).getController().subscribeNotification(
                "WinjigoTrainee", UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId);

        subscribeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 || response.code() == 204) {
                    // The session flag is set before onPushSubscribed so the view reads the new
                    // state when notified.
                    UserSession.getInstance().setPushNotificationRegistration(true);
                    callback.onPushSubscribed();

                    boolean isChatEnabled = MyApplication.getInstance().getConfigurations().isChatEnabled;
                    callback.hideProgress();
                } else if (response.code() == 401) {
                    callback.hideProgress();
                    callback.onUnauthorized();
                } else {
                    callback.hideProgress();
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error),
                            v -> subscribeNotifications(context, callback));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> subscribeNotifications(context, callback));
            }
        });
    }

    @Override
    public void unsubscribeNotifications(Context context, CertificateView callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            callback.hideProgress();
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> unsubscribeNotifications(context, callback));
            return;
        }

        callback.showProgress();
        unsubscribeCall = ApiClientProvider.getInstance(context).getController().unSubscribeNotification(
                "WinjigoTrainee", UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId);

        unsubscribeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 || response.code() == 204) {
                    UserSession.getInstance().setPushNotificationRegistration(false);
                    callback.onPushUnsubscribed();

                    boolean isChatEnabled = MyApplication.getInstance().getConfigurations().isChatEnabled;
                    callback.hideProgress();
                } else if (response.code() == 401) {
                    callback.hideProgress();
                    callback.onUnauthorized();
                } else {
                    callback.hideProgress();
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error),
                            v -> unsubscribeNotifications(context, callback));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> unsubscribeNotifications(context, callback));
            }
        });
    }

    @Override
    public void unregisterNotifications(Context context, CertificateView callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            callback.hideProgress();
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> unregisterNotifications(context, callback));
            return;
        }
        callback.showProgress();

        // Without a registered device there is nothing to unregister on the server
        if (UserSession.getInstance().getDeviceUuid() == null) {
            new GcmUnregisterTask(context, callback).execute();
            return;
        }

        // The device id stored in the session identifies which registration the server removes.
        unregisterCall = ApiClientProvider.getInstance(context).getController().unregisterNotification("WinjigoTrainee",
                UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, UserSession.getInstance().getDeviceUuid());

        unregisterCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both 200 and 204 continue to the Firebase step, as in the subscribe calls.
                if (response.code() == 200 || response.code() == 204) {
                    // The view hears of the unsubscription before the Firebase step, so it is told
                    // even when that later step fails and offers a retry.
                    callback.onPushUnsubscribed();

                    new GcmUnregisterTask(context, callback).execute();
                } else if (response.code() == 401) {
                    callback.hideProgress();
                    callback.onUnauthorized();
                } else {
                    callback.hideProgress();
                    ResponseBody errorBody = response.errorBody();
                    String error = "";
                    try {
                        error = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    callback.showErrorWithRetry(error, v -> unregisterNotifications(context, callback));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.hideProgress();
                // The throwable's message is shown as is and may be null.
                callback.showErrorWithRetry(t.getMessage(), v -> unregisterNotifications(context, callback));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (unregisterCall != null) {
            unregisterCall.cancel();
        }
        if (subscribeCall != null) {
            subscribeCall.cancel();
        }
        if (unsubscribeCall != null) {
            unsubscribeCall.cancel();
        }
        if (userInfoCall != null) {
            userInfoCall.cancel();
        }
        if (certificatesCall != null) {
            certificatesCall.cancel();
        }
        if (bitmapEncodeTask != null) {
            bitmapEncodeTask.cancel(true);
        }
        if (encodeTask != null) {
            encodeTask.cancel(true);
        }
    }

    /**
     * Deletes the Firebase instance id, a blocking network call, on a background thread, then
     * signs out on the main thread. Being an inner class it holds a reference to the enclosing
     * manager as well as the context and view.
     */
    class GcmUnregisterTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;
        private CertificateView callback;

        public GcmUnregisterTask(Context context, CertificateView callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Only an IOException is turned into false; other exceptions are not caught here.
                FirebaseInstanceId.getInstance().deleteInstanceId();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            Log.i(TAG, "GCM unregister: " + success);
            callback.hideProgress();
            if (success) {
                // The session is cleared only after Firebase confirms deletion, so a failed
                // attempt leaves the user signed in and able to retry.
                UserSession.getInstance().clearSession();
                callback.onSignedOut();
            } else {
                // Retry builds a new task because an AsyncTask instance can execute only once.
                callback.showErrorWithRetry(context.getString(R.string.msg_general_error),
                        v -> new GcmUnregisterTask(context, callback).execute());
            }
        }
    }
}

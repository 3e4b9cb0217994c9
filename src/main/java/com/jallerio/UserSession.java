/*
 * Keeps the signed-in user's session in PreferenceStore, storing tokens, configurations and user
 * info as Gson JSON strings under fixed keys. The user info is also cached in a static field that
 * getCurrentUserInfo fills and the save methods update. The QBUser builders derive chat
 * credentials from the stored email. clearSession logs out of chat, wipes the stores, downloads
 * and notifications, and keeps only the first-use flag.
 */
package com.jallerio;

import com.google.gson.Gson;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.token.TokenResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.chat.ChatManager;
import com.jallerio.util.AppUtils;
import com.jallerio.util.DownloadUtils;
import com.jallerio.util.PreferenceStore;
import com.jallerio.util.storage.local.ChatDialogRepository;
import com.jallerio.util.storage.local.SettingsStore;
import com.quickblox.users.model.QBUser;

import io.paperdb.Paper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

    private static UserSession instance;
    /**
     * The cache is reset only by clearSession. getUserInfo does not read it and parses the
     * preferences on each call.
     */
    private static UserInfo currentUser = null;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static UserInfo getCurrentUserInfo() {
        if (currentUser != null) return currentUser;
        Gson gson = new Gson();
        // Gson returns null for a null string, so with nothing stored this returns null and the
        // next call tries again.
        currentUser = gson.fromJson(PreferenceStore.getInstance().getString("userInfo"), UserInfo.class);
        return currentUser;
    }

    public String getAuthHeader() {
        TokenResponse data = getTokenResponse();
        if (data == null) {
            return null;
        }
        // For example, an access token "abc" gives "Bearer abc".
        return "Bearer " + data.accessToken;
    }

    public void saveConfigurations(ConfigurationsResponse data) {
        Gson gson = new Gson();
        PreferenceStore.getInstance().putString("configData", gson.toJson(data));
    }

    public void saveAuthData(TokenResponse data) {
        Gson gson = new Gson();
        PreferenceStore.getInstance().putString("authData", gson.toJson(data));
    }

    public void saveUserInfo(UserInfo data) {
        currentUser = data;
        Gson gson = new Gson();
        PreferenceStore.getInstance().putString("userInfo", gson.toJson(data));
    }

    public void saveDeviceUuid(String uuid) {
        PreferenceStore.getInstance().putString("deviceUuid", uuid);
    }

    public void setLoggedIn(boolean isLogin) {
        PreferenceStore.getInstance().putBoolean("isLogin", isLogin);
    }

    public QBUser getQBUser() {
        UserInfo userInfo = getUserInfo();
        String email = userInfo.basicProfileInfo.email;
        // An email longer than 50 characters is cut to its first 49. A 60-character email gives a
        // 49-character login, while the password and the email field use the full address.
        String login = (email.length() > 50) ? email.substring(0, 49) : email;
        QBUser qbUser = new QBUser(login, AppUtils.buildChatPassword(userInfo.basicProfileInfo.email), userInfo.basicProfileInfo.email);
        qbUser.setFullName(userInfo.basicProfileInfo.fullName);
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails, the exception is ignored and the custom data stays the empty JSON
            // object.
            jsonObject.put("ProfilePictureUrl", userInfo.basicProfileInfo.profilePictureUrlSmall);
        } catch (JSONException e) {
        }
        qbUser.setCustomData(jsonObject.toString());
        return qbUser;
    }

    public void saveUserInfoWithRoles(UserInfo data) {
        // A language other than en, ar or es is replaced, so "fr" becomes "en". A null language
        // throws here.
        if (!data.settings.prefferedLanguage.equals("en") && !data.settings.prefferedLanguage.equals("ar") && !data.settings.prefferedLanguage.equals("es")) {
            data.settings.prefferedLanguage = "en";
        }
        UserInfo oldUserInfo = getUserInfo();
        // A stored user whose userId is not -1 keeps its chosen role, school and user id.
        // Otherwise the first entry of userRolesSchools is used, which must exist.
        if (oldUserInfo != null && oldUserInfo.userId != -1) {
            data.roleId = oldUserInfo.roleId;
            data.schoolId = oldUserInfo.schoolId;
            data.userId = oldUserInfo.userId;
        } else {
            data.roleId = data.userRolesSchools.get(0).roleId;
            data.schoolId = data.userRolesSchools.get(0).schoolId;
            data.userId = data.userRolesSchools.get(0).userId;
        }
        currentUser = data;
        Gson gson = new Gson();
        PreferenceStore.getInstance().putString("userInfo", gson.toJson(data));
    }

    public void saveGcmToken(String gcmToken) {
        PreferenceStore.getInstance().putString("gcmToken", gcmToken);
    }

    public void setPushNotificationRegistration(boolean registration) {
        PreferenceStore.getInstance().putBoolean("pushNotificationRegistration", registration);
    }

    public QBUser getQBUserOrNull() {
        UserInfo userInfo = getUserInfo();

        QBUser qbUser = null;
        // Any failure, such as no stored user or a null email, is caught and gives null instead of
        // an exception. This user also gets no full name or custom data.
        try {
            String email = userInfo.basicProfileInfo.email;
            String login = (email.length() > 50) ? email.substring(0, 49) : email;
            qbUser = new QBUser(login, AppUtils.buildChatPassword(userInfo.basicProfileInfo.email));
        } catch (Exception e) {
        }
        return qbUser;
    }

    public boolean isLogin() {
        return PreferenceStore.getInstance().getBoolean("isLogin");
    }

    public boolean hasPushNotificationRegistration() {
        // This tells a flag that was never written apart from one stored as false, which
        // isRegistered cannot do.
        return PreferenceStore.getInstance().contains("pushNotificationRegistration");
    }

    public boolean isPushNotificationRegistered() {
        return PreferenceStore.getInstance().getBoolean("pushNotificationRegistration");
    }

    public TokenResponse getTokenResponse() {
        Gson gson = new Gson();
        return gson.fromJson(PreferenceStore.getInstance().getString("authData"), TokenResponse.class);
    }

    public ConfigurationsResponse getConfigurations() {
        Gson gson = new Gson();
        return gson.fromJson(PreferenceStore.getInstance().getString("configData"), ConfigurationsResponse.class);
    }

    public String getDeviceUuid() {
        return PreferenceStore.getInstance().getString("deviceUuid");
    }

    public UserInfo getUserInfo() {
        Gson gson = new Gson();
        return gson.fromJson(PreferenceStore.getInstance().getString("userInfo"), UserInfo.class);
    }

    public void clearSession() {
        // The first-use flag is read before the store is cleared and written back afterwards, so
        // it survives a logout.
        boolean isNotFirstUseApp = PreferenceStore.getInstance().getBoolean("isNotFirstUseApp");

        try {
            // A failing chat logout is ignored so that the local cleanup below still runs.
            ChatManager.getInstance().logout();
        } catch (Exception ignored) {
        }
        ChatDialogRepository.getInstance().clear();

        SettingsStore.getInstance().clear();
        PreferenceStore.getInstance().clear();
        currentUser = null;
        PreferenceStore.getInstance().putBoolean("isNotFirstUseApp", isNotFirstUseApp);
        // Stored notifications and all download records, cache and files are removed as well.
        Paper.book().delete("notifications");
        DownloadUtils.clearDownloadRecords();
        DownloadUtils.clearDownloadCache();
        DownloadUtils.clearDownloads();
    }
}

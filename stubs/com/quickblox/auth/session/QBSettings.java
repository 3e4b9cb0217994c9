// Stand-in for QuickBlox's account settings: keeps the keys and endpoints the app sets up.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.ServiceZone;

public class QBSettings {

    private static final QBSettings instance = new QBSettings();
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private String apiEndpoint;
    private String chatEndpoint;
    private ServiceZone zone = ServiceZone.AUTOMATIC;

    public static QBSettings getInstance() {
        return instance;
    }

    /**
     * Unlike QuickBlox's own init, which keeps the context it is given, this stub drops the
     * context argument and stores only the three keys.
     */
    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }

    public QBSettings setEndpoints(String apiEndpoint, String chatEndpoint, ServiceZone zone) {
        this.apiEndpoint = apiEndpoint;
        this.chatEndpoint = chatEndpoint;
        this.zone = zone;
        return this;
    }

    public QBSettings setZone(ServiceZone zone) {
        this.zone = zone;
        return this;
    }

    public String getAccountKey() {
        return accountKey;
    }
}

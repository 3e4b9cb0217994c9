/*
 * A flat response model of settings from the server. It holds feature switches, a minimum Android
 * version string, several base URLs and the values needed to set up QuickBlox chat.
 */
package com.jallerio.domain.models.configurations;

public class ConfigurationsResponse {
    public String minVersionAndroid;
    public boolean pushNotifications;
    public boolean isChatEnabled;
    public String authIssuerUrl;
    public String authIssuerUrlSecondary;
    public String assessmentBaseUrl;
    public String quickBloxAppId;
    public String quickBloxAuthKey;
    public String quickBloxAuthSecret;
    public String quickBloxAccountKey;
    public String quickBloxEndPoint;
    public String quickBloxChatEndPoint;
}

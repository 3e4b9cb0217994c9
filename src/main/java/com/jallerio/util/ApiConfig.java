/*
 * Holds server URLs and paging constants as static fields. init must run before the URL fields or
 * getters are used; until then they are null. It reads the "api.url" system property, which has a
 * default, and ensures the value ends with a slash. Every URL field and page URL is built from
 * that one base.
 */
package com.jallerio.util;

/**
 * Server addresses and paging sizes. The base URL is a setting: the system property "api.url"
 * (default http://localhost:8089/), so the app can be pointed at any server.
 */
public class ApiConfig {

    /**
     * Paging numbers start at 1, and each request holds 10 items.
     */
    public static final int DEFAULT_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    public static String baseUrl;
    public static String alternateBaseUrl;
    public static String BASE_URL;
    // Pages the server serves: help, and per language the terms, privacy policy and licence
    public static String HELP_URL;

    // Filled from the server's configuration at startup
    public static String authIssuerUrl;
    public static String authIssuerUrlSecondary;
    public static String assessmentBaseUrl;

    public static void init() {
        String url = System.getProperty("api.url", "http://localhost:8089/");
        // A base without a trailing slash gets one, so paths such as "pages/help" can be appended
        // directly.
        if (!url.endsWith("/")) url = url + "/";
        baseUrl = url;
        alternateBaseUrl = url;
        BASE_URL = url;
        HELP_URL = baseUrl + "pages/help";
    }

    public static String getTermsUrl(String lang) {
        return baseUrl + "pages/terms?lang=" + lang;
    }

    public static String getPrivacyUrl(String lang) {
        return baseUrl + "pages/privacy?lang=" + lang;
    }

    public static String getLicenseUrl(String lang) {
        return baseUrl + "pages/licence?lang=" + lang;
    }
}

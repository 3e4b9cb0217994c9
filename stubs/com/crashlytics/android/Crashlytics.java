// Stand-in for the Crashlytics crash-reporting kit: it reports nothing.
package com.crashlytics.android;

/**
 * No members, unlike the real kit, which offers static calls for logging exceptions and user
 * details.
 */
public class Crashlytics {
}

/*
 * The signed-in user's account data: settings, basic profile, role and school ids, the roles the
 * user holds at each school, the privacy-policy status and whether points are on.
 * BaseActivity.applyLocale reads settings.prefferedLanguage from it.
 */
package com.jallerio.domain.models.user_info;

import java.util.List;

public class UserInfo {
    public Settings settings;
    public BasicProfileInfo basicProfileInfo;
    public int roleId;
    /**
     * Integer rather than int, so it can hold null.
     */
    public Integer schoolId;
    public int userId;
    public List<UserRolesSchool> userRolesSchools;
    /**
     * Boolean rather than boolean, so it can be null as well as true or false.
     */
    public Boolean privacyPolicyStatus;
    public boolean isPointingSystemEnabled;

    public static class Settings {
        /**
         * A language code that BaseActivity.applyLocale turns into the screen's locale; null
         * leaves the locale alone.
         */
        public String prefferedLanguage;
        public String prefferedLanguageName;
        public boolean isUserLicenseExpire;
    }

    public static class BasicProfileInfo {
        public String id;
        public String email;
        public String fullName;
        public String firstName;
        public String lastName;
        public String profilePictureUrlSmall;
        public String schoolName;
        public String gradeName;
        public int pointsCount;
    }
}

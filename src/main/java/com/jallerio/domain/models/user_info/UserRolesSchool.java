/*
 * One role a user holds at one school, with both ids and names; schoolId is an Integer and can be
 * null.
 */
package com.jallerio.domain.models.user_info;

public class UserRolesSchool {
    public int roleId;
    public Integer schoolId;
    public int userId;
    public String roleName;
    public String schoolName;
}

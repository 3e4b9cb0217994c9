/*
 * Two public fields, a user's id and full name, with no behaviour.
 */
package com.jallerio.domain.models.spaces;

/**
 * A user as lists of people show them.
 */
public class UserBasic {

    public String id;
    public String fullName;
}

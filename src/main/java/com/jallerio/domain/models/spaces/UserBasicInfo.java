/*
 * Wraps one UserBasic in its userBasic field and holds nothing else.
 */
package com.jallerio.domain.models.spaces;

/**
 * One entry of a member list.
 */
public class UserBasicInfo {

    public UserBasic userBasic;
}

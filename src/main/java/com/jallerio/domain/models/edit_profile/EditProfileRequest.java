/*
 * A request body with the new names and a flag for whether the photo changed as well.
 */
package com.jallerio.domain.models.edit_profile;

public class EditProfileRequest {
    public String firstName;
    public String lastName;
    public boolean isProfilePhotoUpdated;
}

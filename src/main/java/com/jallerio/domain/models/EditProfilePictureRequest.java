/*
 * A plain request body that pairs an image's name with its base64-encoded content.
 */
package com.jallerio.domain.models;

public class EditProfilePictureRequest {
    public String imageName;
    public String imageBase64Representation;
}

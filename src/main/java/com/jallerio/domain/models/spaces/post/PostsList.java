/*
 * Read-only view of one wall post: id, text, author's name and picture, ownership, comment count,
 * reflections and an attached file. Serializable together with Reflection, ReflectionsCount and
 * PostFileData, so a whole post can be written out with Java serialization. Any new field must
 * also be Serializable, or writing a post throws NotSerializableException.
 */
package com.jallerio.domain.models.spaces.post;

import java.io.Serializable;

/**
 * One post of a space's wall, as the signed-in user sees it: isOwner says whether it is theirs.
 */
public class PostsList implements Serializable {
    private String id;
    private String body;
    private String ownerName;
    private String ownerPictureUrl;
    private boolean isOwner;
    /**
     * The count as sent with the post; it is held apart from any loaded list of comments.
     */
    private int commentsCount;
    private Reflection reflection;
    /**
     * The attached file's name and size.
     */
    private PostFileData postFileData;
    /**
     * The attached file's address, held apart from postFileData.
     */
    private String postFileUri;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPictureUrl() {
        return ownerPictureUrl;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public Reflection getReflection() {
        return reflection;
    }

    public PostFileData getPostFileData() {
        return postFileData;
    }

    public String getPostFileUri() {
        return postFileUri;
    }

    public static class PostFileData implements Serializable {
        private String fileName;
        /**
         * A long, so sizes past int's 2,147,483,647 fit, unlike PhotoDetails' int size.
         */
        private long size;

        public String getFileName() {
            return fileName;
        }

        public long getSize() {
            return size;
        }
    }
}

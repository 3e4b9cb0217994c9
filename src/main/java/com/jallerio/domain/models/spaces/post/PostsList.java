package com.jallerio.domain.models.spaces.post;

public class PostsList {
    private PostFileData postFileData;
    private String postFileUri;

    public PostFileData getPostFileData() {
        return postFileData;
    }

    public String getPostFileUri() {
        return postFileUri;
    }

    public static class PostFileData {
        private String fileName;
        private long size;

        public String getFileName() {
            return fileName;
        }

        public long getSize() {
            return size;
        }
    }
}

/*
 * Declares the post requests a space's posts screen can make, on top of DownloadView's members.
 */
package com.jallerio.h.a.spaces;

import com.jallerio.domain.models.spaces.post.AddPostBodyRequest;
import com.jallerio.domain.models.spaces.post.DeletePostBodyRequest;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdatePostBodyRequest;
import com.jallerio.h.a.download.DownloadView;

public interface PostsView extends DownloadView {


    void reflect(ReflectionRequest body);

    /**
     * Posts are requested by space id; the other calls take a prepared request body.
     */
    void loadPosts(String spaceId);

    void addPost(AddPostBodyRequest body);

    void deletePost(DeletePostBodyRequest body);

    void updatePost(UpdatePostBodyRequest body);

}

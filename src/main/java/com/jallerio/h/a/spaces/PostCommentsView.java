/*
 * Declares the comment requests a post's comment screen can make, on top of DownloadContract's
 * members.
 */
package com.jallerio.h.a.spaces;

import com.jallerio.domain.models.spaces.post.AddCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.DeleteCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdateCommentBodyRequest;
import com.jallerio.ui.presenter.DownloadContract;

public interface PostCommentsView extends DownloadContract {

    /**
     * This calls loadPostComments, while reloadComments calls reloadPostComments, so the two are not
     * interchangeable.
     */
    void loadComments(String sortBy, String sortOrder, String postId);

    void reloadComments(String sortBy, String sortOrder, String postId);

    /**
     * Add, update and delete each take one prepared request body, which the presenter forwards as
     * it is.
     */
    void addComment(AddCommentBodyRequest body);

    /**
     * Forwarded to the interactor's setReflection.
     */
    void reflect(ReflectionRequest body);

    void updateComment(UpdateCommentBodyRequest body);

    void deleteComment(DeleteCommentBodyRequest body);

}

/*
 * Callbacks from CommentInputPanel to the post screen for its @ button, its like button and its
 * send button, which passes the stored reply target.
 */
package com.mellador.siyu.circle.input;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * The post screen's answers to its comment bar.
 */
public interface CircleDetailView {
    void openAitFriends();

    void toggleLike();

    /**
     * level 0 comments on the post, 1 answers the root comment commentId, 2 answers a reply under
     * it; index is the root comment's row.
     */
    void sendComment(String momentId, String commentId, UserInfo toUserInfo, int index, int level);
}

/*
 * A CustomAttachment holding the @ info; PublicChatHallDataManager reads its uids to post
 * PublicChatHallAitMeEvent when the signed-in user is named.
 */
package com.dratavan.xchat_android_core.public_chat_hall.attachment;

import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.bean.AitFriendsInfo;

/**
 * A chat hall message (28/282) that names friends with @.
 */
public class AitFriendsAttachment extends CustomAttachment {
    private AitFriendsInfo aitFriendsInfo;

    public AitFriendsInfo getAitFriendsInfo() {
        return aitFriendsInfo;
    }
}

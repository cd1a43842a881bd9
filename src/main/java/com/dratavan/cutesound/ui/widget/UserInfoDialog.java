/*
 * Fills the dialog_user_info layout with a user's avatar, nick and ID number. When the constructor
 * gets a UserInfo, onCreate binds it at once; otherwise onCreate asks UserModel by uid and binds
 * the answer when it arrives.
 */
package com.dratavan.cutesound.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * A user's card: avatar, nick and ID, from the info given or else fetched by uid.
 */
public class UserInfoDialog extends Dialog {

    /**
     * Read only when userInfo is null.
     */
    private final long uid;
    private final UserInfo userInfo;

    public UserInfoDialog(Context context, long uid, UserInfo userInfo) {
        super(context);
        this.uid = uid;
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info);
        // Binding must wait until after setContentView, because bind finds its views in that
        // layout.
        if (userInfo != null) {
            bind(userInfo);
        } else {
            // The false flag goes to getUserInfo unchanged; a failed lookup only prints its stack
            // trace and leaves the card empty.
            UserModel.get().getUserInfo(uid, false).subscribe(this::bind, Throwable::printStackTrace);
        }
    }

    /**
     * Sets all three views from info; the ID line puts the erbanNo, as a string, into the
     * family_member_erban_id format.
     */
    private void bind(UserInfo info) {
        ImageLoadUtils.loadAvatar(getContext(), info.getAvatar(), findViewById(R.id.iv_user_info_avatar));
        ((TextView) findViewById(R.id.tv_user_info_nick)).setText(info.getNick());
        ((TextView) findViewById(R.id.tv_user_info_id)).setText(getContext().getString(R.string.family_member_erban_id, String.valueOf(info.getErbanNo())));
    }
}

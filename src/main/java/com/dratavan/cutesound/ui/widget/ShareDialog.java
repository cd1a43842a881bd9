package com.dratavan.cutesound.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

/**
 * Picks a platform to share to.
 */
public class ShareDialog extends Dialog {
    private static final String[] PLATFORMS = {"微信", "朋友圈", "QQ"};
    private OnShareDialogItemClick listener;

    public ShareDialog(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String name : PLATFORMS) {
            TextView item = new TextView(context);
            item.setText(name);
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSharePlatformClick(new Platform(name));
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    /**
     * What is shared (1: a room).
     */
    public void setType(int type) {
        setTitle(type == 1 ? "分享房间" : "分享");
    }

    public void setOnShareDialogItemClick(OnShareDialogItemClick listener) {
        this.listener = listener;
    }

    public interface OnShareDialogItemClick {
        void onSharePlatformClick(Platform platform);
    }
}

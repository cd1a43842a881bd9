/*
 * Builds its rows in code when first created: an in-app row when type is 0, then one row per entry
 * of PLATFORMS. Each row dismisses the dialog and, if a listener is set, calls it, with platform
 * rows handing over a ShareSDK Platform built from the entry's second string. onCreate reads type
 * once, so setType must come before the dialog is first shown.
 */
package com.dratavan.cutesound.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

/**
 * Where to share: the share platforms, and for type 0 (a post) first the app's own friends.
 */
public class ShareDialog extends Dialog {

    /**
     * Each pair holds the label shown, then the name passed to new Platform.
     */
    private static final String[][] PLATFORMS = {{"微信", "Wechat"}, {"朋友圈", "WechatMoments"}, {"QQ", "QQ"}, {"QQ空间", "QZone"}};

    private int type;
    private OnShareDialogItemClick listener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnShareDialogItemClick(OnShareDialogItemClick listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        if (type == 0) {
            // Type 0 is also the field's default, so a dialog whose type was never set shows this
            // row.
            addItem(items, "App内部", () -> listener.onInAppSharingItemClick());
        }
        for (String[] platform : PLATFORMS) {
            addItem(items, platform[0], () -> listener.onSharePlatformClick(new Platform(platform[1])));
        }
        setContentView(items);
    }

    private void addItem(LinearLayout items, String text, Runnable action) {
        TextView item = new TextView(getContext());
        // 14 dp converted to pixels, e.g. 42 at density 3; left and right get twice that.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setText(text);
        item.setOnClickListener(v -> {
            // Dismissing comes first, so the dialog closes even when there is no listener.
            dismiss();
            if (listener != null) {
                action.run();
            }
        });
        items.addView(item);
    }

    public interface OnShareDialogItemClick {
        void onSharePlatformClick(Platform platform);

        /**
         * Does nothing by default, so a listener need only handle platform clicks.
         */
        default void onInAppSharingItemClick() {
        }
    }
}

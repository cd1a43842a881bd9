/*
 * Vertical stack of short-lived lines that announce gifts and magic sent in the room. Each public
 * show method builds a sentence from the event and passes it, with an image URL, to show. show
 * appends a new line at the bottom and removes it after SHOW_TIME, so several events stack up and
 * leave in the order they came. release drops every line at once.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

/**
 * Shows gifts and magic sent in the room, each as a line with its picture for 3 seconds.
 */
public class GiftV2View extends LinearLayout {
    /**
     * Milliseconds a line stays, counted from when it was added.
     */
    private static final int SHOW_TIME = 3000;

    public GiftV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void showGift(GiftReceiveInfo info) {
        show(info.getNick() + " 送给 " + info.getTargetNick() + " " + name(info.getGift()) + " x" + info.getGiftNum(), url(info.getGift()));
    }

    public void showMultiGift(MultiGiftReceiveInfo info) {
        // States how many people got the gift, e.g. three target uids give 3位麦上用户.
        show(info.getNick() + " 送给 " + info.getTargetUids().size() + "位麦上用户 " + name(info.getGift()) + " x" + info.getGiftNum(), url(info.getGift()));
    }

    public void showMagic(MagicReceivedInfo info) {
        show(info.getNick() + " 对 " + info.getTargetNick() + " 施展了 " + info.getMagic().getMagicName(), info.getMagic().getMagicIcon());
    }

    public void showMultiMagic(MultiMagicReceivedInfo info) {
        show(info.getNick() + " 对全麦施展了 " + info.getMagic().getMagicName(), info.getMagic().getMagicIcon());
    }

    private static String name(GiftInfo gift) {
        // A missing gift leaves the name blank instead of failing, and url gives null for its
        // image.
        return gift == null ? "" : gift.getGiftName();
    }

    private static String url(GiftInfo gift) {
        return gift == null ? null : gift.getGiftUrl();
    }

    private void show(String text, String image) {
        LinearLayout line = new LinearLayout(getContext());
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setBackgroundColor(0x99000000);
        ImageView picture = new ImageView(getContext());
        ImageLoadUtils.loadImage(picture, image);
        // 72 by 72 pixels, not dp, so the picture's size varies with screen density.
        line.addView(picture, new LayoutParams(72, 72));
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(0xFFFFD557);
        line.addView(label);
        addView(line);
        // Each line removes itself; if release already cleared it, removeView finds no such child
        // and does nothing.
        postDelayed(() -> removeView(line), SHOW_TIME);
    }

    /**
     * Clears what is showing.
     */
    public void release() {
        removeAllViews();
    }
}

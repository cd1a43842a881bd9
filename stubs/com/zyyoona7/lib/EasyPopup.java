// Stand-in for EasyPopup: a chainable PopupWindow builder shown next to an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    /** Vertical placement above the anchor (2 = below); horizontal centred on it or right edges aligned. */
    private static final int ABOVE = 1;
    private static final int CENTER = 0;
    private static final int ALIGN_RIGHT = 4;

    private final Context context;
    private PopupWindow popup;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutside = true;
    private boolean dim;
    private ViewGroup dimView;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public <T extends EasyPopup> T setContentView(int layoutId) {
        this.layoutId = layoutId;
        return self();
    }

    public <T extends EasyPopup> T setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return self();
    }

    public <T extends EasyPopup> T setBackgroundDimEnable(boolean enable) {
        dim = enable;
        return self();
    }

    public <T extends EasyPopup> T setDimView(ViewGroup dimView) {
        this.dimView = dimView;
        return self();
    }

    public <T extends EasyPopup> T setWidth(int width) {
        this.width = width;
        return self();
    }

    public <T extends EasyPopup> T setHeight(int height) {
        this.height = height;
        return self();
    }

    public <T extends EasyPopup> T createPopup() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popup = new PopupWindow(contentView, width, height, focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(() -> {
            if (dim && dimView != null) {
                dimView.getOverlay().clear();
            }
        });
        return self();
    }

    public <T extends View> T getView(int viewId) {
        return contentView == null ? null : contentView.findViewById(viewId);
    }

    /** vertical 1 above, 2 below; horizontal 0 centred, 4 right edges aligned, else left edges; then moved by x, y. */
    public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = width > 0 ? width : contentView.getMeasuredWidth();
        int h = height > 0 ? height : contentView.getMeasuredHeight();
        // This stub handles only CENTER and ALIGN_RIGHT. Any other value, including EasyPopup's
        // LEFT, RIGHT and ALIGN_LEFT, lines up the left edges here, whereas EasyPopup puts the
        // popup beside the anchor for LEFT and RIGHT.
        int dx = horizontal == CENTER ? (anchor.getWidth() - w) / 2 : horizontal == ALIGN_RIGHT ? anchor.getWidth() - w : 0;
        // Every vertical value except ABOVE shows the popup below the anchor here, while EasyPopup
        // can also centre it on the anchor or align their tops or bottoms.
        int dy = vertical == ABOVE ? -(anchor.getHeight() + h) : 0;
        if (dim && dimView != null) {
            ColorDrawable shade = new ColorDrawable(0x66000000);
            shade.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dimView.getOverlay().add(shade);
        }
        popup.showAsDropDown(anchor, dx + x, dy + y);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends EasyPopup> T self() {
        return (T) this;
    }
}

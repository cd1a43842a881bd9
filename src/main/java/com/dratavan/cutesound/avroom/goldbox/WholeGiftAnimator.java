/*
 * Plays a two-stage animation: the background spins once over one second, then the gift view flies
 * to the target's centre and is removed from its parent at the end.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.view.View;
import android.view.ViewGroup;

/**
 * Flies a whole-mic gift's view from where it is into the target (the record button), shrinking
 * and fading, then removes it.
 */
public class WholeGiftAnimator {

    public static void play(View giftView, View background, View target) {
        int[] from = new int[2];
        int[] to = new int[2];
        giftView.getLocationInWindow(from);
        target.getLocationInWindow(to);
        background.animate().rotation(360).setDuration(1000).start();
        // The offset is the gap between the two views' centres in window coordinates, e.g. gift at
        // x 100 width 40 and target at x 300 width 60 give 300 + 30 - 100 - 20 = 210.
        giftView.animate()
                .translationX(to[0] + target.getWidth() / 2f - from[0] - giftView.getWidth() / 2f)
                .translationY(to[1] + target.getHeight() / 2f - from[1] - giftView.getHeight() / 2f)
                .scaleX(0.2f).scaleY(0.2f).alpha(0f)
                .setStartDelay(1000).setDuration(800)
                .withEndAction(() -> ((ViewGroup) giftView.getParent()).removeView(giftView))
                .start();
    }
}

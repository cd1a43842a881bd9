/*
 * Plays a one-shot, full-screen transition animation over the app and then closes itself. onCreate
 * sets the content, starts parsing the animation asset, and configures the window as a
 * transparent, undimmed overlay pinned to the top that does not take focus. When parsing succeeds,
 * the animation is bound to the view and started, and its finish callback dismisses the dialog.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.mellador.cool.R;

public class TransitionDialog extends Dialog {
    public TransitionDialog(@NonNull Context context) {
        super(context, R.style.eo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gb);
        // Outside touches must not cancel it; the dialog dismisses itself when the animation
        // finishes.
        setCanceledOnTouchOutside(false);
        playTransition();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0f;
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;
            // NOT_TOUCH_MODAL sends touches outside this window to the windows behind it.
            // NOT_FOCUSABLE keeps input focus and key events, including back, away from this
            // dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
        }
    }

    private void playTransition() {
        SVGAImageView svgaImageView = findViewById(R.id.a2k);
        SVGAParser svgaParser = new SVGAParser(getContext());

        // The path is read from the app's assets. onError is empty, so if parsing fails no
        // animation starts and onFinished never dismisses the dialog.
        svgaParser.parse("SVGA/wheel_surf_transition.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity item) {

                svgaImageView.setVideoItem(item);

                // The animation plays one loop, and then the callback's onFinished() dismisses the dialog.
                svgaImageView.setLoops(1);
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onFinished() {
                        TransitionDialog.this.dismiss();
                    }

                    @Override
                    public void onRepeat() {

                    }
                });
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }
}

/*
 * Builds a prize-wheel widget by stacking four children in a RelativeLayout: a full-size SVGA
 * animation backdrop, a WheelView, a centred start button and an indicator image over it.
 * Construction wires the start button's click to the listener's onRotateBefore but leaves the
 * button disabled, and setConfig pushes a WheelConfig into the WheelView and then enables it.
 * rotateTo turns a position string into an index and starts the WheelView's spin, while
 * startRotate and stopRotate disable and re-enable the button and swap the indicator image.
 * onMeasure makes the layout square from the width and, once, resizes the wheel and start button
 * as fractions of that width.
 */
package com.mellador.siyu.wheelsurf.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.mellador.siyu.wheelsurf.util.BitmapUtils;

import java.util.List;

public class PrizeWheelRealView extends RelativeLayout {
    private Context context;
    /**
     * Cleared on the first onMeasure, so the layout listeners that size the wheel and start button
     * are registered only once.
     */
    private boolean firstMeasure = true;
    private ImageView indicatorView;
    /**
     * Kept here as well as in the WheelView so the start button's click handler can reach it.
     */
    private RotateListener rotateListener;
    private SVGAImageView svgaView;
    private ImageView startButton;
    private WheelView wheelView;

    public PrizeWheelRealView(Context context) {
        super(context);
        init(context, null);
    }

    public PrizeWheelRealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PrizeWheelRealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Hands the listener to the WheelView and also stores it for the start button's click. The
     * constructors create wheelView before this can be called.
     */
    public void setRotateListener(RotateListener rotateListener) {
        this.wheelView.setRotateListener(rotateListener);
        this.rotateListener = rotateListener;
    }

    /**
     * Children are added in the order SVGA view, wheel, start button, indicator. Each later child
     * draws above the earlier ones, which puts the SVGA view at the back.
     */
    private void init(Context context, AttributeSet set) {
        this.context = context;
        if (set != null) {
            // The wheelGoImg attribute supplies the start button image. The array is recycled even
            // if reading fails.
            TypedArray arr = getContext().obtainStyledAttributes(set, R.styleable.wheelSurfView);
            try {
                this.imageResId = arr.getResourceId(R.styleable.wheelSurfView_wheelGoImg, 0);
            } finally {
                arr.recycle();
            }
        }
        initSvgaView();
        // The WheelView is given the same attribute set, so it reads its attributes from the same
        // XML element.
        this.wheelView = new WheelView(context, set);
        RelativeLayout.LayoutParams wheelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wheelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Runs on a later pass of the message loop, after setLayoutParams below, and narrows
        // whatever width and height the params hold at that moment by 8dp converted to pixels.
        this.wheelView.post(new Runnable() {
            @Override
            public void run() {
                int offset = (int) BitmapUtils.dpToPx(PrizeWheelRealView.this.context, 8.0f);
                ViewGroup.LayoutParams params = PrizeWheelRealView.this.wheelView.getLayoutParams();
                params.width -= offset;
                params.height -= offset;
                PrizeWheelRealView.this.wheelView.setLayoutParams(params);
            }
        });
        this.wheelView.setLayoutParams(wheelParams);
        addView(this.wheelView);
        this.startButton = new ImageView(context);
        // imageResId stays null when there are no attributes, and is 0 when wheelGoImg is absent;
        // both cases use the built-in drawable.
        if (this.imageResId == null || this.imageResId == 0) {
            this.startButton.setImageResource(com.mellador.cool.R.drawable.am);
        } else {
            this.startButton.setImageResource(this.imageResId);
        }
        RelativeLayout.LayoutParams startButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        startButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.startButton.setLayoutParams(startButtonParams);
        addView(this.startButton);
        // The click does not start a spin here; it only passes the clicked button to
        // onRotateBefore.
        this.startButton.setOnClickListener(view -> {
            if (this.rotateListener != null) {
                this.rotateListener.onRotateBefore((ImageView) view);
            }
        });
        // Sets a 100dp square later on; the layout listener in onMeasure also writes these params,
        // so whichever runs last decides the button size.
        this.startButton.post(() -> {
            startButtonParams.width = (int) BitmapUtils.dpToPx(this.context, 100.0f);
            startButtonParams.height = (int) BitmapUtils.dpToPx(this.context, 100.0f);
            this.startButton.setLayoutParams(startButtonParams);
        });
        // Casts the start button's drawable to AnimationDrawable and loops it, so the button image
        // must be an animation-list drawable or a ClassCastException is thrown.
        startPointerAnimation();
        // The button stays disabled until setConfig has filled the wheel.
        this.startButton.setEnabled(false);
        this.indicatorView = new ImageView(context);
        this.indicatorView.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The indicator shares the start button's layout params
        this.indicatorView.setLayoutParams(startButtonParams);
        addView(this.indicatorView);
        // afu is the idle indicator image; startRotate swaps it for afv and stopRotate restores
        // it.
        this.indicatorView.setImageResource(com.mellador.cool.R.drawable.afu);
    }

    /**
     * Parses the alternate SVGA asset asynchronously and steps to frame 0 with the play flag set.
     * A parse error is ignored, which leaves the current animation showing.
     */
    public void enterMagicMode() {
        new SVGAParser(this.context).parse("SVGA/wheel_surf_maxl.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                PrizeWheelRealView.this.svgaView.setVideoItem(videoItem);
                PrizeWheelRealView.this.svgaView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Reloads the normal asset, the same one initSvgaView loads during construction.
     */
    public void exitMagicMode() {
        new SVGAParser(this.context).parse("SVGA/wheel_surf_normal.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                PrizeWheelRealView.this.svgaView.setVideoItem(videoItem);
                PrizeWheelRealView.this.svgaView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The SVGA view fills the whole widget and is stretched with FIT_XY. Its video arrives through
     * the parse callback at some point after construction.
     */
    private void initSvgaView() {
        this.svgaView = new SVGAImageView(this.context);
        new SVGAParser(this.context).parse("SVGA/wheel_surf_normal.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                PrizeWheelRealView.this.svgaView.setVideoItem(videoItem);
                PrizeWheelRealView.this.svgaView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
            }
        });
        this.svgaView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams animationParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.svgaView.setLayoutParams(animationParams);
        addView(this.svgaView);
    }

    /**
     * If an animation is already held, it is stopped before the drawable is read again, so a
     * replaced button image starts fresh and the old one does not keep running.
     */
    private void startPointerAnimation() {
        if (this.animationDrawable == null) {
            this.animationDrawable = (AnimationDrawable) this.startButton.getDrawable();
            this.animationDrawable.setOneShot(false);
            this.animationDrawable.start();
            return;
        }
        this.animationDrawable.stop();
        this.animationDrawable = (AnimationDrawable) this.startButton.getDrawable();
        this.animationDrawable.setOneShot(false);
        this.animationDrawable.start();
    }

    /**
     * A disabled view receives no clicks, so no further onRotateBefore can fire while the wheel
     * turns.
     */
    public void startRotate() {
        this.startButton.setEnabled(false);
        this.indicatorView.setImageResource(com.mellador.cool.R.drawable.afv);
    }

    public void stopRotate() {
        this.startButton.setEnabled(true);
        this.indicatorView.setImageResource(com.mellador.cool.R.drawable.afu);
    }

    /**
     * Builder-style holder whose setters return this, and build returns the same object. setConfig
     * skips any field left at zero or null, so no WheelView setter is called for it.
     */
    public static final class WheelConfig {
        private Integer[] colors;
        private String[] descriptions;
        private Integer extraImgRes = 0;
        private Integer huanImgRes = 0;
        private List<Bitmap> icons;
        private Integer mainImgRes = 0;
        private int minTimes = 0;
        private int textColor = 0;
        private float textSize = 0.0f;
        private int type = 0;
        private int typeNum = 0;
        private int varTime = 0;

        public final WheelConfig setType(int type) {
            this.type = type;
            return this;
        }

        public final WheelConfig setTypeNum(int typeNum) {
            this.typeNum = typeNum;
            return this;
        }

        public final WheelConfig setDescriptions(String[] descriptions) {
            this.descriptions = descriptions;
            return this;
        }

        public final WheelConfig setIcons(List<Bitmap> icons) {
            this.icons = icons;
            return this;
        }

        public final WheelConfig setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public final WheelConfig setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public final WheelConfig build() {
            return this;
        }
    }

    private boolean configured = false;
    /**
     * Resource id read from the wheelGoImg attribute; it stays null when the view is built without
     * attributes.
     */
    private Integer imageResId;
    /**
     * Looping animation taken from the start button's drawable by startPointerAnimation.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Zero means "leave unset", so a real zero value cannot be applied; for example, a textColor
     * of 0 is never sent. applyConfig runs after all setters, and only then is the start button
     * enabled.
     */
    public void setConfig(WheelConfig cfg) {
        if (cfg.colors != null) {
            this.wheelView.setColors(cfg.colors);
        }
        if (cfg.descriptions != null) {
            this.wheelView.setDeses(cfg.descriptions);
        }
        if (cfg.huanImgRes != 0) {
            this.wheelView.setHuanImgRes(cfg.huanImgRes);
        }
        if (cfg.icons != null) {
            this.wheelView.setIcons(cfg.icons);
        }
        if (cfg.mainImgRes != 0) {
            this.wheelView.setMainImgRes(cfg.mainImgRes);
        }
        if (cfg.minTimes != 0) {
            this.wheelView.setMinTimes(cfg.minTimes);
        }
        if (cfg.textColor != 0) {
            this.wheelView.setTextColor(cfg.textColor);
        }
        if (cfg.textSize != 0.0f) {
            this.wheelView.setTextSize(cfg.textSize);
        }
        if (cfg.type != 0) {
            this.wheelView.setType(cfg.type);
        }
        if (cfg.varTime != 0) {
            this.wheelView.setVarTime(cfg.varTime);
        }
        if (cfg.typeNum != 0) {
            this.wheelView.setTypeNum(cfg.typeNum);
        }
        this.wheelView.applyConfig();
        this.configured = true;
        this.startButton.setEnabled(true);
    }

    /**
     * A null or empty position is ignored. Otherwise the index from getPrizeIndex is passed to the
     * WheelView's startRotate.
     */
    public void rotateTo(String position) {
        if (!TextUtils.isEmpty(position)) {
            if (this.wheelView != null) {
                this.wheelView.startRotate(this.wheelView.getPrizeIndex(position));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension takes the offered size, or 0 when the spec is UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int measuredWidth = getMeasuredWidth();
        // Children are measured in an exact square from the view width, whatever height was
        // offered.
        int squareSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
        // On the first pass, size the start button and the wheel relative to the view width
        if (this.firstMeasure) {
            this.firstMeasure = false;
            // Each listener removes itself on its first call, so it runs once. It captures
            // measuredWidth from this first pass, so later width changes do not resize these
            // children.
            this.startButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(19)
                @Override
                public void onGlobalLayout() {
                    PrizeWheelRealView.this.startButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    float width = PrizeWheelRealView.this.startButton.getMeasuredWidth();
                    float height = PrizeWheelRealView.this.startButton.getMeasuredHeight();
                    // Width is 17% of the view width, and height keeps the button's measured
                    // aspect ratio. A 1080px view with a 200x240 button gives 183 by 220.
                    int start_w = (int) (((float) measuredWidth) * 0.17);
                    int start_h = (int) ((((float) measuredWidth) * 0.17 * height) / width);
                    ViewGroup.LayoutParams params = PrizeWheelRealView.this.startButton.getLayoutParams();
                    params.width = start_w;
                    params.height = start_h;
                    PrizeWheelRealView.this.startButton.setLayoutParams(params);
                }
            });
            this.wheelView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(19)
                @Override
                public void onGlobalLayout() {
                    PrizeWheelRealView.this.wheelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ViewGroup.LayoutParams params = PrizeWheelRealView.this.wheelView.getLayoutParams();
                    // The wheel is a square 72.1875% of the view width, so 1080px gives 779.
                    int size = (int) (((float) measuredWidth) * 0.721875f);
                    params.width = size;
                    params.height = size;
                    PrizeWheelRealView.this.wheelView.setLayoutParams(params);
                }
            });
        }
        // RelativeLayout measures with the square spec and records its own size from it, which
        // replaces the dimensions set above, so the widget ends up width by width.
        super.onMeasure(squareSpec, squareSpec);
    }
}

/*
 * Exposes the wheel dialog's views by id through PlainBinding's view lookup, and takes only
 * variable 7, the click listener.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;
import com.mellador.siyu.wheelsurf.view.MagicProgressView;
import com.mellador.siyu.wheelsurf.view.PrizeWheelRealView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The wheel dialog (layout dk); variable 7 is the click listener of its buttons.
 */
public class ActivityWheelSurfBinding extends PlainBinding {
    /**
     * These fields are final and set once in the constructor, so they refer to the views of this
     * root only.
     */
    public final RadioGroup rgCount;
    public final TextView tvCost;
    public final TextView tvTurnAvailable;
    public final TextView tvGoldNum;
    public final TextView tvMagicValue;
    public final SVGAImageView magicMaxSvga;
    public final MagicProgressView magicProgress;
    public final BetterMarqueeView marqueeView;
    public final PrizeWheelRealView prizeWheel;

    public ActivityWheelSurfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rgCount = view(R.id.rg_count);
        tvCost = view(R.id.tv_cost);
        tvTurnAvailable = view(R.id.tv_turn_available);
        tvGoldNum = view(R.id.tv_gold_num);
        tvMagicValue = view(R.id.tv_magic_value);
        magicMaxSvga = view(R.id.magic_max_svga);
        magicProgress = view(R.id.magic_progress);
        marqueeView = view(R.id.marquee_view);
        prizeWheel = view(R.id.prize_wheel);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false, telling the caller the variable isn't bound here.
        if (variableId != 7) {
            return false;
        }
        // One listener serves ten views, so it has to branch on the clicked view's id. Several of
        // these views are not held as fields, so only the listener reaches them.
        setClickListener((View.OnClickListener) value, R.id.agl, R.id.agr, R.id.uu, R.id.aqe, R.id.ux, R.id.asw,
                R.id.rr, R.id.alt, R.id.si, R.id.an4);
        return true;
    }
}

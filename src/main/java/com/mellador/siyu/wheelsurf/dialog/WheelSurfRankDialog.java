/*
 * Bottom sheet dialog with two pages of draw records, switched by a radio group. onCreateDialog
 * builds a title-less, dimmed dialog anchored to the bottom of the screen. onCreateView inflates
 * the content, wires the close view to dismiss, and calls setupPager, which fills the pager with
 * two WheelSurfRecordFragment instances and links the radio buttons to the page indexes.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.dratavan.cutesound.avroom.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.avroom.widget.RoomRankNoChangePageViewPager;
import com.dratavan.xchat_android_library.utils.ScreenUtil;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.ui.WheelSurfRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 抽奖排行榜 </p>
 */
public class WheelSurfRankDialog extends AppCompatDialogFragment {

    private View contentView;
    private RadioGroup tabGroup;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no host activity there is no context for the custom dialog, so the default dialog
        // from the superclass is returned instead.
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.e9);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fp);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog fills the screen width, sits at the bottom and is 500dp tall. The dim
                // amount of 0.5 half-darkens the screen behind it, and the transparent window
                // background lets the layout's own background show.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = ScreenUtil.dip2px(getContext(), 500);
                window.setAttributes(lp);
                window.setDimAmount(0.5f);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            } else {
                return super.onCreateDialog(savedInstanceState);
            }
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupPager reads contentView, so this view must be inflated before setupPager runs.
        contentView = inflater.inflate(R.layout.fp, container, false);
        contentView.findViewById(R.id.a2g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setupPager();
        return contentView;
    }


    private void setupPager() {
        final RoomRankNoChangePageViewPager pager = contentView.findViewById(R.id.a2i);
        List<Fragment> fragments = new ArrayList<>();
        // The pages are built with newInstance(false) at index 0 and newInstance(true) at index 1.
        // The radio listener below relies on this order.
        fragments.add(WheelSurfRecordFragment.newInstance(false));
        fragments.add(WheelSurfRecordFragment.newInstance(true));
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // A limit of 2 covers both pages, so the page that is not shown stays alive instead of
        // being destroyed and rebuilt on each switch.
        pager.setOffscreenPageLimit(2);
        tabGroup = contentView.findViewById(R.id.a_z);
        // Only the two known button ids move the pager, with smooth scrolling off so the switch is
        // instant. Any other checked id, including -1 when the check is cleared, leaves the page
        // unchanged.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int id = group.getCheckedRadioButtonId();
            if (id == R.id.a9y) {
                pager.setCurrentItem(0, false);
            } else if (id == R.id.a9x) {
                pager.setCurrentItem(1, false);
            }
        });

    }
}

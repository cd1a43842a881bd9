/*
 * Shows two rank pages in a 500 dp tall panel pinned to the bottom of the screen, with a radio
 * group to switch between them. onCreateDialog builds a title-less, full-width window with half
 * dim and a transparent background. It falls back to the default dialog when there is no activity
 * or no window. onCreateView inflates the content, wires the close view and calls initTabs, which
 * puts both pages into the pager and lets the radio buttons choose the page.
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

import com.dratavan.cutesound.avroom.adapter.RankFragmentPagerAdapter;
import com.dratavan.cutesound.avroom.widget.RoomRankNoChangePageViewPager;
import com.dratavan.xchat_android_library.utils.DisplayUtils;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.ui.WheelSurfMagicRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */

public class RankDialogFragment extends AppCompatDialogFragment {
    private View rootView;
    private RadioGroup tabGroup;


    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity there is no context for the custom dialog, so the default one is
        // returned.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.e9);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fq);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 500 dp is converted to pixels so the panel keeps the same physical height at every
            // screen density.
            params.height = DisplayUtils.dip2px(getContext(), 500.0F);
            window.setAttributes(params);
            window.setDimAmount(0.5f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fq, container, false);
        rootView.findViewById(R.id.a2g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initTabs();
        return rootView;
    }

    private void initTabs() {
        final RoomRankNoChangePageViewPager viewPager = rootView.findViewById(R.id.a2i);
        List<Fragment> fragments = new ArrayList<>();
        // Each page is a WheelSurfMagicRankFragment built with a different argument, 1 for the
        // first page and 2 for the second. This order fixes the page indexes the radio listener
        // uses.
        fragments.add(WheelSurfMagicRankFragment.newInstance(1));
        fragments.add(WheelSurfMagicRankFragment.newInstance(2));
        viewPager.setAdapter(
                new RankFragmentPagerAdapter(getChildFragmentManager(),
                        fragments));
        // A limit of 2 keeps both pages created, so switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(2);
        tabGroup = rootView.findViewById(R.id.a_z);
        // a9y selects page 0 and a9x selects page 1, both without a scroll animation; any other id
        // leaves the current page unchanged.
        tabGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.a9y:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.a9x:
                    viewPager.setCurrentItem(1, false);
                    break;
                default:
                    break;
            }
        });
    }

}

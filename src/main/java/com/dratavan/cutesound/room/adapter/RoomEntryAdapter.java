/*
 * Builds, once in the constructor, the icons offered as pager pages. The treasure box icon comes
 * first if the box is not closed, then the wheel icon if the turntable is on, so there are zero,
 * one or two pages. Tapping the box opens a choice dialog when a fragment manager was given,
 * otherwise a box screen in mode 1. Tapping the wheel opens `WheelSurfDialog`.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.BoxChooseDialog;
import com.dratavan.cutesound.avroom.goldbox.BoxUtils;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.mellador.siyu.wheelsurf.dialog.WheelSurfDialog;

import java.util.ArrayList;
import java.util.List;

public class RoomEntryAdapter extends StaticPagerAdapter {
    private FragmentManager fragmentManager;
    private Context context;
    private List<ImageView> entryViews = new ArrayList<>();
    private Boolean enableGoldBox;
    /**
     * Kept separately so `setTreasureBoxIcon` can change its image. It is null when the box was
     * closed at construction.
     */
    private ImageView treasureBoxIcon;

    public RoomEntryAdapter(FragmentManager fragmentManager, Context context, Boolean enableGoldBox) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.enableGoldBox = enableGoldBox;
        // `BoxUtils` is read only here, so later changes to the box or turntable state do not add
        // or remove pages.
        if(!BoxUtils.isBoxClosed()) {
            treasureBoxIcon = createTreasureBoxEntry();
            entryViews.add(treasureBoxIcon);
        }
        if(BoxUtils.isTurnTableOn()) {
            entryViews.add(createWheelEntry());
        }
    }

    @Override
    public View getView(ViewGroup viewGroup, int position) {
        return entryViews.get(position);
    }

    private ImageView createWheelEntry() {
        ImageView entryIcon = new ImageView(context);
        entryIcon.setImageResource(R.drawable.room_ic_zhuanpan_entrance);
        entryIcon.setOnClickListener(v-> new WheelSurfDialog(context, fragmentManager).show());
        return entryIcon;
    }

    private ImageView createTreasureBoxEntry() {
        ImageView entryIcon = new ImageView(context);
        entryIcon.setImageResource(R.drawable.room_treasure_box);
        entryIcon.setOnClickListener(v->{
            // With no fragment manager there is no choice dialog, and the box screen opens
            // directly in mode 1.
            if (fragmentManager != null) {
                BoxChooseDialog dialog = new BoxChooseDialog(context, enableGoldBox);
                dialog.setListener(this::showBoxDialog);
                dialog.show();
            } else {
                new GoldBoxActivity(context, 1).show();
            }
        });
        return entryIcon;
    }

    /**
     * Maps the dialog choice to a screen mode: choice 0 gives mode 1 and choice 1 gives mode 2.
     * Any other choice, such as 2, opens nothing.
     */
    private void showBoxDialog(int choice) {
        if (choice == 0) {
            new GoldBoxActivity(context, 1).show();
        } else if (choice == 1) {
            new GoldBoxActivity(context, 2).show();
        }
    }

    @Override
    public int getCount() {
        return entryViews.size();
    }

    /**
     * Precondition: the box entry exists, meaning `BoxUtils.isBoxClosed()` was false when this
     * adapter was built. Otherwise the field is null.
     */
    public void setTreasureBoxIcon(int resId) {
        treasureBoxIcon.setImageResource(resId);
        notifyDataSetChanged();
    }
}

package com.dratavan.cutesound.avroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.binding.FragmentRoomContentBinding;
import com.dratavan.cutesound.room.adapter.RoomEntryAdapter;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_library.annotation.LayoutId;

import java.util.List;

/**
 * The room's content under its header: the activity entries (gold box, wheel) in roomActView;
 * a tap on roomActView opens the entry shown.
 */
@LayoutId(layout = R.layout.fragment_room_content)
public class RoomContentFragment extends BaseBindingFragment<FragmentRoomContentBinding> {
    private RoomEntryAdapter entryAdapter;
    private List<ActionDialogInfo> actionDialogs;

    public FragmentRoomContentBinding binding;

    public static RoomContentFragment newInstance(boolean roomMin) {
        RoomContentFragment fragment = new RoomContentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("roomMin", roomMin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {
        binding = mBinding;
        binding.roomActView.setOnClickListener(v -> {
            ViewPager pager = binding.roomActView.getViewPager();
            if (entryAdapter.getCount() > 0) {
                entryAdapter.getView(pager, pager.getCurrentItem()).performClick();
            }
        });
        showEntries();
    }

    private void showEntries() {
        entryAdapter = new RoomEntryAdapter(getChildFragmentManager(), mContext, true);
        binding.roomActView.setAdapter(entryAdapter);
        binding.roomActView.setPlayDelay(3000);
    }

    /**
     * Another room: its entries are read again.
     */
    public void onNewIntent(Intent intent) {
        if (binding != null) {
            showEntries();
        }
    }

    public void setActionDialogs(List<ActionDialogInfo> actionDialogs) {
        this.actionDialogs = actionDialogs;
    }
}

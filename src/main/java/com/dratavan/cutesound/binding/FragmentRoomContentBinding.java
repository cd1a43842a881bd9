/*
 * Holds the room content's activity banner pager and gift view, resolved once by id in the
 * constructor; nothing is bound, so the fragment fills and wires both.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.dratavan.cutesound.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * The room's content (layout fragment_room_content).
 */
public class FragmentRoomContentBinding extends PlainBinding {
    public final RollPagerView roomActView;
    public final View roomGift;

    public FragmentRoomContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        roomActView = view(R.id.room_act_view);
        roomGift = view(R.id.room_gift);
    }
}

/*
 * A dialog that shows the prizes from one box opening in a four-column grid. The caller hands over
 * the prize list with setPrizes. The list is put into a new adapter each time the dialog is
 * attached to its window.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.DialogBoxResultBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.List;

/**
 * 类描述：显示开宝箱结果
 */

@ContentLayout(layout = R.layout.dialog_box_result)
public class BoxResultDialog extends BaseBoxDialog<DialogBoxResultBinding> {

    private List<PrizeInfo> prizes;

    /**
     * Call this before the dialog is shown. onAttachedToWindow reads the list, so a later call
     * does not change a list already on screen.
     */
    public void setPrizes(List<PrizeInfo> prizes) {
        this.prizes = prizes;
    }

    public BoxResultDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // Four columns, so for example ten prizes fill two full rows and half of a third.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh adapter on each attach, so showing the dialog again shows the current prize
        // list.
        BaseAdapter adapter = new BaseAdapter(R.layout.item_box_result, 3);
        binding.recyclerView.setAdapter(adapter);
        adapter.setNewData(prizes);
    }
}

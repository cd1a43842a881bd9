/*
 * A dialog that shows the prize pool for one box type in a three-column grid. A JackpotViewModel
 * for that type is bound to the layout, and its first page is requested as soon as the views are
 * set up.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.DialogBoxJackpotBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(layout = R.layout.dialog_box_jackpot)
public class JackpotDialog extends BaseBoxDialog<DialogBoxJackpotBinding> {

    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int boxType = 1;
    public JackpotDialog(Context context, int boxType) {
        super(context);
        this.boxType = boxType;
    }

    @Override
    protected void setupViews() {
        // A new view model is created for each setupViews call, built for the box type given at
        // construction.
        final JackpotViewModel jackpotViewModel = new JackpotViewModel(boxType);
        binding.setViewModel(jackpotViewModel);

        BaseAdapter adapter = new BaseAdapter(R.layout.item_box_jackpot, 3);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(adapter);

        // false requests the first page rather than a further page, and the returned subscription
        // is not kept.
        jackpotViewModel.loadData(false).subscribe();
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }
}

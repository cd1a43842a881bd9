/*
 * A dialog that shows the box rules. It asks BoxModel for the rule, showing a loading indicator
 * through LoadingTransformer, then loads the rule's image URL into the rule image view. The close
 * button goes through the base class's closeDialog().
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.DialogBoxHelpBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.utils.rx.LoadingTransformer;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(layout = R.layout.dialog_box_help)
public class BoxHelpDialog extends BaseBoxDialog<DialogBoxHelpBinding> {

    public BoxHelpDialog(Context context) {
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
        // The request starts each time setupViews runs, and the subscription is not stored.
        BoxModel.get().getRule()
                .compose(new LoadingTransformer<>(true))
                .subscribe(rule -> {
                    // Logs the rule URL at error level before the image is loaded.
                    LogUtil.e(rule.getRuleUrl());
                    ImageLoadUtils.loadImage(getContext(), rule.getRuleUrl(), binding.ruleImage);
                });
    }
}

/*
 * Loads the prizes of one box type through the paged list base. Each loadData asks getJackpot for
 * the type fixed at construction, and BaseListViewModel keeps the page, rows and errors.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;

import java.util.List;

import io.reactivex.Single;

/**
 * The prizes a box type can give.
 */
public class JackpotViewModel extends BaseListViewModel<PrizeInfo> {
    private final int boxType;

    public JackpotViewModel(int boxType) {
        this.boxType = boxType;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        return BoxModel.get().getJackpot(boxType);
    }
}

/*
 * Supplies prize-record pages to BaseListViewModel. Each page is fetched from BoxModel for the
 * current user and record type, with a page size of 300.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.utils.CommonUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;

import java.util.List;

import io.reactivex.Single;

public class PrizeRecordViewModel extends BaseListViewModel<PrizeInfo> {

    private String type;
    public PrizeRecordViewModel(String type) {
        this.type = type;
        // Replaces the base class's page size, so each request asks for up to 300 records.
        this.pageSize = 300;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        // page and pageSize come from the base class, which moves page forward on load-more and
        // resets it on refresh.
        return BoxModel.get().getPrizeRecord(page, pageSize,type, CommonUtils.getCurrentUid());
    }
}

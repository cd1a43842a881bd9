/*
 * Shows the records the user received: likes for type 0, or comments and mentions for any other
 * type. The type is read from the intent and drives the title, the empty-state text and the
 * adapter's item mode. It is also copied to the view model before loading. The empty view is built
 * beforehand so it can be attached if the first load returns nothing. Tapping a record opens its
 * circle's detail unless its status marks it deleted, and tapping the sender views opens the
 * sender's profile.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.binding.ActivityRecordBinding;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_library.annotation.ActivityLayout;
import com.mellador.cool.R;
import com.mellador.siyu.circle.adapter.RecordAdapter;
import com.mellador.siyu.circle.viewmodel.RecordViewModel;

@ActivityLayout(layout = R.layout.cf)
public class RecordActivity extends BaseVmActivity<ActivityRecordBinding, RecordViewModel> {
    private int type;
    private View emptyView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected RecordViewModel creatModel() {
        return new RecordViewModel();
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            initTitleBar("我收到的赞");
        } else {
            initTitleBar("评论和@");
        }
        getViewModel().type = type;
        initEmptyView();
        RecordAdapter adapter = new RecordAdapter(R.layout.ll, 27);
        adapter.setItemMode(type);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            RecordBean bean = (RecordBean) adapter.getItem(position);
            // Status 1 means the comment was deleted and 2 means the circle was deleted. Both stop
            // with a toast instead of navigating, and any other value falls through.
            switch (bean.getStatus()) {
                case 1:
                    toast("该评论已被删除，无法跳转");
                    return;
                case 2:
                    toast("该圈圈已被删除，无法跳转");
                    return;
            }
            MeCircleBean circleBean = bean.getMomentEntity();
            // Navigates only when the record carries a circle.
            if (circleBean != null) {
                CircleDetailActivity.start(this, circleBean.id);
            }
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            RecordBean bean = (RecordBean) adapter.getItem(position);
            if (bean == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ri://点击进入发送者主页
                case R.id.awv:
                    Navigator.openUserInfo(this, bean.getSendUser().getUid());
                    break;
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);

        // The empty view is attached only when the first load returns null or an empty list.
        getViewModel().loadData(false)
                .subscribe(list -> {
                    if (list == null || list.isEmpty()) {
                        adapter.setEmptyView(emptyView);
                    }
                });

    }

    private void initEmptyView() {
        // The text depends on type, so this must run after init has read it.
        emptyView = LayoutInflater.from(this).inflate(R.layout.mu, null, false);
        TextView tipTv = emptyView.findViewById(R.id.ams);
        if (type == 0) {
            tipTv.setText("还没有收到赞哦");
        } else {
            tipTv.setText("还没有收到评论和@哦");
        }
    }
}

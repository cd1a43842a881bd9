/*
 * Shows the ranking list for one rank type, read from the "type" argument, plus a pinned row for
 * the current user. onFindViews sets up the list, the divider and pull-to-refresh. onInitArguments
 * stores the type and starts the first load, and each pull-to-refresh repeats that load. loadData
 * asks the view model for the rank, fills the adapter and hands the user's own entry to
 * showMeInfo, which rebuilds that row's rank text, badge and prize area each time. Type 2 makes
 * both the list and the own row show ranks instead of prize icons.
 */
package com.mellador.siyu.wheelsurf.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.binding.ItemRecyclerViewWheelSurfMagicRankItemBinding;
import com.dratavan.cutesound.binding.WheelSurfFragmentRoomCommonBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMagicRankBean;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMeInfo;
import com.dratavan.xchat_android_library.annotation.ActLayoutRes;
import com.dratavan.xchat_android_library.utils.ScreenUtil;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.adapter.WheelSurfMagicRankAdapter;
import com.mellador.siyu.wheelsurf.viewmodel.WheelSurfViewModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

@ActLayoutRes(R.layout.wheel_surf_fragment_room_common)
public class WheelSurfMagicRankFragment extends BaseVmFragment<WheelSurfFragmentRoomCommonBinding, BaseViewModel> {

    /**
     * Created in onFindViews; the success callback of loadData writes the list into it.
     */
    private WheelSurfMagicRankAdapter adapter;
    /**
     * Sent to the server as turnRankType and used to choose the display; it is 1 until
     * onInitArguments reads the argument.
     */
    private int rankType = 1;
    /**
     * A separate view model used only for the rank request, not the one creatModel returns.
     */
    private WheelSurfViewModel viewModel = new WheelSurfViewModel();

    @Override
    public void initiate() {

    }

    @Override
    public void onFindViews() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WheelSurfMagicRankAdapter();
        // The whole rank arrives in one response, so paging stays off.
        adapter.setEnableLoadMore(false);
        mBinding.recyclerView.setAdapter(adapter);
        // Divider in the divider color, inset 26 dp on both sides so it does not run edge to edge.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, R.color.color_divider);
        itemDecoration.setMarginStartAndEnd(ScreenUtil.dip2px(getContext(), 26), ScreenUtil.dip2px(getContext(), 26));
        mBinding.recyclerView.addItemDecoration(itemDecoration);

        // A pull reloads the whole rank for the same rankType.
        mBinding.swipeRefresh.setOnRefreshListener(() -> loadData(true));
    }

    /**
     * The request uses rankType as it stands when called. On success, setExValue runs on the list
     * before setNewData, the own row is redrawn and the spinner stops. On error only the spinner
     * stops, so the previous list stays on screen. The disposable joins the fragment's composite
     * so it is disposed with the others.
     */
    private void loadData(boolean isRefresh) {
        Disposable disposable = viewModel.loadMagicRank(rankType).subscribe(bean -> {
            List<WheelSurfMagicRankBean.TurnRankVoList> list = bean.getTurnRankVoList();
            WheelSurfMagicRankBean.setExValue(list);
            showMeInfo(bean.getMe());
            // Only type 2 turns showRank on, and nothing here turns it off again; rankType stays
            // the same for the life of the fragment.
            if (rankType == 2) {
                adapter.showRank = true;
            }
            adapter.setNewData(list);
            mBinding.swipeRefresh.setRefreshing(false);
        }, throwable -> {
            mBinding.swipeRefresh.setRefreshing(false);
        });
        mCompositeDisposable.add(disposable);
    }

    private void showMeInfo(WheelSurfMeInfo meInfo) {
        ItemRecyclerViewWheelSurfMagicRankItemBinding layout = mBinding.layoutMe;
        // seqNo drives both the rank text and the badge below, whether or not isRank is true.
        int rank = meInfo.getSeqNo();
        // When isRank is false, a fixed label replaces the number.
        if (meInfo.isRank()) {
            mBinding.layoutMe.layoutRoot.setVisibility(View.VISIBLE);
            mBinding.layoutMe.tvRank.setText(rank+"");
        } else {
            mBinding.layoutMe.layoutRoot.setVisibility(View.VISIBLE);
            mBinding.layoutMe.tvRank.setText("未上榜");
        }
        ImageLoadUtils.loadAvatar(layout.ivAvatar, meInfo.getAvatar());
        // A seqNo of 2 picks the second-place badge; 4 or 0 reach default, and resource 0 clears
        // any badge left from an earlier load.
        switch (rank) {
            case 1:
                mBinding.layoutMe.rankBadge.setBackgroundResource(R.drawable.ic_rank_first);
                break;
            case 2:
                mBinding.layoutMe.rankBadge.setBackgroundResource(R.drawable.ic_rank_second);
                break;
            case 3:
                mBinding.layoutMe.rankBadge.setBackgroundResource(R.drawable.ic_rank_third);
                break;
            default:
                mBinding.layoutMe.rankBadge.setBackgroundResource(0);
                break;
        }
        // Each load adds new child views here, so without clearing them a refresh would stack a
        // second set after the first.
        mBinding.layoutMe.layoutPrizes.removeAllViews();
        // The own row gets a fixed background that sets it apart from the list rows.
        mBinding.layoutMe.layoutRoot.setBackgroundColor(Color.parseColor("#8065A3"));

        layout.tvNick.setText(meInfo.getNick());
        // For type 2, rank 1 shows an image sized 65 by 50 dp, and any other rank shows its number
        // as centered white 13 dp text.
        if (rankType == 2) {
            if (rank == 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.ic_week_rank_first);
                layout.layoutPrizes.addView(imageView);
                // Layout params are read after addView because a freshly created view has none
                // until its parent assigns them.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = ScreenUtil.dip2px(mContext, 65);
                params.height = ScreenUtil.dip2px(mContext, 50);
                imageView.setLayoutParams(params);
            } else {
                TextView textView = new TextView(mContext);
                textView.setText(rank + "");
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                layout.layoutPrizes.addView(textView);
            }
        } else {
            // For other types, each PrizeInfo gets one inflated view holding its icon and the
            // count from formatXNum. A null list leaves the area empty.
            List<PrizeInfo> list = meInfo.getPrizeRankVos();
            if (list != null) {
                for (PrizeInfo info : list) {
                    View viewRoot = LayoutInflater.from(mContext).inflate(R.layout.item_wheel_surf_prize, null);
                    ImageView imgIcon = viewRoot.findViewById(R.id.iv_prize);
                    ImageLoadUtils.loadAvatar(imgIcon, info.getPrizeImgUrl());
                    TextView textNum = viewRoot.findViewById(R.id.tv_prize_num);
                    textNum.setText(info.formatXNum());
                    layout.layoutPrizes.addView(viewRoot);
                    // The cast holds only when the parent hands out LinearLayout params. With 2 dp
                    // on each side, neighbouring icons end up 4 dp apart.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewRoot.getLayoutParams();
                    lp.leftMargin = ScreenUtil.dip2px(mContext, 2);
                    lp.rightMargin = ScreenUtil.dip2px(mContext, 2);
                    viewRoot.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // A missing argument falls back to type 1. The first load starts only once the type is
        // known.
        rankType = bundle.getInt("type", 1);
        loadData(true);
    }

    /**
     * The type goes into the arguments Bundle, which onInitArguments reads back.
     */
    public static WheelSurfMagicRankFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        WheelSurfMagicRankFragment fragment = new WheelSurfMagicRankFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

}

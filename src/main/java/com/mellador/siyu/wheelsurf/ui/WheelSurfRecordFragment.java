/*
 * Shows the paged list of draw records, either for the current room or for all rooms depending on
 * the "isAll" argument. The page counter is shared by load-more, refresh and error handling.
 * Load-more raises it before loading, refresh resets it to 1, and a failed load-more steps it
 * back. loadData either replaces or appends the list and compares the result with the view model's
 * page size to decide whether paging goes on. The layout's own-user row is hidden here, and an
 * empty view appears when there are no records.
 */
package com.mellador.siyu.wheelsurf.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.binding.WheelSurfFragmentRoomCommonBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_library.annotation.ActLayoutRes;
import com.dratavan.xchat_android_library.utils.ScreenUtil;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.adapter.WheelSurfRecordAllAdapter;
import com.mellador.siyu.wheelsurf.viewmodel.WheelSurfViewModel;

import io.reactivex.disposables.Disposable;

@ActLayoutRes(R.layout.wheel_surf_fragment_room_common)
public class WheelSurfRecordFragment extends BaseVmFragment<WheelSurfFragmentRoomCommonBinding, BaseViewModel> {

    private WheelSurfRecordAllAdapter adapter;
    /**
     * False limits the records to the current room, because loadRecords sends roomUid only in that
     * case.
     */
    private boolean isAll = false;
    private WheelSurfViewModel viewModel = new WheelSurfViewModel();
    /**
     * The 1-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    public void initiate() {

    }

    @Override
    public void onFindViews() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WheelSurfRecordAllAdapter();
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter goes up before the request so that loadData asks for the next page.
                page++;
                loadData(false);
            }
        }, mBinding.recyclerView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, R.color.color_divider);
        itemDecoration.setMarginStartAndEnd(ScreenUtil.dip2px(getContext(), 26), ScreenUtil.dip2px(getContext(), 26));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            // The counter goes back to 1 first; otherwise a refresh would fetch the page after the
            // last one loaded.
            page = 1;
            loadData(true);
        });
        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(createEmptyView(mContext));
        // Records have no per-user summary, so the shared layout's own row stays hidden.
        mBinding.layoutMe.layoutRoot.setVisibility(View.GONE);
    }

    /**
     * isRefresh chooses between replacing and appending. On the append path with PAGE_SIZE 15, a
     * page of 15 calls loadMoreComplete so the next scroll asks for page + 1, while a page of 7
     * calls loadMoreEnd and paging stops.
     */
    private void loadData(boolean isRefresh) {
        Disposable disposable = viewModel.loadRecords(isAll, page).subscribe(list -> {
            if (isRefresh) {
                adapter.setNewData(list);
                mBinding.swipeRefresh.setRefreshing(false);
                // A full page leaves load-more on. A page of 9 ends paging.
                if (list.size() >= WheelSurfViewModel.PAGE_SIZE) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd(false);
                }
            } else {
                adapter.addData(list);
                if (list.size() < WheelSurfViewModel.PAGE_SIZE) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }

        }, throwable -> {
            // On a failed refresh the page stays at 1 and the old list remains.
            mBinding.swipeRefresh.setRefreshing(false);
            if (!isRefresh) {
                // The failed page is asked for again by the next load-more.
                page--;
                adapter.loadMoreFail();
            }
        });
        mCompositeDisposable.add(disposable);
    }


    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // A missing argument means false, which limits the list to the current room.
        isAll = bundle.getBoolean("isAll", false);
        loadData(true);
    }

    public static WheelSurfRecordFragment newInstance(boolean isAll) {
        Bundle bundle = new Bundle();
        WheelSurfRecordFragment fragment = new WheelSurfRecordFragment();
        bundle.putBoolean("isAll", isAll);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A static helper that needs only a Context. Match-parent params let the empty view fill the
     * list area, and it carries a fixed text and image.
     */
    public static View createEmptyView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = view.findViewById(R.id.tv_empty);
        textView.setText("暂无中奖礼物，继续加油喔~");
        ImageView imageView = view.findViewById(R.id.iv_empty);
        imageView.setImageResource(R.drawable.ic_empty_record);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the pending requests here keeps their callbacks from touching the destroyed
        // view's binding.
        mCompositeDisposable.dispose();
    }
}

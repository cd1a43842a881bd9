/*
 * Lets the user compose a circle post of text and up to nine images, choose who may see it, and
 * submit it. Draft text and the image list live in the shared PublishViewModel instance, so a
 * draft kept on exit appears again the next time the screen opens. The image grid is backed by
 * imagePaths, whose last entry is an empty string that renders as the add-picture tile. Picking
 * inserts images before that entry, deleting and dragging act only on the entries ahead of it, and
 * publishing strips it off. The submit button is enabled when there is text or at least one image.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.binding.ActivityPublishBinding;
import com.dratavan.cutesound.binding.ItemPublishImageBinding;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.annotation.ActivityLayout;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.cool.R;
import com.mellador.siyu.circle.format.PickerImageEngine;
import com.mellador.siyu.circle.viewmodel.PublishViewModel;
import com.mellador.siyu.circle.widget.PrivacySelectDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@ActivityLayout(layout = R.layout.ce)
public class PublishActivity extends BaseVmActivity<ActivityPublishBinding, PublishViewModel> {

    /**
     * Grid adapter fed with imagePaths, so its item count includes the trailing add tile.
     */
    private BaseAdapter<String> adapter;
    /**
     * Image paths followed by one empty entry for the add tile. For example, two picks give
     * ["a","b",""], so a size of 1 means no images.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Opens the editor with an existing bean, whose contents init loads into the shared view
     * model.
     */
    public static void start(Context context, MeCircleBean bean) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with a topic string that becomes the initial text when no draft text
     * exists.
     */
    public static void start(Context context, String topic) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    protected PublishViewModel creatModel() {
        // Returns the shared instance rather than a new model, so a kept draft survives between
        // openings.
        return PublishViewModel.getInstance();
    }

    @Override
    protected void init() {
        MeCircleBean bean = (MeCircleBean) getIntent().getSerializableExtra("bean");

        if (bean != null) {
            PublishViewModel.getInstance().loadFromBean(bean);
        }

        String topic = getIntent().getStringExtra("topic");
        // The topic only fills the field when it is empty, so kept draft text is not overwritten.
        if (TextUtils.isEmpty(getViewModel().contentField.get()) && !TextUtils.isEmpty(topic)) {
            PublishViewModel.getInstance().contentField.set(topic);
        }

        // the empty entry at the end is the "add picture" slot
        if (ListUtils.isListEmpty(PublishViewModel.getInstance().attachmentUrls)) {
            imagePaths.add("");
        } else {
            // Takes the view model's list object itself, so later edits to imagePaths also change
            // attachmentUrls. The code treats the last entry as the add tile, so a stored list
            // must already end with the empty entry.
            imagePaths = PublishViewModel.getInstance().attachmentUrls;
        }

        getBinding().contentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When any image is present the button stays enabled whatever the text, so this
                // handler only decides the text-only case.
                if (imagePaths.size() > 1) {
                    return;
                }
                updateSubmitButton(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Three columns per row.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 3);
        // Vertical scrolling of the grid is switched off through MyGridLayoutManager.
        layoutManager.setScrollEnabled(false);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseAdapter<String>(R.layout.li, 36, new int[]{R.id.ss}) {

            @Override
            protected void convert(BindingViewHolder helper, String item) {
                bindImage(helper, item);
            }

            protected void bindImage(BindingViewHolder helper, String item) {
                super.convert(helper, item);
                ItemPublishImageBinding binding = helper.getBinding();
                int position = helper.getAdapterPosition();
                // Only the last position is the add tile: it gets the plus drawable and no delete
                // badge, while every other cell shows the badge.
                if (position == getItemCount() - 1) {
                    binding.image.setImageResource(R.drawable.a8p);
                    binding.deleteView.setVisibility(View.GONE);
                } else {
                    binding.deleteView.setVisibility(View.VISIBLE);
                }
            }
        };
        adapter.setNewData(imagePaths);
        adapter.setOnItemClickListener((baseQuickAdapter, view, p) -> {
            // An empty string marks the add tile. Tapping it opens the picker, and tapping a photo
            // opens the preview.
            if (TextUtils.isEmpty(adapter.getItem(p))) {
                // Ten items means nine images plus the tile, which is the cap.
                if (adapter.getItemCount() >= 10) {
                    return;
                }
                // maxSelectable keeps the total at nine. With three images the count is 4, so up
                // to 6 more may be picked. The result returns under request code 23.
                Matisse.from(PublishActivity.this)
                        .choose(MimeType.ofImage())
                        .theme(R.style.eq)
                        .countable(false)
                        .maxSelectable(10 - adapter.getItemCount())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .imageEngine(new PickerImageEngine())
                        .forResult(23);
            } else {
                View image = view.findViewById(R.id.pn);
                ArrayList<String> tmpPaths = new ArrayList<>(imagePaths);
                // Drops the trailing empty entry so the preview gets only real paths. Index p
                // still fits because the tile is last.
                tmpPaths.remove(tmpPaths.get(tmpPaths.size() - 1));
                PreviewPhotoActivity.start(this, image, tmpPaths, p);
            }
        });

        adapter.setOnItemChildClickListener((baseQuickAdapter, v, position) -> {
            if (v.getId() == R.id.ss) {
                // The adapter position is used directly as the index into imagePaths, since both
                // hold the same order.
                imagePaths.remove(position);
                PublishViewModel.getInstance().attachmentUrls = imagePaths;
                adapter.notifyItemRemoved(position);
                // With text present the button stays enabled whatever images remain.
                if (!TextUtils.isEmpty(getViewModel().contentField.get())) {
                    return;
                }
                // A size of 1 means only the add tile is left, so the button is disabled.
                boolean isEmpty = imagePaths.size() == 1;
                updateSubmitButton(isEmpty);
            }
        });
        mBinding.recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(mBinding.recyclerView);
    }

    /**
     * Passing true makes the button unclickable with the inactive colours and background. Passing
     * false restores the active look.
     */
    private void updateSubmitButton(boolean isDisable) {
        if (isDisable) {
            mBinding.submitButton.setClickable(false);
            mBinding.submitButton.setTextColor(getResources().getColor(R.color.u3));
            mBinding.submitButton.setBackgroundResource(R.drawable.lv);
        } else {
            mBinding.submitButton.setClickable(true);
            mBinding.submitButton.setTextColor(getResources().getColor(R.color.ty));
            mBinding.submitButton.setBackgroundResource(R.drawable.py);
        }
    }

    /**
     * Enables long-press reordering of images in the grid. The add tile can neither be dragged nor
     * serve as a drop target.
     */
    ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Zero movement flags for the last position keep the add tile fixed.
            if (viewHolder.getAdapterPosition() == imagePaths.size() - 1) {
                return 0;
            }
            int dragFlags;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else dragFlags = 0;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            // Refusing moves onto or from the last position keeps the tile at the end.
            if (fromPosition == imagePaths.size() - 1 || toPosition == imagePaths.size() - 1)
                return false;
            // Adjacent swaps shift the items in between by one. Moving 0 to 2 in [A,B,C,""] swaps
            // 0/1 and then 1/2, which gives [B,C,A,""].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(imagePaths, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(imagePaths, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds everything after a drag so each cell's delete badge is worked out again from
            // its final position in bindImage.
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code given to the picker.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Shows the drag hint only on the first successful pick, then stores false so it does
            // not appear again.
            Boolean isFirstSelect = (Boolean) SharedPreferenceUtils.get("first_select_picture", true);
            if (isFirstSelect != null && isFirstSelect) {
                toast("长按可拖动排序哦");
                SharedPreferenceUtils.put("first_select_picture", false);
            }
            updateSubmitButton(false);
            // Inserts before the last index so the empty tile stays at the end. For example,
            // ["a",""] plus ["b","c"] becomes ["a","b","c",""].
            imagePaths.addAll(imagePaths.size() - 1, Matisse.obtainPathResult(data));
            // Reassigns the list so the view model holds the updated image list for a kept draft.
            PublishViewModel.getInstance().attachmentUrls = imagePaths;
            adapter.setNewData(imagePaths);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // A result under request code 100 carries a topic string that is placed into the
            // content field.
            String topic = data.getStringExtra("topic");
            mBinding.contentField.setObject(topic);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.axe:
                // The dialog preselects the stored privacy position. On a choice it shows the name
                // in the label and writes the position back to the view model.
                PrivacySelectDialog dialog = new PrivacySelectDialog(this);
                dialog.setSelectedPosition(getViewModel().privacy);
                dialog.setOnSelectListener(new PrivacySelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        mBinding.privacyText.setText(name);
                        getViewModel().privacy = position;
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.awj:
                TopicSearchActivity.startForResult(this);
                break;
            case R.id.asm:
                // Without a network the publish stops before any progress dialog is shown.
                if (!NetworkUtil.isNetAvailable(this)) {
                    toast("网络错误，请稍后再试");
                    return;
                }
                getDialogManager().showProgressDialog(this, "请稍后...");
                ArrayList<String> tmpPaths = new ArrayList<>();
                tmpPaths.addAll(imagePaths);
                // Removes the trailing empty tile so only real image paths are published.
                tmpPaths.remove(tmpPaths.size() - 1);
                // One statistics map serves both outcomes, and only IsSendSuccessfully differs
                // between them.
                HashMap<String, String> map = new HashMap<>();
                map.put("ImageNu", "" + tmpPaths.size());
                map.put("WordNumber", "" + getViewModel().contentField.get().length());
                map.put("OpenRange", mBinding.privacyText.getText().toString());
                getViewModel().publish(tmpPaths)
                        .subscribe(s -> {
                            map.put("IsSendSuccessfully", "Yes");
                            StatisticManager.Instance().onEvent("up-New-QQ", "发布新圈圈", map);
                            toast("发布成功");
                            // Clears the shared draft after success so the next opening starts
                            // empty.
                            PublishViewModel.getInstance().clearInstance();
                            finish();
                        }, e -> {
                            // On failure the draft is kept, the progress dialog is dismissed and
                            // the error message is shown.
                            map.put("IsSendSuccessfully", "No");
                            StatisticManager.Instance().onEvent("up-New-QQ", "发布新圈圈", map);
                            getDialogManager().dismissDialog();
                            toast(e.getMessage());
                        });
                break;
            case R.id.am5:
                StatisticManager.Instance().onEvent("up-New-Canel", "发布新圈圈-取消");
                confirmExit();
                break;
        }
    }

    private void confirmExit() {
        // The editor counts as having a draft when there is text or any image beyond the add tile.
        // Otherwise it closes without asking.
        if (!TextUtils.isEmpty(getViewModel().contentField.get()) || adapter.getData().size() != 1) {
            getDialogManager().showOkCancelDialog("保留此次编辑？", "保留", "不保留", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onOk() {
                    Map<String,String> map = new HashMap<>(1);
                    map.put("IsRetain","Yes");
                    StatisticManager.Instance().onEvent("QQ-IsSave", "发布新圈圈-保留此次编辑",map);
                    finish();
                }

                @Override
                public void onCancel() {
                    Map<String,String> map = new HashMap<>(1);
                    map.put("IsRetain","No");
                    StatisticManager.Instance().onEvent("QQ-IsSave", "发布新圈圈-保留此次编辑",map);
                    PublishViewModel.getInstance().clearInstance();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Grid layout manager whose vertical scrolling can be switched off.
     */
    public class MyGridLayoutManager extends GridLayoutManager {

        private boolean scrollEnabled = true;

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            // Scrolls only when both the flag and the default grid behaviour allow it.
            return scrollEnabled && super.canScrollVertically();
        }
    }
}

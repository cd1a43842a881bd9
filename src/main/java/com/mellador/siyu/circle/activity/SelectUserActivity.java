/*
 * Shows a screen for choosing a user, with two vertical lists that each have their own
 * SelectUserAdapter. Both adapters are given the same list of six entries, and every entry is one
 * newly constructed CommentSelectUserBean with no fields set here.
 */
package com.mellador.siyu.circle.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.binding.ActivitySelectUserBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.xchat_android_core.circle.bean.CommentSelectUserBean;
import com.dratavan.xchat_android_library.annotation.ActivityLayout;
import com.mellador.cool.R;
import com.mellador.siyu.circle.adapter.SelectUserAdapter;

import java.util.ArrayList;

@ActivityLayout(layout = R.layout.cw)
public class SelectUserActivity extends BaseVmActivity<ActivitySelectUserBinding, BaseViewModel> {
    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("选择用户");
        ArrayList<CommentSelectUserBean> list = new ArrayList<>();
        CommentSelectUserBean bean = new CommentSelectUserBean();

        // The same bean object is added six times, so every row in both lists is bound from one
        // instance.
        list.add(bean);
        list.add(bean);
        list.add(bean);
        list.add(bean);
        list.add(bean);
        list.add(bean);

        SelectUserAdapter firstAdapter = new SelectUserAdapter();
        mBinding.firstList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.firstList.setAdapter(firstAdapter);
        firstAdapter.setNewData(list);

        SelectUserAdapter secondAdapter = new SelectUserAdapter();
        mBinding.secondList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.secondList.setAdapter(secondAdapter);
        // The second adapter receives the very list object the first one got.
        secondAdapter.setNewData(list);

    }
}

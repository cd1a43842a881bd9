/*
 * Fragment base that creates and attaches its presenter in onCreate and binds ButterKnife fields
 * on the inflated layout.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A fragment whose presenter, named by its CreatePresenter annotation, is attached before the
 * subclass's onCreate body; its ButterKnife views are bound before onFindViews.
 */
public class BaseMvpFragment<V, P extends BaseMvpPresenter<V>> extends BaseFragment {

    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // onCreate comes before onCreateView, so the presenter exists by the time views and setup
        // hooks run.
        presenter = BaseMvpPresenter.create(getClass());
        presenter.attachMvpView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against mView, the inflated layout, not the StatusLayout that may wrap it; the
        // bound fields are ready before onViewCreated runs the setup hooks.
        ButterKnife.bind(this, mView);
        return view;
    }

    public P getMvpPresenter() {
        return presenter;
    }
}

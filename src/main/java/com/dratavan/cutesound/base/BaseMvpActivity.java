/*
 * Creates the presenter from the class annotation, attaches the activity to it and keeps it for
 * getMvpPresenter; context is the activity itself.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.os.Bundle;

/**
 * An activity whose presenter, named by its CreatePresenter annotation, is attached before the
 * subclass's onCreate body runs.
 */
public class BaseMvpActivity<V, P extends BaseMvpPresenter<V>> extends BaseActivity {

    protected Context context;
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        presenter = BaseMvpPresenter.create(getClass());
        presenter.attachMvpView((V) this);
        // super.onCreate runs after attaching, so BaseActivity's onCreate and everything after it
        // already have a presenter.
        super.onCreate(savedInstanceState);
    }

    public P getMvpPresenter() {
        return presenter;
    }
}

/*
 * Base presenter that gives wallet screens' presenters a shared PayModel field.
 */
package com.dratavan.cutesound.ui.pay.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.PayModel;

/**
 * A presenter of the wallet's screens.
 */
public class PayPresenter<V> extends BaseMvpPresenter<V> {

    protected PayModel payModel = PayModel.get();
}

package com.dratavan.cutesound.ui.login;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: binding a phone is not in this part of the app.
 */
public class BinderPhoneActivity extends BaseActivity {
}

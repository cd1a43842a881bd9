package com.dratavan.cutesound.ui.withdraw;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: withdrawing is not in this part of the app.
 */
public class WithdrawActivity extends BaseActivity {
}

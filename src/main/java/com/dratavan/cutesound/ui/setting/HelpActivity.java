package com.dratavan.cutesound.ui.setting;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: this screen is not in this part of the app.
 */
public class HelpActivity extends BaseActivity {
}

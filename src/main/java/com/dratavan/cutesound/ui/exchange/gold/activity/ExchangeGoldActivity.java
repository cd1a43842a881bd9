package com.dratavan.cutesound.ui.exchange.gold.activity;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: exchanging diamonds for gold is not in this part of the app.
 */
public class ExchangeGoldActivity extends BaseActivity {
}

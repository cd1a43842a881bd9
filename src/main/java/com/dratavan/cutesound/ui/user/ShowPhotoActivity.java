package com.dratavan.cutesound.ui.user;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: the photo viewer (extras "position" and "photoList") is not in this part of
 * the app.
 */
public class ShowPhotoActivity extends BaseActivity {
}

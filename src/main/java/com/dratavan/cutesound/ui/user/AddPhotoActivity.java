package com.dratavan.cutesound.ui.user;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: adding photos to a user's album (extra "uid") is not in this part of the app.
 */
public class AddPhotoActivity extends BaseActivity {
}

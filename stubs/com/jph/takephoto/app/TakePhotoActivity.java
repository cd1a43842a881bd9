// Stand-in for the app's fork of TakePhoto's activity base (on the app's BaseActivity): runs the
// camera or gallery request of its TakePhoto and hands the result to takeSuccess, takeFail or
// takeCancel.
package com.jph.takephoto.app;

import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;
import com.jph.takephoto.model.TResult;

public class TakePhotoActivity extends BaseActivity {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}

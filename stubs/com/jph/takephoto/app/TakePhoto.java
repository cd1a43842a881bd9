// Stand-in for TakePhoto: asks the camera to write a photo to the given file, or picks an image
// from the gallery and writes it, uncropped, to the given file; the written file is the result
// (compression is not rebuilt: the output file is the compressed path).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {
    static final int CAPTURE = 1001;
    static final int GALLERY = 1002;

    private final TakePhotoActivity activity;
    private Uri outUri;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
    }

    public void onPickFromCapture(Uri outPutUri) {
        outUri = outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), CAPTURE);
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.takeFail(null, e.getMessage());
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAPTURE && requestCode != GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        File out = new File(outUri.getPath());
        TResult result = new TResult(new TImage(out.getAbsolutePath()));
        try {
            if (requestCode == GALLERY) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            if (!out.isFile()) {
                throw new IllegalStateException("照片获取失败");
            }
        } catch (Exception e) {
            activity.takeFail(result, e.getMessage() != null ? e.getMessage() : "照片获取失败");
            return;
        }
        activity.takeSuccess(result);
    }
}

// Stand-in for SVGAPlayer: checks that the asset or URL is there and answers later on the main looper.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Only checks that the asset opens. SVGAPlayer also decodes it and calls onError when the file
     * is not a valid animation.
     */
    public void parse(String assetName, ParseCompletion callback) {
        boolean found;
        try (InputStream in = context.getAssets().open(assetName)) {
            found = true;
        } catch (IOException e) {
            found = false;
        }
        answer(found, callback);
    }

    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        parse(assetName, callback);
    }

    /** Not downloaded: http(s) URLs parse, file URLs if the file exists, others fail. */
    public void parse(URL url, ParseCompletion callback) {
        String protocol = url.getProtocol();
        answer(protocol.equals("http") || protocol.equals("https") ? !url.getHost().isEmpty()
                : protocol.equals("file") && new File(url.getPath()).isFile(), callback);
    }

    private void answer(boolean ok, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}

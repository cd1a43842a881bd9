// Stand-in for TakePhoto's compression settings (compression is not rebuilt).
package com.jph.takephoto.compress;

/**
 * Holds no settings, unlike TakePhoto's config, which carries size and pixel limits for
 * compression.
 */
public class CompressConfig {

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public static class Builder {
        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}

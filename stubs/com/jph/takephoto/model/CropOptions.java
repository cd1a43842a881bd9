// Stand-in for TakePhoto's crop settings (cropping is not rebuilt).
package com.jph.takephoto.model;

public class CropOptions {

    public static class Builder {
        /**
         * The flag is ignored here, while TakePhoto uses it to choose its own crop tool.
         */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}

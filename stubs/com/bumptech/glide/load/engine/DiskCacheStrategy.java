// Stand-in for the image loader's disk-cache strategy (an outside library, not served here).
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    NONE
}

// Stand-in for the image loader's request signature (an outside library, not served here): a key string.
package com.bumptech.glide.signature;

public class ObjectKey {

    private final String key;

    public ObjectKey(String key) {
        this.key = key;
    }
}

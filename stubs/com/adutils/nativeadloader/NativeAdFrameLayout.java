// Stand-in for a native-ad view (not served here): a plain frame that never loads an ad.
package com.adutils.nativeadloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdFrameLayout extends FrameLayout {

    public NativeAdFrameLayout(Context context) {
        super(context);
    }

    public NativeAdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(String adUnitId) {
    }

    public void destroy() {
    }
}

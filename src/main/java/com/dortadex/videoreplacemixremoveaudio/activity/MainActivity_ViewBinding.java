/*
 * Assigns MainActivity's nativeAd field from the native_content view under the given root, failing
 * with a message naming the field if that view is missing or has another type.
 */
package com.dortadex.videoreplacemixremoveaudio.activity;

import android.view.View;

import butterknife.Unbinder;

import com.adutils.nativeadloader.NativeAdFrameLayout;
import com.dortadex.videoreplacemixremoveaudio.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.nativeAd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_content, "field 'nativeAd'", NativeAdFrameLayout.class);
    }
}

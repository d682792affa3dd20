/*
 * A LinearLayoutManager that adds nothing beyond a constructor passing the context through.
 */
package com.galvolix.mediapicker.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context);
    }
}

package com.galvolix.videotrimmer.listener;

import com.galvolix.videotrimmer.view.RangeSeekBarView;

/**
 * Receives the touches and value changes of a {@link RangeSeekBarView}; values are percents.
 */
public interface RangeListener {

    void onThumbPressed(RangeSeekBarView view, int index, float value);

    void onThumbChanged(RangeSeekBarView view, int index, float value);

    void onThumbReleased(RangeSeekBarView view, int index, float value);

    void onRangeChanged(RangeSeekBarView view, int pressedThumb, float minValue, float maxValue);

    void onRangeEnd(RangeSeekBarView view, float minValue, float maxValue);
}

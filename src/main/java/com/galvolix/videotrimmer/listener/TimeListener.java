package com.galvolix.videotrimmer.listener;

/**
 * Receives the playback position: offset and totalDuration in ms, progress in percent.
 */
public interface TimeListener {

    void onTick(int offset, int totalDuration, float progress);
}

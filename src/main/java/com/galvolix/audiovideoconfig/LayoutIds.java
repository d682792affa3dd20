/*
 * Holds int constants used as layout resource ids with setContentView and ArrayAdapter, as
 * AVUpdateConfigActivity does with avc_media_config.
 */
package com.galvolix.audiovideoconfig;

import com.dortadex.videoreplacemixremoveaudio.R;

public final class LayoutIds {
    public static final int avc_media_config = R.layout.avc_media_config;
    public static final int avc_spinner_item = R.layout.avc_spinner_item;
}

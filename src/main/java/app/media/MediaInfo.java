/*
 * Holds text values that MediaInfoParser takes from a probe's output; a field stays null until a
 * matching line is seen, and durationMillis is -1 when the duration cannot be parsed. Frame rate
 * and rotation play no part in hasVideo.
 */
package app.media;

public class MediaInfo {
    public String filePath;

    public String videoCodec;
    public String videoResolution;
    public String videoBitrate;
    public String videoFps;
    public String rotation;
    public String audioCodec;
    public String audioBitrate;
    public String audioSampleRate;
    public String audioChannels;
    public long durationMillis;
    public String duration;

    public MediaInfo(String filePath) {
        this.filePath = filePath;
    }

    public boolean hasVideo() {
        return videoCodec != null || videoResolution != null || videoBitrate != null;
    }

    public boolean hasAudio() {
        return audioCodec != null || audioBitrate != null || audioSampleRate != null || audioChannels != null;
    }
}

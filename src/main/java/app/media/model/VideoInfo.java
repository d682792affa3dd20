/*
 * Holds the technical details of a media file, filled from a raw media entry by fromRaw and passed
 * between Android components as a Parcelable. Most string setters turn null or the text null in
 * any case into an empty string, and setRotation folds the angle into one turn before the
 * resolution is swapped for quarter turns. The parcel constructor and writeToParcel must keep the
 * same field order and types, since values are read back purely by position.
 */
package app.media.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.files.MediaFileUtils;
import app.media.util.UiHelpers;

import com.galvolix.audiovideoconfig.MediaConfigHelper;

import java.io.File;
import java.util.Locale;

/**
 * Parcelable details of a media file built from a raw media entry.
 */
public class VideoInfo implements Parcelable {
    private String videoCodec;
    private String audioCodec;
    private String extension;
    private String duration;
    private String resolution;
    private String frameRate;
    private String audioBitrate;
    private String audioChannels;
    private String videoBitrate;
    private int rotation;
    private boolean hasAudio;
    private String title;
    private long durationMillis;
    private long fileSize;
    private int flags;
    private String path;
    private String displayName;
    private boolean hasVideo;
    private String audioSampleRate;

    public VideoInfo() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value.
     */
    protected VideoInfo(Parcel in) {
        videoCodec = in.readString();
        audioCodec = in.readString();
        extension = in.readString();
        duration = in.readString();
        resolution = in.readString();
        frameRate = in.readString();
        audioBitrate = in.readString();
        audioChannels = in.readString();
        videoBitrate = in.readString();
        rotation = in.readInt();
        hasAudio = in.readByte() != 0;
        title = in.readString();
        durationMillis = in.readLong();
        fileSize = in.readLong();
        flags = in.readInt();
        path = in.readString();
        displayName = in.readString();
        hasVideo = in.readByte() != 0;
        audioSampleRate = in.readString();
    }

    /**
     * Lets Android rebuild instances from a parcel; the Parcelable mechanism looks for a public
     * static field named CREATOR.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Swaps width and height when the normalized rotation is a quarter turn. For example, rotation
     * -90 gives (-90 % 360) + 360 = 270, so the parsed size is written back as y then x. Rotations
     * 0, 180 and -180 leave the text as given, and text the helper cannot parse is returned
     * unchanged.
     */
    protected static String rotateDimensions(String dimensions, int rotation) {
        int rotationSafe = (rotation >= 0) ? (rotation % 360) : ((rotation % 360) + 360);
        if (rotationSafe == 0 || rotationSafe == 180) {
            // dimensions are correct
            return dimensions;
        }
        Point point = MediaConfigHelper.parseSize(dimensions);
        if (point == null) {
            return dimensions;
        }
        // Locale.US keeps the digits in ASCII whatever the device locale.
        return String.format(Locale.US, "%dx%d", point.y, point.x);
    }

    /**
     * Returns null for a null entry. The rotation is set before the resolution because
     * rotateDimensions reads it back through getRotation; reversing those two calls would pass the
     * default 0 and never swap.
     */
    public static VideoInfo fromRaw(Context context, app.media.MediaInfo video) {
        if (video == null) return null;
        VideoInfo vi = new VideoInfo();
        vi.setPath(video.filePath);
        vi.setTitle(UiHelpers.resolveTitle(context, video.filePath));
        vi.setDurationMillis(video.durationMillis);
        vi.setAudioBitrate(video.audioBitrate);
        vi.setAudioCodec(video.audioCodec);
        vi.setDurationMillis(video.durationMillis);
        vi.setDuration(video.duration);
        vi.setFrameRate(video.videoFps);
        vi.setVideoBitrate(video.videoBitrate);
        vi.setAudioSampleRate(video.audioSampleRate);
        vi.setAudioChannels(video.audioChannels);
        vi.setVideoCodec(video.videoCodec);
        String ext = MediaFileUtils.getExtension(video.filePath);
        // Drops the first character when the extension is longer than one character; empty and
        // one-character values pass through unchanged.
        if (!TextUtils.isEmpty(ext) && ext.length() > 1)
            ext = ext.substring(1);
        vi.setExtension(ext);
        vi.setRotation(video.rotation);
        vi.setResolution(VideoInfo.rotateDimensions(video.videoResolution, vi.getRotation()));
        // File.length returns 0 for a path that does not exist, so a missing file gives size 0
        // rather than an error.
        vi.setFileSize(new File(video.filePath).length());
        vi.setHasAudio(video.hasAudio());
        return vi;
    }

    /**
     * Normalizes the stored resolution in place and classifies it. The field is lowercased and cut
     * at the first space, so "1920X1080 (16:9)" becomes "1920x1080". Two positive integers compare
     * width to height: "1080x1920" is PORTRAIT and "720x720" is SQUARE. Non-numeric or
     * non-positive parts give LANDSCAPE. Text that does not split into exactly two parts, such as
     * "", leaves both sides at -1, which compare equal and yield SQUARE.
     */
    private Orientation computeOrientation() {
        if(resolution == null) {
            resolution = "";
        }
        resolution = resolution.toLowerCase().split(" ")[0];
        int sWidth = -1;
        int sHeight = -1;
        if(resolution != null) {
            String[] spl = resolution.split("x");
            if(spl.length == 2) {
                try {
                    sWidth = Integer.parseInt(spl[0]);
                    sHeight = Integer.parseInt(spl[1]);
                    if(sWidth <= 0 || sHeight <= 0)
                        return Orientation.LANDSCAPE;
                } catch(NumberFormatException e) {
                    return Orientation.LANDSCAPE;
                }
            }
        }
        if(sWidth < sHeight)
            return Orientation.PORTRAIT;
        else if(sWidth == sHeight)
            return Orientation.SQUARE;
        return Orientation.LANDSCAPE;
    }

    /**
     * Parses the angle and folds it into one turn: "450" gives 90 and "-90" gives (-90 % 360) +
     * 360 = 270. Null or non-numeric text gives 0.
     */
    public void setRotation(String rotation) {
        try {
            this.rotation = Integer.parseInt(rotation);
            this.rotation = (this.rotation >= 0) ? (this.rotation % 360) : ((this.rotation % 360) + 360);
        } catch(NumberFormatException e) {
            this.rotation = 0;
        }
    }

    public String getPath() {
        return path;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Stores an empty string for null or the text null in any case, so a value set through this
     * setter is never null.
     */
    public void setAudioChannels(String audioChannels) {
        if(audioChannels == null || audioChannels.equalsIgnoreCase("null")) {
            audioChannels = "";
        }
        this.audioChannels = audioChannels;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setAudioBitrate(String audioBitrate) {
        if(audioBitrate == null || audioBitrate.equalsIgnoreCase("null")) {
            audioBitrate = "";
        }
        this.audioBitrate = audioBitrate;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    /**
     * Returns 0 because the parcel holds only strings and primitives and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls computeOrientation for its side effect, which rewrites the stored resolution to its
     * lowercased first word; the returned orientation is not kept.
     */
    public void setResolution(String resolution) {
        if(resolution == null || resolution.equalsIgnoreCase("null")) {
            resolution = "";
        }
        this.resolution = resolution;
        computeOrientation();
    }

    public void setExtension(String extension) {
        if(extension == null || extension.equalsIgnoreCase("null")) {
            extension = "";
        }
        this.extension = extension;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setDuration(String duration) {
        if(duration == null || duration.equalsIgnoreCase("null")) {
            duration = "";
        }
        this.duration = duration;
    }

    /**
     * Unlike the other string setters, the title is stored as given, including null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getRotation() {
        return rotation;
    }

    public void setAudioSampleRate(String audioSampleRate) {
        if(audioSampleRate == null || audioSampleRate.equalsIgnoreCase("null")) {
            audioSampleRate = "";
        }
        this.audioSampleRate = audioSampleRate;
    }

    public void setVideoBitrate(String videoBitrate) {
        if(videoBitrate == null || videoBitrate.equalsIgnoreCase("null")) {
            videoBitrate = "";
        }
        this.videoBitrate = videoBitrate;
    }

    public void setVideoCodec(String videoCodec) {
        if(videoCodec == null || videoCodec.equalsIgnoreCase("null")) {
            videoCodec = "";
        }
        this.videoCodec = videoCodec;
    }

    public void setFrameRate(String frameRate) {
        if(frameRate == null || frameRate.equalsIgnoreCase("null")) {
            frameRate = "";
        }
        this.frameRate = frameRate;
    }

    public String getTitle() {
        return title;
    }

    public void setAudioCodec(String audioCodec) {
        if(audioCodec == null || audioCodec.equalsIgnoreCase("null")) {
            audioCodec = "";
        }
        this.audioCodec = audioCodec;
    }

    /**
     * Writes the flags field, not the flags argument, into the slot the constructor reads back
     * into flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoCodec);
        dest.writeString(audioCodec);
        dest.writeString(extension);
        dest.writeString(duration);
        dest.writeString(resolution);
        dest.writeString(frameRate);
        dest.writeString(audioBitrate);
        dest.writeString(audioChannels);
        dest.writeString(videoBitrate);
        dest.writeInt(rotation);
        // Booleans go as one byte, 1 or 0; the constructor turns any non-zero byte back into true.
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeString(title);
        dest.writeLong(durationMillis);
        dest.writeLong(fileSize);
        dest.writeInt(this.flags);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeString(audioSampleRate);
    }


    public enum Orientation {
        LANDSCAPE,
        PORTRAIT,
        SQUARE
    }
}

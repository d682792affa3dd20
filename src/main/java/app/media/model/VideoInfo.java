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
    private String title;
    private String artist;
    private String dimensions;
    private String album;
    private String size;
    private String genre;
    private String duration;
    private String mimeType;
    private String year;
    private int rotation;
    private boolean hasAudio;
    private String resolution;
    private long lastModified;
    private long fileSize;
    private int flags;
    private String path;
    private String displayName;
    private boolean hasVideo;
    private String description;

    public VideoInfo() {}

    protected VideoInfo(Parcel in) {
        title = in.readString();
        artist = in.readString();
        dimensions = in.readString();
        album = in.readString();
        size = in.readString();
        genre = in.readString();
        duration = in.readString();
        mimeType = in.readString();
        year = in.readString();
        rotation = in.readInt();
        hasAudio = in.readByte() != 0;
        resolution = in.readString();
        lastModified = in.readLong();
        fileSize = in.readLong();
        flags = in.readInt();
        path = in.readString();
        displayName = in.readString();
        hasVideo = in.readByte() != 0;
        description = in.readString();
    }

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
        return String.format(Locale.US, "%dx%d", point.y, point.x);
    }

    public static VideoInfo fromRaw(Context context, app.media.MediaInfo video) {
        if (video == null) return null;
        VideoInfo vi = new VideoInfo();
        vi.setPath(video.filePath);
        vi.setResolution(UiHelpers.resolveTitle(context, video.filePath));
        vi.setLastModified(video.durationMillis);
        vi.setDuration(video.audioBitrate);
        vi.setArtist(video.audioCodec);
        vi.setLastModified(video.durationMillis);
        vi.setAlbum(video.duration);
        vi.setGenre(video.videoFps);
        vi.setYear(video.videoBitrate);
        vi.setDescription(video.audioSampleRate);
        vi.setMimeType(video.audioChannels);
        vi.setTitle(video.videoCodec);
        String ext = MediaFileUtils.getExtension(video.filePath);
        if (!TextUtils.isEmpty(ext) && ext.length() > 1)
            ext = ext.substring(1);
        vi.setDimensions(ext);
        vi.setRotation(video.rotation);
        vi.setSize(VideoInfo.rotateDimensions(video.videoResolution, vi.getRotation()));
        vi.setFileSize(new File(video.filePath).length());
        vi.setHasAudio(video.hasAudio());
        return vi;
    }

    private Orientation computeOrientation() {
        if(size == null) {
            size = "";
        }
        size = size.toLowerCase().split(" ")[0];
        int sWidth = -1;
        int sHeight = -1;
        if(size != null) {
            String[] spl = size.split("x");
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

    public void setMimeType(String mimeType) {
        if(mimeType == null || mimeType.equalsIgnoreCase("null")) {
            mimeType = "";
        }
        this.mimeType = mimeType;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setDuration(String duration) {
        if(duration == null || duration.equalsIgnoreCase("null")) {
            duration = "";
        }
        this.duration = duration;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSize(String size) {
        if(size == null || size.equalsIgnoreCase("null")) {
            size = "";
        }
        this.size = size;
        computeOrientation();
    }

    public void setDimensions(String dimensions) {
        if(dimensions == null || dimensions.equalsIgnoreCase("null")) {
            dimensions = "";
        }
        this.dimensions = dimensions;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum(String album) {
        if(album == null || album.equalsIgnoreCase("null")) {
            album = "";
        }
        this.album = album;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getRotation() {
        return rotation;
    }

    public void setDescription(String description) {
        if(description == null || description.equalsIgnoreCase("null")) {
            description = "";
        }
        this.description = description;
    }

    public void setYear(String year) {
        if(year == null || year.equalsIgnoreCase("null")) {
            year = "";
        }
        this.year = year;
    }

    public void setTitle(String title) {
        if(title == null || title.equalsIgnoreCase("null")) {
            title = "";
        }
        this.title = title;
    }

    public void setGenre(String genre) {
        if(genre == null || genre.equalsIgnoreCase("null")) {
            genre = "";
        }
        this.genre = genre;
    }

    public String getResolution() {
        return resolution;
    }

    public void setArtist(String artist) {
        if(artist == null || artist.equalsIgnoreCase("null")) {
            artist = "";
        }
        this.artist = artist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(dimensions);
        dest.writeString(album);
        dest.writeString(size);
        dest.writeString(genre);
        dest.writeString(duration);
        dest.writeString(mimeType);
        dest.writeString(year);
        dest.writeInt(rotation);
        dest.writeByte((byte) (hasAudio ? 1 : 0));
        dest.writeString(resolution);
        dest.writeLong(lastModified);
        dest.writeLong(fileSize);
        dest.writeInt(this.flags);
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeString(description);
    }


    public enum Orientation {
        LANDSCAPE,
        PORTRAIT,
        SQUARE
    }
}

/*
 * Carries an export result: the full path, the bare file name, and optional title, artist and
 * album. It can be passed in a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together.
 */
package com.galvolix.savefiledialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ExportInfo implements Parcelable {
    public String filePath;
    public String title;
    public String artist;
    public String album;
    public String fileName;

    protected ExportInfo(Parcel in) {
        filePath = in.readString();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        fileName = in.readString();
    }

    public ExportInfo(String filePath, String title, String artist, String album, String fileName) {
        this.filePath = filePath;
        // Missing metadata becomes an empty string, but filePath and fileName are kept as given.
        this.title = title != null ? title : "";
        this.artist = artist != null ? artist : "";
        this.album = album != null ? album : "";
        this.fileName = fileName;
    }

    public static final Creator<ExportInfo> CREATOR = new Creator<ExportInfo>() {
        @Override
        public ExportInfo createFromParcel(Parcel in) {
            return new ExportInfo(in);
        }

        @Override
        public ExportInfo[] newArray(int size) {
            return new ExportInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(fileName);
    }
}

/*
 * Formats paths, byte counts and durations as display text, always in the US locale.
 */
package com.galvolix.mediapicker.util;

import java.util.Locale;

import app.files.MediaFileUtils;

public class FormatUtils {

    public static String stripExtension(String path) {
        return MediaFileUtils.getFileName(path);
    }

    /**
     * Values under 1024 stay in bytes. Larger values are divided by 1024 until under 1024 or at
     * GB, so 1536 gives "1.5 KB" and 2 TiB gives "2048.0 GB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /**
     * Sub-second parts are dropped and hours appear only when nonzero: 3725000 gives "1:02:05" and
     * 65000 gives "1:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}

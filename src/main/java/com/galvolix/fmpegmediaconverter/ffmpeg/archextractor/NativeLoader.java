package com.galvolix.fmpegmediaconverter.ffmpeg.archextractor;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Finds the CPU ABI and unpacks the archive of native binaries kept in the assets.
 */
public class NativeLoader {

    /**
     * @return the ABI of this machine's CPU, e.g. "arm64-v8a" or "armeabi-v7a".
     */
    public static String getCPUABI() {
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.US);
        if (arch.equals("aarch64") || arch.startsWith("arm64")) {
            return "arm64-v8a";
        }
        if (arch.startsWith("arm")) {
            return "armeabi-v7a";
        }
        return arch;
    }

    /**
     * Unpacks the zip archive asset into the folder, one file per entry.
     *
     * @return 0 when done, 2 when it failed.
     */
    public static int extractFromAssets(AssetManager assets, String assetName, String destDir) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(assets.open(assetName))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }
}

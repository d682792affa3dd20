/*
 * Installs a native executable unpacked from app assets and runs command lines through it as child
 * processes, reporting their output to a ProcessListener. Building an instance, done through
 * getInstance, resolves the executable: ensureBinary reuses the path saved in shared preferences
 * when its SHA-1 matches the digest expected for the chosen ABI, and otherwise installBinary
 * repeats extractBinary and the digest check. run puts that saved path in front of a CommandChain
 * and passes it to executeProcess, which starts the process, streams its error output to the
 * listener on a ProcessErrorReader thread and blocks until exit. probeMedia uses this with a
 * MediaInfoParser to fill a MediaInfo. Setup steps check the current thread's interrupt flag
 * between stages and return null once it is set.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.galvolix.fmpegmediaconverter.ffmpeg.archextractor.NativeLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.logging.AppLog;
import app.ids.util.IntentUtils;

public class FfmpegManager {
    /**
     * Used as accepted names in extractBinary and as prefixes matched against the reported CPU ABI
     * in selectAbi.
     */
    private static final List<String> supportedAbis = Arrays.asList("armeabi-v7a", "arm64");
    /**
     * Shared instance; getInstance replaces it whenever its executable path is empty or the file
     * is gone.
     */
    private static FfmpegManager instance = null;

    /**
     * Set once by the constructor and null if setup was cancelled or every attempt failed; run
     * reads the saved preference instead of this field.
     */
    private String binaryPath;

    /**
     * The NATIVE_PATH key in these preferences holds the installed executable path.
     */
    private SharedPreferences prefs;

    /**
     * Because it implements LineListener, the StreamReaderThread constructor registers it as its
     * own listener, so every error-stream line reaches onOutputLine on this reader thread rather
     * than on the caller's thread.
     */
    private class ProcessErrorReader extends StreamReaderThread implements StreamReaderThread.LineListener {
        private ProcessListener processListener;

        ProcessErrorReader(String name, InputStream is, ProcessListener listener) {
            super(name, is);
            this.processListener = listener;
        }

        @Override
        public void onLine(String line) {
            if (this.processListener != null) {
                this.processListener.onOutputLine(line);
            }
        }
    }

    /**
     * Blocks until the process exits and returns its exit code, or 1 when the wait is interrupted.
     */
    private int executeProcess(List<String> cmds, ProcessListener listener) {
        Process process = null;
        int result = 1;
        if (cmds == null || cmds.isEmpty()) {
            throw new IllegalArgumentException("cmds list is empty");
        }
        int i;
        String[] arr = new String[cmds.size()];
        StringBuilder cmdStringBuilder = new StringBuilder();
        for (i = 0; i < cmds.size(); i++) {
            // Formatting with "%s" turns each element into text, so a null element becomes the
            // argument "null".
            arr[i] = String.format(Locale.US, "%s", cmds.get(i));
            cmdStringBuilder.append(arr[i]).append(' ');
        }
        // This upper-cased copy is used only to name the reader thread.
        String cmdString = cmdStringBuilder.toString().toUpperCase(Locale.ENGLISH);
        ProcessBuilder builder = new ProcessBuilder(arr);
        Thread shellObserver = null;
        try {
            if (listener != null) {
                // The listener first receives the command line itself, with a trailing space,
                // before any process output.
                listener.onOutputLine(cmdStringBuilder.toString());
            }
            process = builder.start();
            if (listener != null) {
                listener.onProcessStarted(process);
            }
            // Only the error stream is read, so every later onOutputLine call carries a line from
            // it.
            shellObserver = new ProcessErrorReader(cmdString + "*", process.getErrorStream(), listener);
            shellObserver.start();
            try {
                AppLog.info("Shell::", "Wait for Process");
                result = process.waitFor();
                AppLog.info("Shell::", "Process finished");
            } catch (InterruptedException e) {
                // On interrupt the process is killed and the reader told to stop, while result
                // keeps its initial 1.
                process.destroy();
                try {
                    shellObserver.interrupt();
                } catch (Throwable th2) {
                }
                AppLog.info("Shell::", "Processed Interrupted: " + e.getMessage());
            }
            try {
                long st = System.currentTimeMillis();
                AppLog.info("Shell::", "Wait for shellObserver: " + st);
                // Waiting up to 200 ms lets the reader pass on trailing lines before onFinished; a
                // reader still busy after that can deliver lines after onFinished.
                shellObserver.join(200);
                AppLog.info("Shell::", "shellObserver is Dead: " + System.currentTimeMillis() + ":" + (200 + st));
            } catch (InterruptedException e2) {
                AppLog.info("Shell::", "Failed Wait for shellObserver");
            }
            AppLog.info("Shell::", "Result code: " + result);
            if (listener != null) {
                listener.onFinished(result);
            }
            return result;
        } catch (Throwable th) {
            // Failures such as an IOException from start are rethrown unchecked without being
            // wrapped, and onFinished is not called.
            throw sneakyThrow(th);
        }
    }

    /**
     * Falls back to "armeabi-v7a" whenever neither the loader's value nor Build.CPU_ABI gives a
     * match.
     */
    private static String selectAbi() {
        String cpuAbi = NativeLoader.getCPUABI();
        if (cpuAbi == null) {
            cpuAbi = "";
        }
        Iterator<String> it = supportedAbis.iterator();
        while (it.hasNext()) {
            String a = it.next();
            if (cpuAbi.trim().startsWith(a)) {
                // For example "armeabi-v7a" returns that entry, while a value of exactly "arm64"
                // returns "arm64" only on Lollipop or newer and "armeabi-v7a" below it.
                return "arm64".equals(cpuAbi) ? isLollipopOrNewer() ? "arm64" : "armeabi-v7a" : a;
            }
        }
        // Reached only when the loader's value matched no entry; "arm64-v8a" gets the same version
        // gate.
        if (Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().equals("arm64-v8a")) {
            return isLollipopOrNewer() ? "arm64" : "armeabi-v7a";
        }
        return "armeabi-v7a";
    }

    private void resolveBinaryPath(Context context) {
        binaryPath = ensureBinary(context);
    }

    private int runCommand(List<String> cmds, ProcessListener listener) {
        return executeProcess(cmds, listener);
    }

    /**
     * Returns the executable file, or null on cancellation, an unknown result code or any
     * exception.
     */
    private File extractBinary(Context context, String abi, String preferredBinaryName) {
        if (isCancelled()) {
            return null;
        }
        // An empty or unknown ABI becomes "armeabi-v7a", so the entry searched for below is always
        // a supported name.
        if (TextUtils.isEmpty(abi) || !supportedAbis.contains(abi.trim().toLowerCase())) {
            abi = "armeabi-v7a";
        }
        AppLog.info("Extract:ExtractArchive:", "Start...");
        File binDir = null;
        int result;
        String dstPath;
        try {
            File mngrDir = context.getDir("FmpegMgr", Context.MODE_PRIVATE);
            binDir = new File(mngrDir, "bin");
            // The bin directory is wiped before each extraction so files from an earlier attempt
            // cannot be picked up.
            IntentUtils.deleteFile(binDir.getPath());
            try {
                if (isCancelled()) {
                    return null;
                }
                binDir.mkdirs();
                result = NativeLoader.extractFromAssets(context.getAssets(), "lcodecs.so", binDir.getAbsolutePath());
            } catch (Throwable th) {
                IntentUtils.deleteFile(binDir.getPath());
                AppLog.info("Extract:ExtractArchive:", "Failed: " + th.getMessage());
                // An exception during extraction is handled like result code 2.
                result = 2;
            }
            if (isCancelled()) {
                return null;
            }
            AppLog.info("Extractt:IsInterrupted", "" + isCancelled());
            AppLog.info("Extract:ExtractArchive:", "Done with code: " + result);
            // Codes 0 and 1 go on to select the entry; codes 2 and 8 delete the directory; any
            // other code returns null and leaves it in place.
            switch (result) {
                case 0:
                case 1:
                    dstPath = new File(binDir, preferredBinaryName).getAbsolutePath();
                    boolean doneflag = false;
                    // If listFiles returns null, the length read below throws and the outer catch
                    // returns null.
                    File[] fileList = binDir.listFiles();
                    int i = 0;
                    int len = fileList.length;
                    while (i < len) {
                        File subName = fileList[i];
                        // With abi "arm64" and entries "arm64" and "armeabi-v7a", the first is
                        // renamed to bin/ffmpeg and the second is deleted.
                        if (abi.equalsIgnoreCase(subName.getName())) {
                            AppLog.info("Extract:Target", abi + ", " + subName.getName());
                            if (!subName.renameTo(new File(dstPath))) {
                                // If the rename fails, the entry keeps its extracted name and that
                                // path is used instead.
                                dstPath = subName.getAbsolutePath();
                            }
                            // The entry counts as installed if it is already executable or
                            // setExecutable succeeds; ownerOnly false sets the permission for all
                            // users.
                            doneflag = new File(dstPath).canExecute() || new File(dstPath).setExecutable(true, false);
                            AppLog.info("Extract:Target:Rename", "" + doneflag);
                        } else {
                            AppLog.info("Extract:", abi + ", " + subName.getName());
                            IntentUtils.deleteFile(subName.getPath());
                        }
                        i++;
                    }
                    if (isCancelled()) {
                        return null;
                    }
                    if (doneflag) {
                        AppLog.info("ExtractNative::", "finished...");
                        return new File(dstPath);
                    }
                    // No entry matched or none could be made executable, so the whole directory is
                    // removed.
                    IntentUtils.deleteFile(binDir.getPath());
                    AppLog.info("ExtractNative::", "failed...");
                    return null;
                case 2:
                    IntentUtils.deleteFile(binDir.getPath());
                    return null;
                case 8:
                    IntentUtils.deleteFile(binDir.getPath());
                    return null;
                default:
                    return null;
            }
        } catch (Throwable th2) {
            return null;
        }
    }

    /**
     * Returns the installed path, or null after cancellation or five unsuccessful attempts.
     */
    private String installBinary(Context context, String preferredBinaryName) {
        int count = 0;
        // Up to five attempts; the last one accepts the binary even if its hash differs.
        do {
            if (isCancelled()) {
                return null;
            }
            try {
                AppLog.info("Extract:CpuTarget::", selectAbi());
                String selectedAbi = selectAbi();
                File bin = extractBinary(context, selectedAbi, preferredBinaryName);
                if (isCancelled()) {
                    return null;
                }
                if (bin != null) {
                    if (isCancelled()) {
                        return null;
                    }
                    // Runs chmod as a separate process and waits for it before hashing.
                    String mod_cmd = "chmod 777 " + bin.getAbsolutePath();
                    Process mod_proc = Runtime.getRuntime().exec(mod_cmd);
                    mod_proc.waitFor();
                    if (isCancelled()) {
                        return null;
                    }
                    String cpuhash = computeSha1(bin.getAbsolutePath());
                    // True on the fifth attempt, when count is 4.
                    boolean lastRetry = count + 1 >= 5;
                    String natHash = expectedSha1ForAbi(selectedAbi);
                    if (isCancelled()) {
                        return null;
                    }
                    AppLog.info("CompareNative::", natHash + ", " + cpuhash);
                    // A digest mismatch on an earlier attempt falls through to the pause and
                    // another extraction.
                    if (natHash.equalsIgnoreCase(cpuhash) || lastRetry) {
                        return bin.getAbsolutePath();
                    }
                }
            } catch (Throwable th) {
                // An exception still uses up one attempt.
                AppLog.error("FmpegMgr", "installBinary failed: " + th.getLocalizedMessage());
            }
            if (isCancelled()) {
                return null;
            }
            try {
                // Pauses 200 ms between attempts; restoring the interrupt flag makes the next
                // isCancelled check return null.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
            }
            if (isCancelled()) {
                return null;
            }
        } while (++count < 5);
        return null;
    }

    /**
     * Only an ABI that reads "arm64" after trimming and lower-casing gets the first digest; any
     * other value, including null, gets the second.
     */
    private static String expectedSha1ForAbi(String abi) {
        if (abi == null) {
            abi = "";
        }
        String binaryHash = "0134052db7c09998d98446e0f0ff5a4ae337d971";
        switch (abi.toLowerCase().trim()) {
            case "arm64":
                return binaryHash;
            default:
                return "3586927042b7156a303d4858a60ec12927b2c77f";
        }
    }

    /**
     * Returns the digest as 40 lowercase hex characters, read in 1 KB chunks, or null for an empty
     * path, a missing file or any error.
     */
    private static String computeSha1(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            InputStream fis = new BufferedInputStream(new FileInputStream(path));
            byte[] buffer = new byte[1024];
            while (true) {
                int n = fis.read(buffer);
                if (n == -1) {
                    break;
                }
                md.update(buffer, 0, n);
            }
            fis.close();
            Formatter formatter = new Formatter();
            for (byte b : md.digest()) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The constructor may extract and hash the executable, so the first call, and any call after
     * the file vanishes, blocks the caller.
     */
    public static FfmpegManager getInstance(Context context) {
        if (instance == null || TextUtils.isEmpty(instance.getBinaryPath()) || !new File(instance.getBinaryPath()).exists()) {
            instance = new FfmpegManager(context);
        }
        return instance;
    }

    private boolean isCancelled() {
        // isInterrupted leaves the flag set, so every later check in the same setup still sees the
        // cancellation.
        return Thread.currentThread().isInterrupted();
    }

    private String ensureBinary(Context context) {
        SharedPreferences.Editor editor = prefs.edit();
        String filename = "ffmpeg";
        // A file named ffmpeg in the app's own bin directory is always removed, and a saved path
        // pointing there is forgotten, so a new extraction is forced for it.
        File tmp = new File(context.getDir("bin", Context.MODE_PRIVATE), filename);
        if (tmp.exists()) {
            IntentUtils.deleteFile(tmp.getPath());
        }
        String nativeExecutable = prefs.getString("NATIVE_PATH", "");
        if (!TextUtils.isEmpty(nativeExecutable) && tmp.getPath().equals(new File(nativeExecutable).getPath())) {
            editor.remove("NATIVE_PATH").commit();
            nativeExecutable = "";
        }
        if (isCancelled()) {
            return null;
        }
        // An empty or missing saved path hashes to null, which never equals the expected digest,
        // so extraction follows.
        String curHash = computeSha1(nativeExecutable);
        String natHash = expectedSha1ForAbi(selectAbi());
        if (isCancelled()) {
            return null;
        }
        AppLog.info("CompareNative1::", natHash + ", " + curHash);
        if (natHash.equalsIgnoreCase(curHash)) {
            // On a match the saved path is reused and the preferences are left untouched.
            return nativeExecutable;
        }
        AppLog.info("Extract::", "delete old file: " + nativeExecutable);
        IntentUtils.deleteFile(nativeExecutable);
        nativeExecutable = installBinary(context, filename);
        // The result is saved even when null; SharedPreferences treats a null string as removing
        // the key, so run then reads the empty default.
        editor.putString("NATIVE_PATH", nativeExecutable);
        editor.commit();
        return nativeExecutable;
    }

    private static boolean isLollipopOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private FfmpegManager(Context context) {
        // Preferences must be set before resolving the path because ensureBinary reads and writes
        // them.
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        resolveBinaryPath(context);
    }

    /**
     * Edits the chain's own list in place and blocks until the process finishes.
     */
    public int run(CommandChain command, ProcessListener listener) {
        if (command == null) {
            throw new IllegalArgumentException("command is null");
        }
        List<String> cmds = command.getCommands();
        if (cmds == null || cmds.isEmpty()) {
            throw new IllegalArgumentException("commandChain is null");
        }
        String nativeExecutable = this.prefs.getString("NATIVE_PATH", "");
        // For example ["./ffmpeg", "-i", "a.mp4"] becomes ["-i", "a.mp4"] and then [savedPath,
        // "-y", "-i", "a.mp4"].
        if (cmds.get(0).equals("./ffmpeg")) {
            cmds.remove(0);
        }
        if (!nativeExecutable.equals(cmds.get(0))) {
            cmds.add(0, nativeExecutable);
        }
        // "-y" found anywhere in the list counts, otherwise it is inserted directly after the
        // executable.
        if (!cmds.contains("-y")) {
            cmds.add(1, "-y");
        }
        return runCommand(cmds, listener);
    }

    public String getBinaryPath() {
        return this.binaryPath;
    }

    /**
     * Receives lines already lower-cased by onOutputLine and writes what it finds straight into
     * the shared MediaInfo.
     */
    private class MediaInfoParser extends ProcessListener {
        private MediaInfo info;

        public MediaInfoParser(MediaInfo info) {
            this.info = info;
        }

        /**
         * "stream #0:1: audio: aac (lc), 44100 hz, stereo, fltp, 128 kb/s" yields "aac,44100
         * hz,stereo,128 kb/s"; a missing rate or bitrate is joined as the text "null".
         */
        private String parseAudioInfo(String infoLine) {
            if (TextUtils.isEmpty(infoLine) || !infoLine.contains("audio:") || infoLine.length() < 6) {
                return null;
            }
            String sub = infoLine.trim();
            String audioInfoLine = sub.substring(sub.indexOf("audio:") + 6).trim();
            String audioCodec = audioInfoLine.split(",")[0].trim().split(" ")[0].trim();
            Matcher matcher = Pattern.compile("([ ]*[\\d.]*[ ]*)(hz)", Pattern.MULTILINE).matcher(audioInfoLine);
            String audioSampleRate = matcher.find() ? matcher.group(0).trim() : null;
            // Any line without "stereo", such as one reading "5.1", is reported as "mono".
            String audioChannel = audioInfoLine.toLowerCase().contains("stereo") ? "stereo" : "mono";
            matcher = Pattern.compile("([ ]*[\\d.]*[ ]*)(kb\\/s)", Pattern.MULTILINE).matcher(audioInfoLine);
            String audioBitrate = matcher.find() ? matcher.group(0).toLowerCase().trim() : null;
            return audioCodec + "," + audioSampleRate + "," + audioChannel + "," + audioBitrate;
        }

        /**
         * "stream #0:0: video: h264 (high), yuv420p, 1920x1080, 2500 kb/s, 29.97 fps" yields
         * "h264,1920x1080,2500 kb/s,29.97 fps".
         */
        private String parseVideoInfo(String infoLine) {
            if (TextUtils.isEmpty(infoLine) || !infoLine.contains("video:") || infoLine.length() < 6) {
                return null;
            }
            String videoInfoLine = infoLine.substring(infoLine.indexOf("video:") + 6).trim();
            String videoCodec = videoInfoLine.split(",")[0].trim().split(" ")[0].trim();
            // Each dimension must begin with a character other than 0 and have at least one more
            // digit, so "1920x1080" matches.
            Matcher matcher = Pattern.compile("(\\b[^0]\\d+x[^0]\\d+\\b)", Pattern.MULTILINE).matcher(videoInfoLine);
            String videoResolution = matcher.find() ? matcher.group(0).trim() : null;
            matcher = Pattern.compile("[ ]*[\\d.]*[ ]*(kb\\/s)", Pattern.MULTILINE).matcher(videoInfoLine);
            String videoBitrate = matcher.find() ? matcher.group(0).toLowerCase().trim() : null;
            matcher = Pattern.compile("([ ]*[\\d.]*[ ]*)(fps)", Pattern.MULTILINE).matcher(videoInfoLine);
            String videoFps = matcher.find() ? matcher.group(0).toLowerCase().trim() : null;
            return videoCodec + "," + videoResolution + "," + videoBitrate + "," + videoFps;
        }

        /**
         * "00:01:30.50" gives (0*3600 + 1*60 + 30.5) * 1000 = 90500.0; fewer than three parts or a
         * non-number gives -1.
         */
        private double parseDurationMillis(String dur) {
            if (dur == null) {
                dur = "";
            }
            String[] timeParts = dur.split(":");
            if (timeParts.length < 3) {
                return -1.0d;
            }
            try {
                return ((Double.parseDouble(timeParts[0]) * 60.0d * 60.0d) + (Double.parseDouble(timeParts[1]) * 60.0d) + Double.parseDouble(timeParts[2])) * 1000.0d;
            } catch (NumberFormatException e) {
                return -1.0d;
            }
        }

        private String extractDuration(String line) {
            String dur = line.toLowerCase().trim();
            if (TextUtils.isEmpty(dur) || !dur.contains("duration:")) {
                return null;
            }
            // The lookbehind keeps only the digits, colons and dots after "duration:", so
            // "duration: n/a" yields an empty string, which then parses to -1.
            Matcher matcher = Pattern.compile("(?<=duration:)[ ]*[\\d:.]*", Pattern.MULTILINE).matcher(dur);
            if (matcher.find()) {
                return matcher.group(0).replace("duration:", "").trim();
            }
            return null;
        }

        @Override
        public void onProcessStarted(Process process) {
            super.onProcessStarted(process);
        }

        @Override
        public void onFinished(int resultCode) {
        }

        @Override
        public void onOutputLine(String outputLine) {
            AppLog.info("Shell::ClipInfo::", outputLine);
            String line = outputLine == null ? "" : outputLine;
            line = line.toLowerCase().trim();
            String streamInfo;
            String[] infos;
            Matcher matcher;
            String[] split;
            // A line is treated as duration, video or audio, checked in that order and only one
            // per line.
            if (line.contains("duration:")) {
                String duration = extractDuration(line);
                this.info.duration = duration;
                this.info.durationMillis = (long) parseDurationMillis(duration);
                AppLog.info("Shell::VideoInfo::duration: ", duration + ", " + this.info.durationMillis);
            } else if (line.contains(": video:")) {
                streamInfo = parseVideoInfo(line);
                AppLog.info("Shell::VideoInfo: ", streamInfo);
                if (streamInfo != null) {
                    infos = streamInfo.split(",");
                    this.info.videoCodec = infos[0];
                    this.info.videoResolution = infos[1];
                    this.info.videoBitrate = infos[2];
                    this.info.videoFps = infos[3];
                }
            } else if (line.contains(": audio:")) {
                streamInfo = parseAudioInfo(line);
                AppLog.info("Shell::AudioInfo: ", streamInfo);
                if (streamInfo != null) {
                    infos = streamInfo.split(",");
                    this.info.audioCodec = infos[0];
                    this.info.audioSampleRate = infos[1];
                    this.info.audioChannels = infos[2];
                    this.info.audioBitrate = infos[3];
                }
            }
            // Rotation is checked on every line; "rotate          : -90" becomes "rotate:-90", so
            // rotation is set to "-90".
            matcher = Pattern.compile("rotate[ ]*:[ ]*[\\d+-]*", Pattern.MULTILINE).matcher(line);
            if (matcher.find()) {
                String rotate = matcher.group(0).replaceAll(" ", "").trim();
                split = rotate.split(":");
                if (split.length >= 2) {
                    this.info.rotation = split[1].trim();
                    AppLog.info("Shell::VideoInfo::rotate: ", this.info.rotation);
                }
            }
        }
    }

    /**
     * Blocks until the probe process exits and fills the given object, ignoring the exit code;
     * filePath must not be null for the File constructor.
     */
    public MediaInfo probeMedia(MediaInfo info) {
        run(new CommandChain.CommandBuilder().addOptionWithValue("-i", new File(info.filePath).getAbsolutePath()).build(), new MediaInfoParser(info));
        return info;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

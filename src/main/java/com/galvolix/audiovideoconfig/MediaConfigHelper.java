/*
 * Checks and normalizes audio and video encoding settings that arrive as loose strings, snapping
 * each one to an option list held in static lookup tables. FormatCompatibility links containers to
 * video codecs, and video codecs to resolutions and audio codecs. AudioFormats links audio formats
 * to sample rates, bitrate modes, channel layouts, bitrates, VBR qualities and bit depths, and
 * gives a default index into each list. The outer static methods lowercase and trim their input
 * and keep the first space-separated token. They then return a matching list entry, a default
 * entry, or the token unchanged when the format has no list. The tables are filled once by static
 * initializers, and most getters hand back new ArrayList copies so callers cannot alter the shared
 * tables.
 */
package com.galvolix.audiovideoconfig;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the two table classes plus stateless formatters; each method reads only its arguments and
 * the static tables, so call order does not matter.
 */
public class MediaConfigHelper {

    /**
     * Video-side tables and lookups, keyed by lowercase container names and by the codec names
     * that normalizeVideoCodec produces ("mpeg4", "h.264", "h.263", "vp8").
     */
    public static final class FormatCompatibility {

        /**
         * Derived from a "WxH" size by orientationOf; resolutionsFor swaps width and height only
         * for PORTRAIT and treats SQUARE like LANDSCAPE.
         */
        public enum Orientation {
            LANDSCAPE, PORTRAIT, SQUARE
        }

        /**
         * The values come in two shapes: bare short-side heights that resolutionsFor expands into
         * 16:9 labels, or finished "WxH (name)" labels that it returns as they are.
         */
        private static Map<String, List<String>> resolutionsByCodec;
        private static Map<String, List<String>> audioCodecsByVideoCodec;
        private static Map<String, List<String>> codecsByContainer;
        /**
         * Container names that isSupportedContainer accepts; the same three are the keys of
         * codecsByContainer.
         */
        private static List<String> containers = new ArrayList<String>(Arrays.asList("mp4", "webm", "3gp"));

        static {
            // The first codec in each list is the container's default in defaultVideoCodec, so mp4
            // defaults to "mpeg4", webm to "vp8" and 3gp to "h.263".
            List<String> mp4Codecs = new ArrayList<String>(Arrays.asList("mpeg4", "h.264"));
            List<String> webmCodecs = new ArrayList<String>(Arrays.asList("vp8"));
            List<String> threeGpCodecs = new ArrayList<String>(Arrays.asList("h.263"));

            codecsByContainer = new HashMap<String, List<String>>() {{
                put("mp4", mp4Codecs);
                put("webm", webmCodecs);
                put("3gp", threeGpCodecs);

            }};

            // Short-side heights shared by mpeg4, h.264 and vp8; each entry must parse as an int,
            // because resolutionsFor calls Integer.parseInt on it to work out the long side.
            List<String> widescreenRes = new ArrayList<>(Arrays.asList(
                    "1080", "720", "648", "576", "504", "480", "360", "288", "270",
                    "180", "144"));

            // Fixed H.263 frame sizes, returned as finished labels without any orientation
            // handling.
            List<String> h263 = new ArrayList<>(Arrays.asList(
                    "128x96 (SQCIF)",
                    "176x144 (QCIF)",
                    "352x288 (CIF)",
                    "704x576 (4CIF)",
                    "1408x1152 (16CIF)"));

            resolutionsByCodec = new HashMap<String, List<String>>() {{
                put("mpeg4", widescreenRes);
                put("h.264", widescreenRes);
                put("h.263", h263);
                put("vp8", widescreenRes);
            }};

            // Order matters: audioCodecsFor drops the last entry when mpeg4 or h.264 sits in a 3gp
            // container, so only "aac" remains in that case.
            List<String> aacMp3Codecs = new ArrayList<String>(Arrays.asList("aac", "mp3"));
            List<String> amrCodecs = new ArrayList<String>(Collections.singletonList("amr"));
            List<String> oggCodecs = new ArrayList<String>(Collections.singletonList("ogg"));
            audioCodecsByVideoCodec = new HashMap<String, List<String>>() {{
                put("mpeg4", aacMp3Codecs);
                put("h.264", aacMp3Codecs);
                put("h.263", amrCodecs);
                put("vp8", oggCodecs);
            }};
        }

        /**
         * Turns a codec display name into an encoder name, e.g. " H.264" becomes "h264", which
         * normalizeVideoCodec maps back to "h.264". Both vp8 and vp9 map to "libvpx". Unknown
         * names come back lowercased and trimmed, and null gives null.
         */
        static String encoderFor(String videoCodec) {
            if (videoCodec == null) {
                return null;
            }
            videoCodec = videoCodec.toLowerCase().trim();
            switch (videoCodec) {
                case "mpeg4":
                    return "mpeg4";
                case "h.264":
                    return "h264";
                case "h.263":
                    return "h263";
                case "vp8":
                    return "libvpx";
                case "vp9":
                    return "libvpx";
                default:
                    return videoCodec;
            }
        }

        /**
         * A null codec counts as empty. An h.263 codec gets QCIF whatever the orientation. The
         * uppercase "X" in the other labels still parses, because parseSize lowercases before it
         * splits.
         */
        static String defaultResolution(String videoCodec, Orientation orientation) {
            if (normalizeVideoCodec(videoCodec == null ? "" : videoCodec).equalsIgnoreCase("h.263")) {
                return "176x144 (QCIF)";
            }

            if (orientation == Orientation.SQUARE) {
                return "480x480";
            } else if (orientation == Orientation.PORTRAIT) {
                return "480X854 (480p)";
            }

            return "854X480 (480p)";

        }

        /**
         * Maps encoder names and spelling variants to the table keys: "h264" gives "h.264", and
         * both "libvpx" and "libvpx-vp9" give "vp8". Anything else comes back lowercased and
         * trimmed, and null gives null.
         */
        static String normalizeVideoCodec(String videoCodec) {
            if (videoCodec == null) {
                return null;
            }
            videoCodec = videoCodec.toLowerCase().trim();
            switch (videoCodec) {
                case "mpeg4":
                    return "mpeg4";
                case "h264":
                case "h.264":
                    return "h.264";
                case "h263":
                case "h.263":
                    return "h.263";
                case "libvpx":
                case "libvpx-vp9":
                    return "vp8";
                default:
                    return videoCodec;
            }

        }

        /**
         * Returns a copy, so callers may sort or edit it freely.
         */
        static List<String> supportedContainers() {
            return new ArrayList<String>(containers);
        }

        /**
         * For codecs with height lists, each height becomes a 16:9 label. For example "480" gives
         * a long side of (int)(480 * 16/9) = 853, so landscape yields "853x480 (480p)". For h.264
         * the odd 853 is cut to 852, giving "852x480 (480p)". PORTRAIT swaps the sides to
         * "480x853". Unknown codecs give an empty list.
         */
        static List<String> resolutionsFor(String videoCodec, Orientation orientation) {
            if (videoCodec == null) {
                return new ArrayList<String>();
            }
            videoCodec = normalizeVideoCodec(videoCodec);
            List<String> resolutions = resolutionsByCodec.get(videoCodec.toLowerCase());
            if (resolutions == null || resolutions.isEmpty()) {
                return (new ArrayList<String>());
            }
            // H.263 sizes are already full labels and cannot go through Integer.parseInt below, so
            // they return early.
            boolean h263 = "h.263".equalsIgnoreCase(videoCodec);
            if (h263) {
                return(resolutions);
            }
            List<String> resolutionsTmp = new ArrayList<>();
            for(String res: resolutions) {
                Point resolution = new Point();
                int shortSide = Integer.parseInt(res);
                int longSide = (int)(shortSide * (16f / 9f));
                if (orientation == Orientation.PORTRAIT) {
                    resolution.x = shortSide;
                    resolution.y = longSide;
                } else {
                    resolution.x = longSide;
                    resolution.y = shortSide;
                }
                // For h.264, odd dimensions are rounded down to even by integer halving and
                // doubling, e.g. 853 / 2 = 426, then 426 * 2 = 852.
                if ("h.264".equalsIgnoreCase(videoCodec)) {
                    if (resolution.y % 2 != 0) {
                        resolution.y /= 2;
                        resolution.y *= 2;
                    }
                    if (resolution.x % 2 != 0) {
                        resolution.x /= 2;
                        resolution.x *= 2;
                    }
                }

                // Locale.US keeps the digits ASCII; the label ends with the source height, such as
                // "(720p)".
                resolutionsTmp.add(String.format(Locale.US,"%dx%d (%sp)", resolution.x, resolution.y, res));

            }

            return resolutionsTmp;

        }

        /**
         * The table list is copied before use, so the subList returned below is a view of that
         * copy and not of the shared table. Apart from the 3gp rule the container does not change
         * the result. A null video codec gives an empty list.
         */
        static List<String> audioCodecsFor(String container, String videoCodec) {
            if (videoCodec == null) {
                return new ArrayList<String>();
            }
            container = (container == null ? "": container);
            videoCodec = normalizeVideoCodec(videoCodec);
            container = container.toLowerCase().trim();
            List<String> codecs = audioCodecsByVideoCodec.get(videoCodec.toLowerCase());
            codecs = (codecs == null ? new ArrayList<>() : new ArrayList<>(codecs));
            // Inside 3gp, the mpeg4 and h.264 list ["aac", "mp3"] shrinks to ["aac"] by dropping
            // its last element.
            if ("3gp".equalsIgnoreCase(container) && (("mpeg4".equalsIgnoreCase(videoCodec) || "h.264".equalsIgnoreCase(videoCodec)))) {
                return codecs.subList(0, codecs.size() - 1);
            }
            return codecs;
        }

        /**
         * Null is rejected before lowercasing, so " MP4 " is accepted and null is not.
         */
        static boolean isSupportedContainer(String container) {
            return container != null && containers.contains(container.toLowerCase().trim());
        }

        /**
         * Null and unknown containers both give an empty list; known ones give a copy of the table
         * list.
         */
        static List<String> codecsFor(String container) {
            if (container == null) {
                return new ArrayList<>();
            }
            container = container.toLowerCase().trim();
            List<String> codecs = codecsByContainer.get(container);
            return (codecs == null ? new ArrayList<>() : new ArrayList<>(codecs));
        }

        /**
         * Returns "" for a null, empty or unknown container, which resolveVideoCodec never meets
         * because it first checks that codecsFor is not empty.
         */
        static String defaultVideoCodec(String container) {
            if (TextUtils.isEmpty(container)) {
                return "";
            }
            List<String> codecs = codecsFor(container.toLowerCase().trim());
            if (codecs == null || codecs.isEmpty()) {
                return "";
            }
            return codecs.get(0);
        }
    }

    /**
     * Audio-side tables keyed by lowercase format name; "m4a" shares the aac lists and "3gp"
     * shares the amr lists.
     */
    public static final class AudioFormats {

        /**
         * Maps an audio format to an encoder name for codecFor; a format missing from this map
         * falls back to its own name there.
         */
        private static HashMap<String, String> codecNames = new HashMap<String, String>(){{
            put("aac", "aac"); put("m4a", "aac"); put("mp3", "libmp3lame");
            put("amr","amr_nb"); put("3gp","amr_nb"); put("ogg", "libvorbis");
            put("flac", "flac"); put("wav", "");
        }};

        /**
         * A format missing from one of these maps has no options of that kind: bitrates and
         * bitrateModes have no flac or wav entries, vbrQualities holds only mp3, and bitDepths
         * holds only wav and flac.
         */
        private static HashMap<String, List<String>> sampleRates, bitrateModes, channelLayouts,
                bitrates, vbrQualities, bitDepths;

        /**
         * Formats that isSupportedFormat accepts.
         */
        private static List<String> supportedFormats = new ArrayList<String>(Arrays.asList(
                "aac", "m4a", "mp3", "amr","3gp", "ogg", "flac", "wav"));

        static {
            // Each label is "<number> Hz". formatSampleRate compares the leading integer, and
            // defaultSampleRateIndex looks labels up by exact text, so the spelling must stay the
            // same.
            List<String> aac = new ArrayList<String>(Arrays.asList(
                    "8000 Hz",
                    "11025 Hz",
                    "16000 Hz" ,
                    "22050 Hz",
                    "24000 Hz",
                    "32000 Hz",
                    "44100 Hz",
                    "48000 Hz",
                    "96000 Hz"
            ));

            List<String> mp3 = new ArrayList<String>(Arrays.asList(
                    "8000 Hz",
                    "11025 Hz",
                    "12000 Hz",
                    "16000 Hz",
                    "22050 Hz",
                    "24000 Hz",
                    "32000 Hz",
                    "44100 Hz",
                    "48000 Hz"
            ));

            List<String> amrSampleRates = new ArrayList<String>(Collections.singletonList(
                    "8000 Hz"
            ));

            List<String> ogg = new ArrayList<String>(Arrays.asList(
                    "8000 Hz",
                    "11025 Hz",
                    "16000 Hz",
                    "22050 Hz",
                    "24000 Hz",
                    "32000 Hz",
                    "44100 Hz",
                    "48000 Hz"
            ));

            List<String> wav = new ArrayList<String>(Arrays.asList(
                    "8000 Hz",
                    "11025 Hz",
                    "16000 Hz",
                    "22050 Hz",
                    "24000 Hz",
                    "32000 Hz",
                    "44100 Hz",
                    "48000 Hz",
                    "96000 Hz"
            ));

            List<String> flac = new ArrayList<String>(Arrays.asList(
                    "8000 Hz",
                    "11025 Hz",
                    "12000 Hz",
                    "16000 Hz",
                    "22050 Hz",
                    "24000 Hz",
                    "32000 Hz",
                    "44100 Hz",
                    "48000 Hz"
            ));

            sampleRates = new HashMap<String, List<String>>(){{
                put("aac", aac); put("m4a", aac); put("mp3", mp3);
                put("3gp", amrSampleRates); put("amr", amrSampleRates); put("ogg", ogg);
                put("wav", wav); put("flac", flac);
            }};

            // Only mp3 offers "vbr". Formats with no entry here get their mode passed through
            // unchanged by normalizeBitrateMode.
            List<String> cbr = new ArrayList<String>(Arrays.asList("cbr"));
            List<String> cbrVbr = new ArrayList<String>(Arrays.asList("cbr", "vbr"));
            List<String> amr = new ArrayList<>(Collections.singletonList("cbr"));
            List<String> oggModes = new ArrayList<>(Collections.singletonList("cbr"));

            bitrateModes = new HashMap<String, List<String>>(){{
                put("aac", cbr); put("m4a", cbr); put("mp3", cbrVbr);
                put("amr", amr); put("3gp", amr); put("ogg", oggModes);
            }};

            List<String> aacChannels = new ArrayList<String>(Arrays.asList("mono", "stereo"));
            List<String> amrChannels = new ArrayList<String>(Collections.singletonList("mono"));
            List<String> mp3Channels = new ArrayList<String>(Arrays.asList("mono", "stereo"));
            List<String> oggChannels = new ArrayList<String>(Arrays.asList("mono", "stereo"));
            List<String> wavChannels = new ArrayList<String>(Arrays.asList("mono", "stereo"));
            List<String> flacChannels = new ArrayList<String>(Arrays.asList("mono", "stereo"));

            channelLayouts = new HashMap<String, List<String>>(){{

                put("aac", aacChannels);
                put("m4a", aacChannels);
                put("mp3", mp3Channels);
                put("3gp", amrChannels);
                put("amr", amrChannels);
                put("wav", wavChannels);
                put("flac", flacChannels);
                put("ogg", oggChannels);
            }};

            // Each label is "<number> kbps". The AMR list holds decimals, which is why
            // formatAudioBitrate parses with Float.parseFloat.
            List<String> aacBitrates = new ArrayList<String>(Arrays.asList(
                    "24 kbps",
                    "32 kbps",
                    "48 kbps",
                    "56 kbps",
                    "64 kbps",
                    "112 kbps",
                    "128 kbps",
                    "160 kbps",
                    "192 kbps",
                    "224 kbps",
                    "256 kbps",
                    "320 kbps"

            ));

            List<String> amrBitrates = new ArrayList<String>(Arrays.asList(
                    "4.75 kbps",
                    "5.15 kbps",
                    "5.9 kbps",
                    "6.7 kbps",
                    "7.4 kbps",
                    "7.95 kbps",
                    "10.2 kbps",
                    "12.2 kbps"
            ));

            List<String> mp3Bitrates = new ArrayList<String>(Arrays.asList(
                    "16 kbps",
                    "24 kbps",
                    "32 kbps",
                    "40 kbps",
                    "48 kbps",
                    "64 kbps",
                    "80 kbps",
                    "96 kbps",
                    "112 kbps",
                    "128 kbps",
                    "160 kbps",
                    "192 kbps",
                    "224 kbps",
                    "256 kbps",
                    "320 kbps"
            ));

            List<String> oggBitrates = new ArrayList<String>(Arrays.asList(
                    "24 kbps",
                    "32 kbps",
                    "48 kbps",
                    "56 kbps",
                    "64 kbps",
                    "96 kbps",
                    "112 kbps",
                    "128 kbps",
                    "144 kbps",
                    "160 kbps",
                    "192 kbps",
                    "224 kbps",
                    "256 kbps",
                    "288 kbps",
                    "320 kbps"
            ));

            bitrates = new HashMap<String, List<String>>(){{
                put("aac", aacBitrates);
                put("m4a", aacBitrates);
                put("mp3", mp3Bitrates);
                put("amr", amrBitrates);
                put("3gp", amrBitrates);
                put("ogg", oggBitrates);
            }};

            // The leading integer is the quality level that formatAudioBitrate matches against;
            // the bracketed rate is display text only.
            List<String> qualities = new ArrayList<>(Arrays.asList(
                    "0 ( < 260 kbps)",
                    "1 ( < 250 kbps)",
                    "2 ( < 210 kbps)",
                    "3 ( < 195 kbps)",
                    "4 ( < 185 kbps)",
                    "5 ( < 150 kbps)",
                    "6 ( < 130 kbps)",
                    "7 ( < 120 kbps)",
                    "8 ( < 105 kbps)",
                    "9 ( < 85 kbps)"
            ));

            vbrQualities = new HashMap<String, List<String>> (){{
                put("mp3", qualities);
            }};

            // Labels are "<n> Bit"; formatBitDepth parses the leading integer.
            List<String> wavDepths = new ArrayList<String>(Arrays.asList(
                    "16 Bit", "24 Bit", "32 Bit"
            ));
            List<String> flacDepths = new ArrayList<String>(Arrays.asList(
                    "16 Bit", "24 Bit"
            ));

            bitDepths = new HashMap<String, List<String>>(){{
                put("wav", wavDepths);
                put("flac", flacDepths);
            }};
        }

        /**
         * Returns a copy of the quality labels; the list is empty for null and for every format
         * except mp3.
         */
        static List<String> vbrQualitiesFor(String format) {
            if (format == null) {
                return new ArrayList<>();
            }
            format = format.toLowerCase().trim();
            List<String> qualities = vbrQualities.get(format);

            return (qualities == null ? new ArrayList<>() : new ArrayList<>(qualities));
        }


        /**
         * Returns a copy of the "<n> kbps" labels; the list is empty for null, flac, wav and
         * unknown formats.
         */
        static List<String> bitratesFor(String format) {
            if (format == null) {
                return new ArrayList<>();
            }
            format = format.toLowerCase().trim();
            List<String> rates = bitrates.get(format);

            return (rates == null ? new ArrayList<>() : new ArrayList<>(rates));
        }

        /**
         * Only a mode equal to "cbr" reads the bitrate list. In CBR, amr and 3gp give the index of
         * 12.2 kbps (7), mp3 gives 128 kbps (9), aac and m4a give 160 kbps (7), and ogg gives 160
         * kbps (9). Any other mode, including an empty one, looks up quality "5", which is index 5
         * for mp3 and -1 for other formats. A return of -1 means no default, and callers then keep
         * their input.
         */
        static int defaultBitrateIndex(String format, String bitrateMode) {
            if (format == null || bitrateMode == null) {
                return -1;
            }
            format = format.toLowerCase().trim();
            bitrateMode = bitrateMode.toLowerCase().trim();
            if ("cbr".equalsIgnoreCase(bitrateMode)) {
                List<String> rates = bitratesFor(format);
                if ("amr".equalsIgnoreCase(format) || "3gp".equalsIgnoreCase(format)) {
                    return rates.indexOf("12.2 kbps");
                } else if ("mp3".equalsIgnoreCase(format)) {
                    return rates.indexOf("128 kbps");
                } else {
                    return rates.indexOf("160 kbps");
                }
            } else {
                return vbrQualitiesFor(format).indexOf("5 ( < 150 kbps)");
            }
        }
        /**
         * Returns a copy so callers cannot change the accepted formats.
         */
        static List<String> getSupportedFormats() {
            return (new ArrayList<>(supportedFormats));
        }

        /**
         * Returns a copy; the list is non-empty only for wav and flac.
         */
        static List<String> bitDepthsFor(String format) {
            if (format == null) {
                return new ArrayList<>();
            }
            format = format.toLowerCase().trim();
            List<String> depths = bitDepths.get(format);
            return (depths == null ? new ArrayList<>() : new ArrayList<>(depths));
        }

        /**
         * Returns a copy of the allowed modes, or an empty list when the format has none.
         */
        static List<String> bitrateModesFor(String format) {
            if (format == null) {
                return new ArrayList<>();
            }
            format = format.toLowerCase().trim();
            List<String> modes = bitrateModes.get(format);
            return (modes == null ? new ArrayList<>() : new ArrayList<>(modes));
        }


        /**
         * Starts from the 44100 Hz index (6 for aac, 7 for mp3). amr and 3gp take the 8000 Hz
         * index (0), and flac takes 48000 Hz (8). Unknown formats give -1. equalsIgnoreCase makes
         * lowercasing the format here unnecessary.
         */
        static int defaultSampleRateIndex(String format) {
            if (format == null) {
                format = "";
            }
            int rate = sampleRatesFor(format).indexOf("44100 Hz");
            if ("amr".equalsIgnoreCase(format) || "3gp".equalsIgnoreCase(format)) {
                rate = sampleRatesFor(format).indexOf("8000 Hz");
            } else if ("flac".equalsIgnoreCase(format)) {
                rate = sampleRatesFor(format).indexOf("48000 Hz");
            }

            return (rate);
        }

        /**
         * Gives 1, the index of "24 Bit", for both wav and flac, and -1 for every other format.
         */
        static int defaultBitDepthIndex(String format) {
            if (format == null) {
                format = "";
            }
            format = format.toLowerCase().trim();
            List<String> depths = bitDepthsFor(format);

            return (depths.indexOf("24 Bit"));
        }

        /**
         * Returns a copy of the layout names, or an empty list for null and unknown formats.
         */
        static List<String> channelLayoutsFor(String format) {
            if (format == null) {
                return new ArrayList<>();
            }
            format = format.toLowerCase().trim();
            List<String> layouts =channelLayouts.get(format);
            return (layouts == null ? new ArrayList<>() : new ArrayList<>(layouts));

        }

        /**
         * Prefers stereo (index 1 in the two-entry lists) and falls back to mono, so amr and 3gp
         * give 0. Unknown formats give -1.
         */
        static int defaultChannelIndex(String format) {
            if (format == null) {
                format = "";
            }
            format = format.toLowerCase().trim();
            List<String> layouts = channelLayoutsFor(format);

            if (layouts.indexOf("stereo") != -1) {
                return layouts.indexOf("stereo");
            }

            return (layouts.indexOf("mono"));
        }

        /**
         * True only for keys present in bitDepths, namely wav and flac; null counts as empty and
         * is false.
         */
        static boolean hasBitDepths(String format) {
            if (format == null) {
                format = "";
            }
            format = format.toLowerCase().trim();

            return (bitDepths.get(format) != null);
        }

        /**
         * Blank input is rejected first; otherwise the lowercased, trimmed name must appear in the
         * supported list, so " FLAC " passes.
         */
        public static boolean isSupportedFormat(String format) {
            if (format == null) {
                format = "";
            }
            format = format.toLowerCase().trim();

            return (!TextUtils.isEmpty(format) && getSupportedFormats().contains(format.toLowerCase().trim()));
        }

        /**
         * Returns a copy of the "<n> Hz" labels, or an empty list for null and unknown formats.
         */
        static List<String> sampleRatesFor(String format) {
            if (format == null) {
                return new ArrayList<>();
            }
            format = format.toLowerCase().trim();
            List<String> rates = sampleRates.get(format);

            return (rates == null ? new ArrayList<>() : new ArrayList<>(rates));
        }

        /**
         * Null counts as empty. A known format gives its encoder name, e.g. "MP3" gives
         * "libmp3lame". Only a format absent from the map falls back to its own lowercased name.
         */
        public static String codecFor(String format) {
            if (format == null) {
                format = "";
            }
            format = format.toLowerCase().trim();

            return (codecNames.get(format) != null ? codecNames.get(format) : format);
        }
    }

    /**
     * "30.0" and "1.0", formatted with Locale.US so the decimal point is a dot; formatFrameRate
     * uses them as its clamp labels.
     */
    static final String maxFpsLabel =
            String.format(Locale.US,"%.1f", (float) 30);

    static final String minFpsLabel =
            String.format(Locale.US,"%.1f", (float) 1);

    /**
     * Keeps the first token's text when it parses to between 5 and 50000, e.g. "2500 kbps" becomes
     * "2500 kb/s". Out-of-range numbers become "1000 kb/s", and so do unparsable input and null,
     * which fail in the catch.
     */
    public static String formatBitrate(String bitrate) {
        int defaultBitrate = 1000;
        bitrate = (bitrate == null ? "" : bitrate);
        bitrate = bitrate.toLowerCase().trim().split(" ")[0];
        float bps;
        try {
            bps = Float.parseFloat(bitrate);
            if (bps <5f || bps > 50000f){
                bitrate = String.valueOf(defaultBitrate);
            }
            bitrate = String.format(Locale.US,"%s kb/s", bitrate);
        } catch(NumberFormatException e) {
            bitrate = String.format(Locale.US,"%s kb/s", String.valueOf(defaultBitrate));
        }

        return bitrate;
    }

    /**
     * For a format with a mode list, a matching mode comes back uppercased and any other mode
     * becomes "CBR", e.g. aac with "vbr" gives "CBR" while mp3 gives "VBR". Formats with no list,
     * such as flac, wav or unknown names, return the mode lowercased and trimmed instead.
     */
    public static String normalizeBitrateMode(String format, String bitrateMode) {
        format = (format == null ? "" : format);
        bitrateMode = (bitrateMode == null ? "" : bitrateMode);
        format = format.toLowerCase().trim();
        bitrateMode = bitrateMode.toLowerCase().trim();
        List<String> bitrateModes = AudioFormats.bitrateModesFor(format);
        if (bitrateModes == null || bitrateModes.isEmpty()) {
            return bitrateMode;
        } else {
            for (String mode: bitrateModes) {
                if (bitrateMode.equalsIgnoreCase(mode)) {
                    return mode.toUpperCase();
                }
            }
            return "cbr".toUpperCase();
        }
    }

    /**
     * Scales a bitrate by (new pixels / old pixels)^0.75 and by the frame rate ratio, then adds
     * 10% headroom. Example: 1000 at 30 fps, from 1920x1080 to 1280x720 at 30 fps, gives a pixel
     * ratio of 0.444 and a factor of 0.544, so 1000 * 0.544 * 1.1 rounds to 599. The result is 0
     * for a non-positive estimate.
     */
    public static int estimateBitrate(float bitrateEstimate, float originalFps, float selectedFps,
                                      String originalSize, String selectedSize) {
        if (bitrateEstimate <= 0) {
            return 0;
        }
        // Missing sizes or non-positive rates cannot be scaled, so the estimate only gets the 10%
        // headroom; this also keeps originalFps from being a zero divisor below.
        if (originalSize == null || selectedSize == null ||
                selectedFps <= 0 || originalFps <= 0) {
            return Math.round(bitrateEstimate * 1.1f);
        }
        Point originalResolution = MediaConfigHelper.parseSize(originalSize);
        Point selectedResolution = MediaConfigHelper.parseSize(selectedSize);
        if (originalResolution == null || selectedResolution == null) {
            return Math.round(bitrateEstimate * 1.1f);
        }
        // Point.equals compares x and y, so an unchanged size and frame rate skip the scaling.
        if (originalResolution.equals(selectedResolution) && selectedFps == originalFps) {
            return Math.round(bitrateEstimate * 1.1f);
        } else {
            float newResolution = (float) selectedResolution.x * selectedResolution.y;
            float oldResolution = (float) originalResolution.x * originalResolution.y;
            double scaleFactor = Math.pow(newResolution / oldResolution, 0.75);
            double newBitrate = scaleFactor * bitrateEstimate / originalFps * selectedFps * 1.1f;

            return (int) Math.round(newBitrate);
        }

    }

    /**
     * Unparsable or null sizes count as LANDSCAPE; otherwise width below height is PORTRAIT and
     * equal sides are SQUARE.
     */
    public static FormatCompatibility.Orientation orientationOf(String size) {
        Point resolution = parseSize(size);
        if (resolution == null) {
            return FormatCompatibility.Orientation.LANDSCAPE;
        }
        return (resolution.x < resolution.y? FormatCompatibility.Orientation.PORTRAIT
                : resolution.x == resolution.y? FormatCompatibility.Orientation.SQUARE:
                FormatCompatibility.Orientation.LANDSCAPE);
    }
    
    /**
     * The format string comes from a string resource and must take exactly one integer argument;
     * Locale.US keeps the digits ASCII.
     */
    public static String formatRotation(Context context, int rotation) {
        return String.format(Locale.US, context.getString(StringIds.avc_format_rotation), rotation);
    }

    /**
     * Snaps a bit depth to the format's list, e.g. wav with "24 bit" gives "24 Bit". Unlisted or
     * unparsable values such as "20" or "abc" fall back to the default "24 Bit". Formats with no
     * depth list return the first token lowercased.
     */
    public static String formatBitDepth(String format, String bitDepth) {
        bitDepth = (bitDepth == null ? "" : bitDepth);
        format = (format == null ? "":format);
        format = format.toLowerCase().trim();
        bitDepth = bitDepth.toLowerCase().trim();
        bitDepth = bitDepth.split(" ")[0];
        List<String> bitDepths = AudioFormats.bitDepthsFor(format);
        int defaultBitDepth = AudioFormats.defaultBitDepthIndex(format);
        if (bitDepths == null || bitDepths.isEmpty()) {
            return bitDepth;
        } else {
            try {
                int bits = Integer.parseInt(bitDepth);
                boolean found = false;
                for (String depth: bitDepths) {
                    // The table labels are "<n> Bit", so the leading token always parses here; a
                    // NumberFormatException can only come from the caller's value above.
                    int b = Integer.parseInt(depth.toLowerCase().split(" ")[0]);
                    if (bits == b) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    bitDepth = String.format(Locale.US, "%d Bit", bits);
                } else if (defaultBitDepth >= 0) {
                    bitDepth = String.format(Locale.US, "%d Bit",
                            Integer.parseInt(bitDepths.get(defaultBitDepth)
                                    .toLowerCase().split(" ")[0]));
                }
            } catch (NumberFormatException e) {
                if (defaultBitDepth >= 0) {
                    bitDepth = String.format(Locale.US, "%d Bit",
                            Integer.parseInt(bitDepths.get(defaultBitDepth)
                                    .toLowerCase().split(" ")[0]));
                }
            }
        }
        return bitDepth;
    }

    /**
     * With mode "vbr", the leading number is matched against the quality levels, so mp3 with "5"
     * gives "5 ( < 150 kbps)". Unmatched values take the default label, which then falls through
     * to the final return. In CBR only amr and 3gp are snapped to their list; other formats keep
     * any number, so aac with "200 kbps" gives "200 kb/s". A format with no list for the chosen
     * mode returns the first token unchanged.
     */
    public static String formatAudioBitrate(String format, String bitrate, String bitrateMode){

        bitrate = (bitrate == null ? "": bitrate);
        bitrateMode = (bitrateMode == null ? "" : bitrateMode);
        format = (format == null ? "":format);
        format = format.toLowerCase().trim();
        bitrateMode = bitrateMode.toLowerCase().trim();
        bitrate = bitrate.toLowerCase().trim();
        bitrate = bitrate.split(" ")[0];
        boolean vbr = "vbr".equalsIgnoreCase(bitrateMode);
        List<String> bitrates = vbr ? AudioFormats.vbrQualitiesFor(format)
                : AudioFormats.bitratesFor(format);

        if (bitrates == null || bitrates.isEmpty()) {
            return bitrate;
        } else {
            int defaultBitrate = AudioFormats.defaultBitrateIndex(format, bitrateMode);
            try {
                float rate = Float.parseFloat(bitrate);
                if (vbr) {
                    for (String rateValue: bitrates) {
                        float br = Float.parseFloat(rateValue.trim().split(" ")[0]);
                        if (rate == br) {
                            return rateValue;
                        }
                    }
                    if (defaultBitrate >= 0) {
                        bitrate = bitrates.get(defaultBitrate);
                    }

                } else {
                    // AMR accepts only its fixed rates: "12.2" gives "12.2 kb/s", while "7" finds
                    // no match and takes the 12.2 default.
                    if ("amr".equalsIgnoreCase(format) || "3gp".equalsIgnoreCase(format)) {
                        for (String rateValue : bitrates) {
                            float br = Float.parseFloat(rateValue.trim().split(" ")[0]);
                            if (rate == br) {
                                return String.format(Locale.US,"%s kb/s", rateValue.trim().split(" ")[0]);
                            }
                        }
                        if (defaultBitrate >= 0) {
                            bitrate = bitrates.get(defaultBitrate).split(" ")[0];
                        }
                    }
                    return String.format(Locale.US,"%s kb/s", bitrate);
                }

            } catch (NumberFormatException e) {
                if (defaultBitrate >= 0) {
                    String rate = bitrates.get(defaultBitrate).split(" ")[0];
                    bitrate = (vbr ? bitrates.get(defaultBitrate):
                            String.format(Locale.US, "%s kb/s", rate));
                }
            }
        }

        return bitrate;

    }


    /**
     * Shrinks the point in place so its longer side is at most max, keeping the aspect ratio and
     * truncating the other side. For example 3840x2160 with max 1920 gives 1920 by (int)(1920 /
     * 1.777...) = 1080. A square takes the first branch. Null or non-positive sizes are left
     * unchanged.
     */
    public static void limitSize(Point resolution, int max) {
        if (resolution == null || resolution.x <= 0 || resolution.y <=0) {
            return;
        }
        double aspect = (double) resolution.x / resolution.y;
        if (aspect >= 1d && resolution.x > max) {
            resolution.x = max;
            resolution.y = (int) (max * (1d/aspect));
        } else if (aspect <= 1d && resolution.y > max) {
            resolution.y = max;
            resolution.x = (int) (max * aspect);
        }
    }

    /**
     * Normalizes the codec and keeps it if the container lists it, otherwise uses the container
     * default. For example mp4 with "h264" gives "h.264", while mp4 with "vp8" gives "mpeg4". An
     * unknown or empty container returns the normalized codec.
     */
    public static String resolveVideoCodec(String format, String codec) {
        codec = codec ==  null ? "" : codec;
        format = (format == null) ? "" : format;
        format = format.toLowerCase().trim();
        codec = codec.toLowerCase().trim();
        codec = FormatCompatibility.normalizeVideoCodec(codec);
        List<String> codecs = FormatCompatibility.codecsFor(format);
        if (codecs == null || codecs.isEmpty()) {
            return codec;
        } else {
            String defaultCodec = FormatCompatibility.defaultVideoCodec(format);
            return (codecs.contains(codec) ? codec : defaultCodec);
        }
    }

    /**
     * Reads "WxH" from the first space-separated token, lowercased, so "854X480 (480p)" gives
     * Point(854, 480). The result is null when the token lacks exactly one "x", either side fails
     * to parse, or either side is not positive.
     */
    public static Point parseSize(String resolution) {
        resolution = (resolution == null ? "" : resolution);
        String res = resolution.toLowerCase().split(" ")[0];
        int width = -1;
        int height = -1;
        if (res != null) {
            String[] split = res.split("x");
            if (split.length == 2) {
                try {
                    width = Integer.parseInt(split[0]);
                    height = Integer.parseInt(split[1]);
                    if (width <= 0 || height <= 0) {
                        width = -1;
                        height = -1;
                    }
                } catch (NumberFormatException e) {
                    width = -1;
                }
            }
        }
        return (height <= 0 || width <= 0 ? null : new Point(width, height));
    }


    /**
     * Pulls the first "<digits>x<digits>" out of the first token, caps its longer side at 1920
     * with limitSize, and then looks for an allowed label for the codec and orientation that
     * contains that size text. For example "852x480" with h.264 gives "852x480 (480p)". Input
     * without a parsable size goes straight to the codec default.
     */
    public static String resolveResolution(String resolution, String videoCodec) {
        videoCodec = (videoCodec == null? "" : videoCodec);
        resolution = (resolution == null ? "" : resolution);
        videoCodec = FormatCompatibility.normalizeVideoCodec(videoCodec);
        resolution = resolution.toLowerCase().trim();
        resolution = resolution.split(" ") [0];
        String regex = "((\\d+)x(\\d+))";
        Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(resolution);
        String size = "";
        while (matcher.find()) {
            size = matcher.group (0);
            break;
        }
        Point res = MediaConfigHelper.parseSize(size);
        if (res == null) {
            // The size is unparsable here, so orientationOf gives LANDSCAPE and the default is
            // "854X480 (480p)", or QCIF for h.263.
            return FormatCompatibility.defaultResolution(videoCodec, orientationOf(size));
        }
        limitSize(res, 1920);
        size = String.format(Locale.US, "%dx%d", res.x, res.y);
        resolution = size;
        boolean h263 = "h.263".equalsIgnoreCase(videoCodec);
        boolean h264 = "h.264".equalsIgnoreCase(videoCodec);
        List<String> resolutions = FormatCompatibility.resolutionsFor(videoCodec, orientationOf(resolution));
        if (resolutions == null) {
            resolutions = new ArrayList<>();
        }

        for (int i = 0; i < resolutions.size(); i++) {
            String candidate = resolutions.get(i);
            if (!TextUtils.isEmpty(size) && candidate.toLowerCase().contains(size)) {
                return candidate;
            }
        }

        // H.263 accepts only its listed sizes, so any other size becomes QCIF.
        if (TextUtils.isEmpty(size) || h263) {  // use default
            resolution = FormatCompatibility.defaultResolution(videoCodec, orientationOf(size));
        } else if (h264) {
            int width = res.x;
            int height = res.y;

            if (width % 2 != 0 || height % 2 != 0) {
                width = (width % 2 != 0 ? ((width / 2) * 2) : width);
                height = (height % 2 != 0 ? ((height / 2) * 2) : height);
                resolution = String.format(Locale.US, "%dx%d", width, height);
            }
        }
        return resolution;

    }

    /**
     * Reduces the leading integer with Java's %, which keeps the sign, so "450 deg" gives "90" and
     * "-450" gives "-90". Null, empty or non-integer input gives "0".
     */
    public static String normalizeRotation(String screenRotation) {
        screenRotation = (screenRotation == null ? "" : screenRotation);
        screenRotation = screenRotation.toLowerCase().trim();
        screenRotation = screenRotation.split(" ")[0];
        int rot;
        try {
            rot = Integer.parseInt(screenRotation);
            rot = rot % 360;
            screenRotation = Integer.toString(rot);
        } catch (NumberFormatException e) {
            screenRotation = Integer.toString(0);
        }

        return (screenRotation);
    }

    /**
     * Snaps a sample rate to the format's list, e.g. aac with "44100" gives "44100 Hz". Unlisted
     * or non-integer values take the default, so "44.1" for aac gives "44100 Hz" and amr with
     * "16000" gives "8000 Hz". Formats with no list return the first token.
     */
    public static String formatSampleRate(String format, String sampleRate) {
        sampleRate = (sampleRate == null ? "" : sampleRate);
        format = (format == null ? "":format);
        format = format.toLowerCase().trim();
        sampleRate = sampleRate.toLowerCase().trim();
        sampleRate = sampleRate.split(" ")[0];

        List<String> sampleRates = AudioFormats.sampleRatesFor(format);
        int defaultRate = AudioFormats.defaultSampleRateIndex(format);
        if (sampleRates == null || sampleRates.isEmpty()) {
            return sampleRate;
        } else {
            try {
                int srate = Integer.parseInt(sampleRate);
                for (String rate: sampleRates) {
                    int r = Integer.parseInt(rate.toLowerCase().trim().split(" ")[0]);
                    if (srate == r) {
                        sampleRate = String.format(Locale.US, "%d Hz", srate);
                        return (sampleRate);
                    }
                }
                if (defaultRate >= 0) {
                    sampleRate = String.format(Locale.US, "%d Hz",
                            Integer.parseInt(sampleRates.get(defaultRate)
                                    .toLowerCase().trim().split(" ")[0]));
                }
            } catch (NumberFormatException e) {
                if (defaultRate >= 0) {
                    sampleRate = String.format(Locale.US, "%d Hz",
                            Integer.parseInt(sampleRates.get(defaultRate)
                                    .toLowerCase().trim().split(" ")[0]));
                }
            }
        }

        return sampleRate;
    }

    /**
     * Clamps the first token to between 1 and 30 fps. Whole numbers gain one decimal, so "24"
     * gives "24.0 fps", while fractions keep their text, so "29.97" gives "29.97 fps". "0.5" gives
     * "1.0 fps", and "60" or unparsable input gives "30.0 fps".
     */
    public static String formatFrameRate(String frameRate) {
        frameRate = (frameRate == null ? "" : frameRate);
        frameRate = frameRate.toLowerCase().trim();
        frameRate = frameRate.split(" ")[0];

        try {
            Float fps = Float.parseFloat(frameRate);
            if (fps < 1) {
                frameRate = minFpsLabel + " fps";
            } else if (fps > 30) {
                frameRate = maxFpsLabel + " fps";
            } else {
                // Comparing with intValue() finds whole numbers, so they print as "%.1f" and never
                // show long float digits.
                if (fps == fps.intValue()) {
                    frameRate = String.format(Locale.US, "%.1f fps", fps);
                } else {
                    frameRate = String.format(Locale.US, "%s fps", frameRate);
                }
            }

        } catch (NumberFormatException e) {
            frameRate = maxFpsLabel + " fps";
        }

        return (frameRate);
    }

    /**
     * An exact layout name is returned lowercased. A digit is mapped to a layout only if the
     * format offers it, so amr with "2" finds no stereo and falls to its default "mono". Anything
     * else takes the format default (stereo where it exists), and unknown formats give "mono".
     */
    public static String resolveChannels(String format, String channels) {
        channels = (channels == null ? "" : channels);
        format = (format == null ? "":format);
        format = format.toLowerCase().trim();
        channels = channels.toLowerCase().trim();
        int defaultChannels = AudioFormats.defaultChannelIndex(format);
        List<String> channelCounts = AudioFormats.channelLayoutsFor(format);
        if (channelCounts == null || channelCounts.isEmpty()) {
            channels = "mono";
        } else {
            boolean found = false;
            for (String count: channelCounts) {
                if (channels.equalsIgnoreCase(count)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return channels;
            } else if (channels.equals("2") && channelCounts.contains("stereo")) {
                channels = "stereo";
            } else if (channels.equals("1") && channelCounts.contains("mono")) {
                channels = "mono";
            } else if (defaultChannels >= 0) {
                channels = channelCounts.get(defaultChannels);
            } else {
                channels = "mono";
            }
        }

        return channels;
    }
}

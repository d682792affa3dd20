/*
 * Builds an argument list through a fluent builder and carries it between components as a
 * Parcelable string list. Each builder call appends one or two entries, trims them and adds a
 * leading dash to option names that lack one. build() stores the builder's own list in the chain
 * rather than a copy, so later builder calls also change a chain that was already built.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommandChain implements Parcelable {
    /**
     * Required by Parcelable to rebuild chains; the constructor it calls reads the single string
     * list that writeToParcel writes.
     */
    public static final Creator<CommandChain> CREATOR = new Creator<CommandChain>() {
        public CommandChain createFromParcel(Parcel source) {
            return new CommandChain(source);
        }

        public CommandChain[] newArray(int size) {
            return new CommandChain[size];
        }
    };
    private List<String> commands;

    public static class CommandBuilder {
        private List<String> arguments = new ArrayList();

        public CommandBuilder addDefaults() {
            // On a device reporting 8 processors this appends "-y", "-threads", "8".
            int cpuCoreCount = Runtime.getRuntime().availableProcessors();
            addOption("-y");
            addOptionWithValue("-threads", cpuCoreCount + "");
            return this;
        }

        public CommandBuilder addRaw(String arg) {
            // Null is skipped; the text is trimmed but never split, so "-c copy" stays one
            // argument.
            if (arg != null) {
                this.arguments.add(arg.trim());
            }
            return this;
        }

        public CommandBuilder addOption(String option) {
            if (option != null) {
                // A bare name gains the dash, so "i" becomes "-i" while "-i" is kept as is.
                if (!option.startsWith("-")) {
                    option = "-" + option;
                }
                this.arguments.add(option.trim());
            }
            return this;
        }

        public CommandBuilder addOptionWithValue(String option, String value) {
            if (option != null) {
                if (!option.startsWith("-")) {
                    option = "-" + option;
                }
                this.arguments.add(option.trim());
                // A null value is still appended, so the option is always followed by its value
                // slot.
                if (value != null) {
                    value = value.trim();
                }
                this.arguments.add(value);
            }
            return this;
        }

        /**
         * Each tag becomes its own "-metadata key=value" pair; a null argument gives text such as
         * "title=null", and the third parameter fills the album key.
         */
        public CommandBuilder addMetadata(String title, String artist, String albumArtist) {
            addOptionWithValue("-metadata", "title=" + title);
            addOptionWithValue("-metadata", "artist=" + artist);
            addOptionWithValue("-metadata", "album=" + albumArtist);
            return this;
        }

        public CommandBuilder addOutput(String output, boolean allowExperimental) {
            // The strict flag goes before the output so it sits in front of it; the output path is
            // appended last.
            if (allowExperimental) {
                addOptionWithValue("-strict", "experimental");
            }
            addRaw(output);
            return this;
        }

        public CommandChain build() {
            return new CommandChain(this.arguments);
        }
    }

    protected CommandChain(Parcel in) {
        // createStringArrayList yields a fresh list that can be modified.
        this.commands = in.createStringArrayList();
    }

    private CommandChain(List<String> chain) {
        this.commands = chain;
    }

    /**
     * Returns the live list, which FfmpegManager.run edits in place.
     */
    public List<String> getCommands() {
        return this.commands;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.commands);
    }
}

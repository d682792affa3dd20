package app.ids.convert;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.CommandChain;

/**
 * ConvertProcess
 *
 * A conversion task; implements the {@code Parcelable} interface so it can be passed in a
 * {@link Parcel}.
 *
 */
public class ConvertProcess implements Parcelable {
    public enum ProcessStatus {SUCCESS, FAIL, NO_LEFT_SPACE_ERROR, CANCEL, RUNNING, PENDING}
    /**
     * <p>
     * The current status of the conversion process:
     * <ul>
     * <li>SUCCESS: The conversion task has been done.</li>
     * <li>FAIL: The conversion task failed.</li>
     * <li>NO_LEFT_SPACE_ERROR: The conversion failed for lack of free space.</li>
     * <li>CANCEL: the conversion process was cancelled.</li>
     * <li>RUNNING: the conversion process is running.</li>
     * <li>PENDING: the conversion process is waiting to run.</li>
     * </ul>
     */
    public ProcessStatus state;

    /**
     * progress of the conversion process.
     */
    public int progress;

    /**
     * time duration of this entry data
     */
    public int duration;
    /**
     * the chain of ffmpeg commands to perform the task
     */
    public CommandChain payload;

    /**
     * the path of this entry's data file
     */
    public String path;

    /**
     * the title of this entry
     */
    public String title;

    /**
     * The priority of each converser
     */
    public int priority;

    /**
     * The id the converter gives this entry
     */
    public int id;

    /**
     * A message about this entry
     */
    public String message;

    /**
     * Create a new ConvertProcess object holding the given values.
     *
     * @param payload          the chain of ffmpeg commands.
     * @param path             the path of the file.
     * @param duration         the duration.
     * @param title            the title of this entry
     */
    public static ConvertProcess create(final CommandChain payload,
                                        final String path,
                                        final int duration,
                                        final String title) {
        ConvertProcess process = new ConvertProcess();
        process.payload = payload;
        process.path = path;
        process.duration = duration;
        process.title = title;
        return process;
    }

    public ConvertProcess() {
        super();
    }

    public static ConvertProcess copyOf(ConvertProcess originProcess) {
        if (originProcess == null) {
            return null;
        }
        ConvertProcess clonedProcess = new ConvertProcess();
        clonedProcess.state = originProcess.state;
        clonedProcess.progress = originProcess.progress;
        clonedProcess.duration = originProcess.duration;
        clonedProcess.priority = originProcess.priority;
        clonedProcess.id = originProcess.id;
        clonedProcess.payload = originProcess.payload;
        clonedProcess.path = originProcess.path;
        clonedProcess.title = originProcess.title;
        return clonedProcess;
    }

    protected ConvertProcess(Parcel in) {
        payload = in.readParcelable(CommandChain.class.getClassLoader());
        path = in.readString();
        progress = in.readInt();
        duration = in.readInt();
        title = in.readString();
        priority = in.readInt();
        int tmpState = in.readInt();
        this.state = tmpState == -1 ? null : ProcessStatus.values()[tmpState];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payload, flags);
        dest.writeString(path);
        dest.writeInt(progress);
        dest.writeInt(duration);
        dest.writeString(title);
        dest.writeInt(priority);
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    }

    public static final Creator<ConvertProcess> CREATOR = new Creator<ConvertProcess>() {
        @Override
        public ConvertProcess createFromParcel(Parcel in) {
            return new ConvertProcess(in);
        }

        @Override
        public ConvertProcess[] newArray(int size) {
            return new ConvertProcess[size];
        }
    };
}

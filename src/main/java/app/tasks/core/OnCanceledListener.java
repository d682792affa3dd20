package app.tasks.core;

/** Interface implemented by classes which would like to get notifications when Tasks are cancelled. */
public interface OnCanceledListener {

    /** Called to notify that Task is cancelled. */
    void onCanceled();
}

// Stand-in for the listener that CallbackObserver tells of a change.
package app.proto.util;

interface ChangeListener {
    void notifyChanged();
}

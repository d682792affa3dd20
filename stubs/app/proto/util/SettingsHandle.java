// Stand-in for the measurement settings handle that ChangeObserver is made for (a type only).
package app.proto.util;

final class SettingsHandle {
}

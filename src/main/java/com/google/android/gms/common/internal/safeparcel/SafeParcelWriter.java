/*
 * Fixed-width values get their size in the header at once through byte__3. A variable-length value
 * instead reserves a size slot with beginVariableData and writes its payload. finishVariableData
 * then goes back to fill in the byte count and returns to the end. beginObjectHeader and
 * finishObjectHeader wrap a whole object the same way and must be used as a pair, with the
 * position from the first passed to the second and the field writes in between. For nullable
 * writers, a null value writes a zero-size header when canBeNull is true and nothing at all when
 * it is false.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes fields into a parcel, each preceded by a header holding the field id and its size.
 */
public class SafeParcelWriter {

  /**
   * Returns the payload start; keep it and pass it to finishObjectHeader after the last field is
   * written.
   */
  public static int beginObjectHeader(Parcel parcel) {
    // 20293 marks the header of a whole object.
    return beginVariableData(parcel, 20293);
  }

  public static void finishObjectHeader(Parcel parcel, int headerPosition) {
    finishVariableData(parcel, headerPosition);
  }

  // Writes a header with a placeholder size that finishVariableData fills in later.
  private static int beginVariableData(Parcel parcel, int type) {
    // The all-ones upper half always sends readers to the next int for the size, because the
    // payload length is not known yet.
    parcel.writeInt(type | 0xFFFF0000);
    parcel.writeInt(0);
    // The size slot sits 4 bytes before the returned position, which finishVariableData relies on.
    return parcel.dataPosition();
  }

  // Small sizes go into the upper half of the header, larger ones into a separate int.
  private static void byte__3(Parcel parcel, int type, int size) {
    // 0xFFFF itself must not go in the header, because an upper half of 0xFFFF is read as pointing
    // to a separate size int. Example: size 4 with type 2 gives header 0x00040002.
    if (size >= 0xFFFF) {
      parcel.writeInt(type | 0xFFFF0000);
      parcel.writeInt(size);
    } else {
      parcel.writeInt(type | (size << 16));
    }
  }

  /**
   * Example: payload start 8 and current position 48 writes 40 into the slot at 4, then returns to
   * 48 so later writes append after the payload.
   */
  private static void finishVariableData(Parcel parcel, int dataStartPosition) {
    int nowPosition = parcel.dataPosition();
    parcel.setDataPosition(dataStartPosition - 4);
    parcel.writeInt(nowPosition - dataStartPosition);
    parcel.setDataPosition(nowPosition);
  }

  public static <T extends Parcelable> void writeTypedList(Parcel parcel,
                                                    int type,
                                                    List<T> list,
                                                    boolean canBeNull) {
    if (list == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int listStart = beginVariableData(parcel, type);
    int size = list.size();
    // The count comes first, matching the typed-list reader, and a null element is written as a
    // single 0 int.
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      T t = list.get(i);
      if (t == null) {
        parcel.writeInt(0);
      } else {
        // Flags are fixed at 0 here, while writeTypedArray passes on its caller's flags.
        writeTypedItemWithSize(parcel, t, 0);
      }
    }

    finishVariableData(parcel, listStart);
  }

  public static void writeInt(Parcel parcel, int type, int value) {
    // The size 4 matches the exact width SafeParcelReader.readInt checks.
    byte__3(parcel, type, 4);
    parcel.writeInt(value);
  }

  public static void writeFloat(Parcel parcel, int type, float value) {
    byte__3(parcel, type, 4);
    parcel.writeFloat(value);
  }

  public static void writeBoolean(Parcel parcel, int type, boolean value) {
    byte__3(parcel, type, 4);
    // Stored as 1 or 0; the reader treats any nonzero value as true.
    parcel.writeInt(value ? 1 : 0);
  }

  public static void writeLong(Parcel parcel, int type, long value) {
    byte__3(parcel, type, 8);
    parcel.writeLong(value);
  }

  public static void writeStringArray(Parcel parcel, int type, String[] value, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int indexOfSize = beginVariableData(parcel, type);
    parcel.writeStringArray(value);
    finishVariableData(parcel, indexOfSize);
  }

  public static void writeStringList(Parcel parcel, int type, List<String> list, boolean canBeNull) {
    if (list == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int listStart = beginVariableData(parcel, type);
    parcel.writeStringList(list);
    finishVariableData(parcel, listStart);
  }

  public static void writeIntegerList(
      Parcel parcel, int type, List<Integer> list, boolean canBeNull) {
    if (list == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    // Written as a count and then the ints, the layout createIntegerList reads back.
    int listStart = beginVariableData(parcel, type);
    int size = list.size();
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      parcel.writeInt(list.get(i));
    }
    finishVariableData(parcel, listStart);
  }

  public static void writeParcelable(
      Parcel parcel, int type, Parcelable value, int parcelableFlags, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int indexOfSize = beginVariableData(parcel, type);
    value.writeToParcel(parcel, parcelableFlags);
    finishVariableData(parcel, indexOfSize);
  }

  public static void writeBundle(Parcel parcel, int type, Bundle bundle, boolean canBeNull) {
    if (bundle == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int indexOfSize = beginVariableData(parcel, type);
    parcel.writeBundle(bundle);
    finishVariableData(parcel, indexOfSize);
  }

  public static void writeIBinder(Parcel parcel, int type, IBinder binder, boolean canBeNull) {
    if (binder == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int indexOfSize = beginVariableData(parcel, type);
    parcel.writeStrongBinder(binder);
    finishVariableData(parcel, indexOfSize);
  }

  public static void writeString(Parcel parcel, int type, String value, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int indexOfSize = beginVariableData(parcel, type);
    parcel.writeString(value);
    finishVariableData(parcel, indexOfSize);
  }

  public static void writeLongObject(Parcel parcel, int type, Long value, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    // Boxed numbers use a header with the fixed size and no size slot, so the reader's exact-size
    // check of 8 passes.
    byte__3(parcel, type, 8);
    parcel.writeLong(value);
  }

  public static void writeFloatObject(Parcel parcel, int type, Float value, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    byte__3(parcel, type, 4);
    parcel.writeFloat(value);
  }

  public static void writeDoubleObject(Parcel parcel, int type, Double value, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    byte__3(parcel, type, 8);
    parcel.writeDouble(value);
  }

  public static <T extends Parcelable> void writeTypedArray(
      Parcel parcel, int type, T[] array, int parcelableFlags, boolean canBeNull) {
    if (array == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int arrayStart = beginVariableData(parcel, type);
    int size = array.length;
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      T t = array[i];
      if (t == null) {
        parcel.writeInt(0);
      } else {
        writeTypedItemWithSize(parcel, t, parcelableFlags);
      }
    }
    finishVariableData(parcel, arrayStart);
  }

  public static void writeByteArray(Parcel parcel, int type, byte[] value, boolean canBeNull) {
    if (value == null) {
      if (canBeNull) {
        byte__3(parcel, type, 0);
      }
      return;
    }
    int indexOfSize = beginVariableData(parcel, type);
    parcel.writeByteArray(value);
    finishVariableData(parcel, indexOfSize);
  }

  // Writes a non-null marker, then the parcelable, then replaces the marker with its length.
  private static <T extends Parcelable> void writeTypedItemWithSize(
      Parcel parcel, T value, int parcelableFlags) {
    int sizePosition = parcel.dataPosition();
    parcel.writeInt(1);
    int dataStart = parcel.dataPosition();
    value.writeToParcel(parcel, parcelableFlags);
    int dataEnd = parcel.dataPosition();
    parcel.setDataPosition(sizePosition);
    // Example: a parcelable writing 24 bytes from position 104 leaves dataEnd at 128, so 24
    // replaces the 1 at position 100.
    parcel.writeInt(dataEnd - dataStart);
    parcel.setDataPosition(dataEnd);
  }
}

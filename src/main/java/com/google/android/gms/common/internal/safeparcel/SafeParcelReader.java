/*
 * A field's int header holds its id in the low 16 bits and its size in the high 16 bits. When
 * those high bits are all ones, the size follows in a separate int. The methods fit one order:
 * validateObjectHeader finds where the object ends, and each field's header is read with
 * readHeader and dispatched on getFieldId. The value is then read with the matching method or
 * passed over with skipUnknownField, and ensureAtEnd checks that the end was met exactly. Readers
 * of fixed-width values demand an exact size. Readers of variable-length values return null for
 * size 0 and then jump to the stored end.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads fields written by {@link SafeParcelWriter} from a parcel.
 */
public class SafeParcelReader {

  /**
   * The message adds the parcel's current position and total size, which show where parsing
   * stopped; being unchecked, it passes through callers without being declared.
   */
  public static class ParseException extends RuntimeException {
    public ParseException(String message, Parcel parcel) {
      super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
  }

  /**
   * Returns the absolute position where the object's fields end. For example, an object header
   * with id 20293 at position 0 and size 40 in the next int leaves start at 8 and returns 48.
   */
  public static int validateObjectHeader(Parcel parcel) {
    int header = readHeader(parcel);
    int size = readSize(parcel, header);
    // Taken after the size is consumed, so start is the first byte of the first field.
    int start = parcel.dataPosition();
    // Enforce that this is another object.
    if (getFieldId(header) != 20293) {
      throw new ParseException(
          "Expected object header. Got 0x" + Integer.toHexString(header), parcel);
    }
    int end = start + size;
    // end < start rejects a negative size or an overflowing sum, and end > dataSize rejects a size
    // larger than the parcel holds.
    if (end < start || end > parcel.dataSize()) {
      throw new ParseException(
          "Size read is invalid" + " start=" + start + " end=" + end, parcel);
    }
    return end;
  }

  /**
   * Consumes one int; the header must then go to exactly one read, create or skip method, which
   * consumes the size part.
   */
  public static int readHeader(Parcel parcel) {
    return parcel.readInt();
  }

  public static int getFieldId(int header) {
    // Example: header 0x00040002 gives field id 2.
    return header & 0xFFFF;
  }

  // The size sits in the upper half of the header unless that half is all ones;
  // then it follows as a separate int.
  public static int readSize(Parcel parcel, int header) {
    if ((header & 0xFFFF0000) != 0xFFFF0000) {
      // The mask removes sign extension from the shift; for example, 0x00040002 gives size 4, and
      // nothing more is read.
      return (header >> 16) & 0xFFFF;
    } else {
      return parcel.readInt();
    }
  }

  /**
   * Used for fixed-width values: it consumes the size part of the header and throws unless the
   * size equals the expected width, 4 for int, float and boolean or 8 for long.
   */
  private static void readAndCheckSize(Parcel parcel, int objectType, int expectedSize) {
    int actualSize = readSize(parcel, objectType);
    if (actualSize != expectedSize) {
      String hexSize = Integer.toHexString(actualSize);
      throw new ParseException("Expected size "
                        + expectedSize
                        + " got "
                        + actualSize
                        + " (0x"
                        + hexSize
                        + ")",
                    parcel);
    }
  }

  /**
   * Same check for a size already read, so the boxed readers can test for zero before requiring
   * the exact width.
   */
  private static void checkSize(
      Parcel parcel, int objectType, int actualSize, int expectedSize) {
    if (actualSize != expectedSize) {
      String hexSize = Integer.toHexString(actualSize);
      throw new ParseException("Expected size "
                        + expectedSize
                        + " got "
                        + actualSize
                        + " (0x"
                        + hexSize
                        + ")",
                    parcel);
    }
  }

  public static void ensureAtEnd(Parcel parcel, int expectedEnd) {
    // Throws when the position is before or after the end, so unread trailing bytes fail as well
    // as overreads.
    if (parcel.dataPosition() != expectedEnd) {
      throw new ParseException("Overread allowed size end=" + expectedEnd, parcel);
    }
  }

  /**
   * Jumps over the field's payload without reading it; for example, a size of 12 advances the
   * position by 12, so fields with unknown ids are passed over.
   */
  public static void skipUnknownField(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    int newPos = parcel.dataPosition() + size;
    parcel.setDataPosition(newPos);
  }

  public static int readInt(Parcel parcel, int header) {
    readAndCheckSize(parcel, header, 4);
    return parcel.readInt();
  }

  public static float readFloat(Parcel parcel, int header) {
    readAndCheckSize(parcel, header, 4);
    return parcel.readFloat();
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    readAndCheckSize(parcel, header, 4);
    // Any nonzero int is read as true.
    return parcel.readInt() != 0;
  }

  public static long readLong(Parcel parcel, int header) {
    readAndCheckSize(parcel, header, 8);
    return parcel.readLong();
  }

  /**
   * A size of 0 means the writer stored null. Otherwise the position is reset to start plus size,
   * so the next header is found from the stored size even if readBundle consumed a different
   * number of bytes.
   */
  public static Bundle createBundle(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      Bundle item = parcel.readBundle();
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  public static IBinder readIBinder(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      IBinder item = parcel.readStrongBinder();
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  /**
   * Boxed numbers are not repositioned afterwards, so the size must be exactly 8 for readDouble to
   * end on the next header.
   */
  public static Double readDoubleObject(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    if (objectSize == 0) {
      return null;
    } else {
      checkSize(parcel, header, objectSize, 8);
      return parcel.readDouble();
    }
  }

  public static String createString(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      String item = parcel.readString();
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  /**
   * A size of 0 gives null; otherwise the size must be exactly 4.
   */
  public static Float readFloatObject(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    if (objectSize == 0) {
      return null;
    } else {
      checkSize(parcel, header, objectSize, 4);
      return parcel.readFloat();
    }
  }

  public static Long readLongObject(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    if (objectSize == 0) {
      return null;
    } else {
      checkSize(parcel, header, objectSize, 8);
      return parcel.readLong();
    }
  }

  public static byte[] createByteArray(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      byte[] item = parcel.createByteArray();
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  public static String[] createStringArray(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      String[] item = parcel.createStringArray();
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  public static ArrayList<String> createStringList(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      ArrayList<String> item = parcel.createStringArrayList();
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  /**
   * The payload is a count followed by that many ints: a count of 0 gives an empty list, while a
   * field size of 0 gives null.
   */
  public static ArrayList<Integer> createIntegerList(Parcel parcel, int header) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      ArrayList<Integer> item = new ArrayList<>();
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        item.add(parcel.readInt());
      }
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  public static <T extends Parcelable> T createParcelable(
      Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      // The creator reads from the current position; the jump afterwards keeps later fields
      // aligned even if it reads fewer bytes than were written.
      T item = creator.createFromParcel(parcel);
      parcel.setDataPosition(objectStart + objectSize);
      return item;
    }
  }

  /**
   * Same null rule and repositioning as createParcelable, applied to the whole array.
   */
  public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      T[] items = parcel.createTypedArray(creator);
      parcel.setDataPosition(objectStart + objectSize);
      return items;
    }
  }

  public static <T> ArrayList<T> createTypedList(
      Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int objectSize = readSize(parcel, header);
    int objectStart = parcel.dataPosition();
    if (objectSize == 0) {
      return null;
    } else {
      ArrayList<T> items = parcel.createTypedArrayList(creator);
      parcel.setDataPosition(objectStart + objectSize);
      return items;
    }
  }
}

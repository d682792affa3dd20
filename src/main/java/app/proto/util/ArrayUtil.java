package app.proto.util;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayUtil {

    protected static final Charset utf8Charset = Charset.forName("UTF-8");

    static {
        Charset.forName("ISO-8859-1");
    }

    public static int hashIntArray(int[] array) {
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    public static int hashLongArray(long[] array) {
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    public static int hashObjectArray(Object[] array) {
        int result = 0;
        int length = array == null ? 0 : array.length;
        for (int index = 0; index < length; index++) {
            Object element = array[index];
            if (element != null)
                result = result * 31 + element.hashCode();
        }
        return result;
    }

    public static void copyInto(GeneratedMessageBase source, GeneratedMessageBase target) {
        UnknownFieldSet field = source.unknownFields;
        if (field != null) {
            target.unknownFields = (UnknownFieldSet) field.clone();
        }
    }

    public static boolean equalsIntArray(int[] array1, int[] array2) {
        return (array1 == null || array1.length == 0) ? (array2 == null || array2.length == 0)
            : Arrays.equals(array1, array2);
    }

    public static boolean equalsLongArray(long[] array1, long[] array2) {
        return (array1 == null || array1.length == 0) ? (array2 == null || array2.length == 0)
            : Arrays.equals(array1, array2);
    }

    public static boolean equalsObjectArray(Object[] array1, Object[] array2) {
        int len1 = (array1 == null) ? 0 : array1.length;
        int len2 = (array2 == null) ? 0 : array2.length;

        int index1 = 0;
        int index2 = 0;
        while (true) {
            if (index1 < len1 && array1[index1] == null)
                index1++;
            else {
                while (index2 < len2 && array2[index2] == null)
                    index2++;

                boolean end1 = (index1 >= len1);
                boolean end2 = (index2 >= len2);
                if (end1 && end2)
                    return true;
                if (end1 != end2)
                    return false;
                if (!array1[index1].equals(array2[index2]))
                    return false;
                index1++;
                index2++;
            }
        }
    }

    public static final Object lock = new Object();
}

/*
 * Holds static helpers only; the private constructors keep both classes from being instantiated.
 */
package app.core;

import java.util.List;

/**
 * List conversions for intent extras.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static final class LongArrays {
        private LongArrays() {
        }

        public static long[] toLongArray(List<Long> list) {
            // A null list gives an empty array rather than an exception.
            long[] array = new long[list == null ? 0 : list.size()];
            for (int i = 0; i < array.length; i++) {
                // Unboxing throws NullPointerException if an element is null.
                array[i] = list.get(i);
            }
            return array;
        }
    }
}

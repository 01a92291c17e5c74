package app.core;

import java.util.List;

/**
 * Lists of row ids as intent extras.
 */
public final class IdLists {
    private IdLists() {
    }

    public static final class Converter {
        private Converter() {
        }

        /** The ids of a long[] extra as a list (empty for none). */
        public static List<Long> fromExtra(long[] extra) {
            List<Long> ids = new java.util.ArrayList<>();
            if (extra != null) {
                for (long id : extra) ids.add(id);
            }
            return ids;
        }

        /** The ids as the long[] that getLongArrayExtra reads back. */
        public static long[] toExtra(List<Long> ids) {
            long[] extra = new long[ids == null ? 0 : ids.size()];
            for (int i = 0; i < extra.length; i++) {
                extra[i] = ids.get(i);
            }
            return extra;
        }
    }
}

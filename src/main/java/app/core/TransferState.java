/*
 * Transfer phases. fromOrdinal maps ints by declaration order, so 2 gives DOWNLOADING and 6 gives
 * null.
 */
package app.core;

public enum TransferState {
    UPLOADING, UPLOADED, DOWNLOADING, DOWNLOADED, FAILED, RETRY;

    public static TransferState fromOrdinal(int ordinal) {
        for (TransferState state : values())
            if (state.ordinal() == ordinal) return state;

        return null;
    }
}

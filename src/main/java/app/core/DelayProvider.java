/*
 * Maps a retry count to a delay in milliseconds.
 */
package app.core;

public interface DelayProvider {
    long getDelayMillis(int retry);
}

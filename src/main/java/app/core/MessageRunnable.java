/*
 * Holds one message string so that MucRoomManager.handleMessage can run on it later as a Runnable.
 */
package app.core;

final class MessageRunnable implements Runnable {
    private final String message;

    public MessageRunnable(String str) {
        this.message = str;
    }

    @Override
    public final void run() {
        MucRoomManager.handleMessage(this.message);
    }
}

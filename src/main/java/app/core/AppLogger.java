package app.core;

/** Logger2 under the name the media and FCM code uses. */
public final class AppLogger extends Logger2 {
    private AppLogger() {
    }
}

package app.core;

/**
 * Shared stateless listener. It forwards every idle change to BongaApplication.handleIdle.
 */
final class ConnectivityListener implements CountDownIdleTimer.IdleListener {
    public static final ConnectivityListener INSTANCE;

    static {
        INSTANCE = new ConnectivityListener();
    }

    public ConnectivityListener() {
    }

    @Override
    public final void onIdle(final boolean b) {
        BongaApplication.handleIdle(b);
    }
}

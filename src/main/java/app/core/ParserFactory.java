package app.core;

/**
 * The remote side of the invites screen's view model (see ResponseCache): one per process.
 */
public class ParserFactory extends ResponseCache {
    private static ParserFactory instance;

    private ParserFactory() {
    }

    public static synchronized ParserFactory getInstance() {
        if (instance == null) {
            instance = new ParserFactory();
        }
        return instance;
    }
}

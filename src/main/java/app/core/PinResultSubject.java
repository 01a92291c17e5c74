package app.core;

/** The PIN dialog's result subject, see ResultSubject. */
public class PinResultSubject<T> extends ResultSubject<T> {
    public static <T> PinResultSubject<T> create() {
        return new PinResultSubject<>();
    }
}

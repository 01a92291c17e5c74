package app.core;

/** A PublishRelay-like event source (RxJava's PublishSubject, see EventSubject). */
public class ActionRelay<T> extends EventSubject<T> {
    public static <T> ActionRelay<T> create() {
        return new ActionRelay<>();
    }
}

package app.core;

import io.reactivex.Observable;

/**
 * A fragment in the chat's action area (text input, reply, send money, shared transaction): it
 * emits chat actions and typing events, and can be refreshed.
 */
public abstract class ChatActionFragment extends DisposableBindingFragment {
    /** The chat actions this fragment emits. */
    public abstract Observable<Bindings.Binding> actions();

    /** True while the user types, false when the input is emptied. */
    public abstract Observable<Boolean> typingEvents();

    public abstract void initialize();

    /** Refreshes the action (refreshChatActionFragment). */
    public void releaseMedia() {
        initialize();
    }
}

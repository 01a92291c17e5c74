package app.core;

/** Callbacks a host activity offers its fragments. */
public final class FragmentCallbacks {
    private FragmentCallbacks() {
    }

    /** Marks an activity that hosts the chat fragments. */
    public interface Callback {
    }
}

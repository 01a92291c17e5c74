package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;

/** Attaches the reply swipe (SwipeCallback) to the chat list. */
public final class SwipeHelper extends ItemTouchHelper {
    public SwipeHelper(SwipeCallback callback) {
        super(callback);
    }
}

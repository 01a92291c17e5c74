package common;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Attaches a swipe callback (swipe a message to reply) to the group chat's list.
 */
public final class ItemSwipeHelper extends ItemTouchHelper {
    public ItemSwipeHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}

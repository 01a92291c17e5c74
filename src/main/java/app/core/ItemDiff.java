package app.core;

import androidx.recyclerview.widget.DiffUtil;

/**
 * RecyclerView's {@link DiffUtil} item callback under the name ChatAdapter uses.
 */
public final class ItemDiff {
	private ItemDiff() {
	}

	public abstract static class DiffCallback<T> extends DiffUtil.ItemCallback<T> {
	}
}

package app.core;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's {@link DiffUtil} under the name the code uses: the item and list callbacks and
 * calculateDiff.
 */
public final class DiffCallbackHelper {
	private DiffCallbackHelper() {
	}

	/** DiffUtil.ItemCallback: compares two items of a list. */
	public abstract static class DiffCallback<T> extends DiffUtil.ItemCallback<T> {
	}

	/** DiffUtil.ItemCallback under its other name. */
	public abstract static class ItemDiffCallback<T> extends DiffCallback<T> {
	}

	/** DiffUtil.Callback: compares two lists by position. */
	public abstract static class ListCallback extends DiffUtil.Callback {
	}

	/** The result of {@link #calculateDiff}; DiffUtil.DiffResult is final, so this holds one. */
	public static final class DiffResult {
		private final DiffUtil.DiffResult result;

		DiffResult(DiffUtil.DiffResult result) {
			this.result = result;
		}

		public void dispatchUpdatesTo(ListUpdateCallback callback) {
			result.dispatchUpdatesTo(callback);
		}

		public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
			result.dispatchUpdatesTo(adapter);
		}
	}

	public static DiffResult calculateDiff(DiffUtil.Callback callback) {
		return new DiffResult(DiffUtil.calculateDiff(callback));
	}
}

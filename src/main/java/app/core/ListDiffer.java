package app.core;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView's {@link AsyncListDiffer} under the name the code uses. The adapters read the list
 * shown now as a field (currentList, or its other names current and items), kept equal to
 * getCurrentList().
 */
public class ListDiffer<T> extends AsyncListDiffer<T> {
	public List<T> currentList = Collections.emptyList();
	public List<T> current = currentList;
	public List<T> items = currentList;

	public ListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
		super(adapter, diffCallback);
		addListListener((previousList, newList) -> {
			currentList = newList;
			current = newList;
			items = newList;
		});
	}

	public void submit(List<T> list) {
		submitList(list);
	}

	public void setItems(List<T> list) {
		submitList(list);
	}
}

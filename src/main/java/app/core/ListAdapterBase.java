package app.core;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list that is replaced as a whole (submitList) and diffed with the
 * given callback (the chat adapters' base). messageList holds the shown rows and, while a search
 * filter is set, the filtered ones.
 */
public abstract class ListAdapterBase<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final AsyncListDiffer<T> differ;
    public final MessageList<T> messageList = new MessageList<>();

    protected ListAdapterBase(DiffUtil.ItemCallback<T> diffCallback) {
        this.differ = new AsyncListDiffer<>(this, diffCallback);
    }

    public void submitList(List<T> list) {
        messageList.messages = list;
        differ.submitList(list);
    }

    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    protected T getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    /** The rows of the list last submitted, and the filtered rows while a filter is set. */
    public static final class MessageList<T> {
        public List<T> messages;
        public List<T> filteredMessages;
    }
}

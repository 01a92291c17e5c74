package app.core;

import androidx.paging.PagedList;

import java.util.AbstractList;
import java.util.List;

/**
 * One page state of a conversation as the chat adapters show it: the rows loaded so far (a
 * snapshot, so that the adapter's diff sees each change) over the live PagedList, which a read near
 * the end asks to load the next page.
 */
public class ChatPageList<T> extends AbstractList<T> {
    private final PagedList<T> pages;
    private final List<T> items;

    public ChatPageList(PagedList<T> pages) {
        this.pages = pages;
        this.items = pages.snapshot();
    }

    public ChatPageList(List<T> items) {
        this.pages = null;
        this.items = items;
    }

    @Override
    public T get(int index) {
        if (pages != null && index < pages.size()) {
            pages.loadAround(index);
        }
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}

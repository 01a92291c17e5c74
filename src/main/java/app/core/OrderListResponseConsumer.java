/*
 * Success callback for the order request: it replaces the adapter's order list with the response's
 * orders and asks the adapter to redraw.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.models.store.OrderListResponse;

final class OrderListResponseConsumer implements Consumer
{
    private final OrderListFragment fragment;
    
    public OrderListResponseConsumer(final OrderListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object response) {
        // The adapter's orders reference is replaced outright; the list the adapter was built with
        // is left as it was.
        this.fragment.orderAdapter.orders = ((OrderListResponse)response).getOrders();
        this.fragment.orderAdapter.notifyDataSetChanged();
    }
}

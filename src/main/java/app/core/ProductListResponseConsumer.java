/*
 * Success callback for the product request: it replaces the adapter's product list with the
 * response's products and tells the adapter the whole data set changed, which must happen on the
 * main thread.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.models.store.ProductListResponse;

final class ProductListResponseConsumer implements Consumer
{
    private final ProductListFragment fragment;
    
    public ProductListResponseConsumer(final ProductListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void accept(final Object response) {
        this.fragment.productAdapter.products = ((ProductListResponse)response).getProducts();
        this.fragment.productAdapter.notifyDataSetChanged();
    }
}

/*
 * Shared, stateless error callback for the product list request; it casts the failure to Throwable
 * and logs it with a fixed listProducts message.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ProductListErrorHandler implements Consumer
{
    public static final ProductListErrorHandler INSTANCE;
    
    static {
        INSTANCE = new ProductListErrorHandler();
    }
    
    public ProductListErrorHandler() {
    }
    
    @Override
    public final void accept(final Object t) {
        Logger2.logError((Throwable)t, "listProducts Error");
    }
}

/*
 * Shared, stateless error callback for the order list request: it casts the failure to Throwable
 * and logs it with a fixed listOrders message.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class OrderListErrorHandler implements Consumer
{
    public static final OrderListErrorHandler INSTANCE;
    
    static {
        INSTANCE = new OrderListErrorHandler();
    }
    
    public OrderListErrorHandler() {
    }
    
    @Override
    public final void accept(final Object t) {
        Logger2.logError((Throwable)t, "listOrders Error");
    }
}

package app.core;
import io.reactivex.functions.Predicate;

/**
 * Tests each MessageDetails with DirectChatAdapter.access$6100. One stateless shared instance.
 */
final class MessageFilterPredicate implements Predicate {
    public static final MessageFilterPredicate INSTANCE = new MessageFilterPredicate();

    public MessageFilterPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        return DirectChatAdapter.access$6100((MessageDetails) obj);
    }
}

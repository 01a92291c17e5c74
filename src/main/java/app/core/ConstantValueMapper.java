/*
 * Discards its input and always yields the group record it was built with.
 */
package app.core;
import io.reactivex.functions.Function;

final class ConstantValueMapper  implements Function {
    private final ConversationRecord value;

    public ConstantValueMapper(ConversationRecord group) {
        this.value = group;
    }

    @Override
    public final Object apply(Object obj) {
        return value;
    }
}

/*
 * Mapping function that ignores its input and, on every call, returns
 * DirectChatAdapter.access$6800 for the key and message captured at construction.
 */
package app.core;

final class KeyedFunction implements Function2 {
    private final String key;
    private final MessageDetails message;

    public KeyedFunction(String str, MessageDetails messageDetails) {
        this.key = str;
        this.message = messageDetails;
    }

    @Override
    public final Object apply(Object obj) {
        return DirectChatAdapter.access$6800(this.key, this.message);
    }
}

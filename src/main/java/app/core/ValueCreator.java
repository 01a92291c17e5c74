package app.core;

/**
 * Makes the value DelegatingTypeAdapter reads when the JSON holds a non-null tree.
 */
public interface ValueCreator<T> {
    T createValue();
}

/*
 * Empty, stateless Bindings.Binding implementation with no members of its own.
 */
package app.core;

public class DefaultBindingRef implements Bindings.Binding {
}

/*
 * An empty binding type that carries no data, only its type.
 */
package app.core;

public class EmptyParam implements Bindings.Binding
{
}

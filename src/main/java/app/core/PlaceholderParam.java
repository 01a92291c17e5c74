/*
 * A binding with no fields, told apart from other bindings only by its type.
 */
package app.core;

public class PlaceholderParam implements Bindings.Binding
{
}

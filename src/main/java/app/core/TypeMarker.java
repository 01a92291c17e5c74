/*
 * Empty marker; TypeAdapterResolver treats adapters implementing it like Gson's reflective
 * adapters.
 */
package app.core;

public interface TypeMarker {
}

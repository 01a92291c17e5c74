/*
 * Contract for a source that returns strings matching a query string and accepts a SourceListener
 * to notify.
 */
package app.core;

import java.util.List;

public interface ListSource
{
    List<String> lookup(String s);
    void attach(SourceListener observer);
}

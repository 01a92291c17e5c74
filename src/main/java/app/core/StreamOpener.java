/*
 * Contract for opening an input stream from a name.
 */
package app.core;

import java.io.InputStream;

public interface StreamOpener {
    InputStream open(String name);
}

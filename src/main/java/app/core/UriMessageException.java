/*
 * A string event with a null message that carries only a Uri.
 */
package app.core;

import android.net.Uri;

public class UriMessageException extends StringEvent
{
    public final Uri uri;
    
    public UriMessageException(final Uri uri) {
        super(null);
        this.uri = uri;
    }
}

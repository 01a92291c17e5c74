/*
 * A string event that keeps a separate description next to the error message passed to its parent.
 */
package app.core;

public class DescribedMessageException extends StringEvent
{
    public final String description;
    
    public DescribedMessageException(final String errorMessage, final String description) {
        super(errorMessage);
        this.description = description;
    }
}

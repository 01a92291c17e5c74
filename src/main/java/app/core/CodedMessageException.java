/*
 * A string event that also carries a code, set once alongside the error message it passes to its
 * parent.
 */
package app.core;

public class CodedMessageException extends StringEvent
{
    public final String code;
    
    public CodedMessageException(final String code, final String errorMessage) {
        super(errorMessage);
        this.code = code;
    }
}

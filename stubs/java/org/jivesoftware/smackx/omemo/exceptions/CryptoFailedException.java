package org.jivesoftware.smackx.omemo.exceptions;

/**
 * Stand-in for smack-omemo's {@code CryptoFailedException} (Smack OMEMO 4.2 is not served). The OMEMO stand-in
 * encrypts nothing and never throws it; it exists so that the app's catch clauses compile.
 */
public class CryptoFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public CryptoFailedException(String message) {
        super(message);
    }
}

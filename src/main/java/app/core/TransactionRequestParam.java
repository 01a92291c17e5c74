/*
 * A binding that carries one TransactionRequest, fixed at construction.
 */
package app.core;

import safaricom.alpha.bonga.models.TransactionRequest;

public class TransactionRequestParam implements Bindings.Binding
{
    public final TransactionRequest request;
    
    public TransactionRequestParam(final TransactionRequest request) {
        this.request = request;
    }
}

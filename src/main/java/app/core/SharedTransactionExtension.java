package app.core;

/** The outgoing shared transaction element, as SharedTransactionElement renders and parses it. */
public class SharedTransactionExtension extends SharedTransactionElement {
    public SharedTransactionExtension(safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata metadata) {
        super(metadata);
    }
}

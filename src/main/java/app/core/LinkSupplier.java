package app.core;

import java.util.List;
import java.util.concurrent.Callable;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

/**
 * The preview of the first link in a message text (LinkMetadataCallable over jsoup); a link
 * without a scheme is fetched over http.
 */
public final class LinkSupplier implements Callable<LinkMetadata> {
    private final String text;

    public LinkSupplier(String text) {
        this.text = text;
    }

    @Override
    public LinkMetadata call() throws Exception {
        List<String> urls = Validation.AmountFormatter.extractUrls(text);
        if (urls.isEmpty()) {
            throw new IllegalArgumentException("no link in the message");
        }
        String url = urls.get(0);
        if (!url.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            url = "http://" + url;
        }
        return (LinkMetadata) new LinkMetadataCallable(url).call();
    }
}

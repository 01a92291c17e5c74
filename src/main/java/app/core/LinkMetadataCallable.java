/*
 * Fetches a web page with Jsoup and builds a LinkMetadata holding the URL, title, description and
 * image, read from Open Graph and standard tags. The blocking fetch runs inside call, so call must
 * be used off the main thread. Fetch and parse errors propagate out of it.
 */
package app.core;

import java.util.concurrent.Callable;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public final class LinkMetadataCallable implements Callable {
    private String url;

    public LinkMetadataCallable(String str) {
        this.url = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        String defaultImage = null;
        Connection connection = Jsoup.connect(this.url);
        connection.userAgent("Bonga");
        // get() performs the request and parses the body. An HTTP error status throws out of call
        // before any tag is read.
        Document document = connection.get();
        Elements titleMeta = document.select("meta[property=og:title]");
        // Elements.attr reads the first matched tag that carries the attribute and returns an
        // empty string when none does. So an absent or empty og:title falls back to the page's
        // title element.
        String title = titleMeta != null && !titleMeta.attr("content").isEmpty() ? titleMeta.attr("content")
                : document.title();
        // The description is taken from og:description, then from meta name or property=description, then
        // from the first paragraph. If none of these exist, it is null.
        Elements descriptionMeta = document.select("meta[property=og:description]");
        String text;
        if (descriptionMeta != null && !descriptionMeta.attr("content").isEmpty()) {
            text = descriptionMeta.attr("content");
        } else {
            Elements plainDescriptionMeta = document.select("meta[name=description], meta[property=description]");
            if (plainDescriptionMeta != null && !plainDescriptionMeta.attr("content").isEmpty()) {
                text = plainDescriptionMeta.attr("content");
            } else {
                // Fall back to the first paragraph of the page.
                Element first = document.select("p").first();
                text = first != null ? first.text() : null;
            }
        }
        Elements imageMeta = document.select("meta[property=og:image]");
        // defaultImage is never reassigned, so a page without a non-empty og:image gives a null
        // image.
        String image = imageMeta != null && !imageMeta.attr("content").isEmpty() ? imageMeta.attr("content") : defaultImage;
        return new LinkMetadata(this.url, title, text, image);
    }
}

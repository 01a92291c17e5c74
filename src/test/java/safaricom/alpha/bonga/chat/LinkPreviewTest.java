package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.core.LinkSupplier;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

/** Job 8: the preview of a link in a message, read by the app's jsoup callable from a page served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {
    private static final String PAGE = "<html><head><title>Plain title</title>"
            + "<meta property=\"og:title\" content=\"Bonga news\">"
            + "<meta property=\"og:description\" content=\"Chat and pay\">"
            + "<meta property=\"og:image\" content=\"http://127.0.0.1/logo.png\">"
            + "</head><body><p>First paragraph</p></body></html>";

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void previewOfTheFirstLinkInTheText() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
        LinkMetadata metadata = new LinkSupplier("have a look " + url + " later").call();
        assertEquals(url, metadata.getLink());
        assertEquals("Bonga news", metadata.getTitle());
        assertEquals("Chat and pay", metadata.getDescription());
        assertEquals("http://127.0.0.1/logo.png", metadata.getImage());
    }
}

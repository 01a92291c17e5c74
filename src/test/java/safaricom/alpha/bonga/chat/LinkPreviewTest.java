/*
 * Starts a local HTTP server before each test that serves two pages: one with Open Graph tags, one
 * with only a title and a description meta. LinkSupplier fetches each page, and the test checks
 * the metadata it returns. A third test starts an XMPP server process, signs the app in and
 * connects a second plain Smack account as the partner. It sends a link from the chat screen, then
 * checks both the stanza the partner receives, with its link extension, and the sender's own row.
 * After each test the HTTP server, the partner connection and the XMPP process are shut down.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.LinkSupplier;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.fragments.ChatDetailFragment;

/**
 * Job 8: the preview of a link in a message, read by the app's jsoup callable from a page served on this machine;
 * a link sent in the chat reaches the partner (a plain Smack client) with that preview, and its row shows the text and
 * the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {
    /**
     * The og:title differs from the page's <title>, so the first test can show that the Open Graph
     * title is the one taken. Description and image also come only from og tags here.
     */
    private static final String PAGE = "<html><head><title>Plain title</title>"
            + "<meta property=\"og:title\" content=\"Bonga news\">"
            + "<meta property=\"og:description\" content=\"Chat and pay\">"
            + "<meta property=\"og:image\" content=\"http://127.0.0.1/logo.png\">"
            + "</head><body><p>First paragraph</p></body></html>";
    /**
     * This page has no Open Graph tags. It checks that the title comes from <title> and the
     * description from the name="description" meta.
     */
    private static final String PLAIN_PAGE = "<html><head><title>Plain title</title>"
            + "<meta name=\"description\" content=\"Chat and pay\">"
            + "</head><body><p>First paragraph</p></body></html>";

    private HttpServer server;
    /**
     * Only the chat test starts this server process; the field stays null in the other tests.
     */
    private Process xmpp;
    /**
     * Only the chat test creates this connection, and stop() disconnects it only when it is set.
     */
    private XMPPTCPConnection amina;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is the exact byte count of the UTF-8 body, sent as a fixed
            // Content-Length. Closing the response body in the try block completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/plain", exchange -> {
            byte[] body = PLAIN_PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() throws Exception {
        // stop(0) closes the server at once, without waiting for exchanges still in progress.
        server.stop(0);
        if (amina != null) amina.disconnect();
        ChatTestSupport.stopServer(xmpp);
    }

    @Test
    public void previewOfTheFirstLinkInTheText() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
        // The URL sits between other words, so this also checks that the supplier finds it inside
        // the text and returns it unchanged as the link.
        LinkMetadata metadata = new LinkSupplier("have a look " + url + " later").call();
        assertEquals(url, metadata.getLink());
        assertEquals("Bonga news", metadata.getTitle());
        assertEquals("Chat and pay", metadata.getDescription());
        assertEquals("http://127.0.0.1/logo.png", metadata.getImage());
    }

    @Test
    public void previewOfAPageWithoutOpenGraphTakesItsDescriptionMeta() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/plain";
        // Here the supplier gets the bare URL with no surrounding text.
        LinkMetadata metadata = new LinkSupplier(url).call();
        assertEquals("Plain title", metadata.getTitle());
        assertEquals("Chat and pay", metadata.getDescription());
    }

    @Test
    public void linkSentInTheChatReachesThePartnerWithItsPreview() throws Exception {
        xmpp = ChatTestSupport.startServer("target/link-send-server.log");
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254700000002", "Amina", "+254700000002");
        ChatTestSupport.logIn();
        // A copy-on-write list is used because the Smack listener adds to it from its own thread
        // while the test thread polls it.
        List<Message> received = new CopyOnWriteArrayList<>();
        amina = ChatTestSupport.secondUser("254700000002");
        // Only stanzas with a body are kept, so body-less stanzas don't count toward the single
        // message asserted below. The listener is added before connect and login so nothing sent
        // right after login is missed.
        amina.addAsyncStanzaListener(s -> { if (((Message) s).getBody() != null) received.add((Message) s); }, MessageTypeFilter.CHAT);
        amina.connect().login();

        ChatDetailFragment chat = ChatTestSupport.openChat("254700000002");
        // The URL is the last word of the message text, so the text and the link differ only by
        // the leading words.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news", text = "have a look " + url;
        ((EditText) chat.getActivity().findViewById(R.id.msg_input)).setText(text);
        chat.getActivity().findViewById(R.id.fabMain).performClick();
        ChatTestSupport.until(() -> !received.isEmpty());
        // Exactly one message with a body arrives, and its body is the typed text in full, link
        // included.
        assertEquals(1, received.size());
        assertEquals(text, received.get(0).getBody());
        // Serialises the extension with name link and namespace jabber:link. The check needs the
        // page's og:title and the URL followed by </url>, which shows the preview fields travel
        // inside the stanza. The XML itself is passed as the assertion message.
        String link = received.get(0).getExtension("link", "jabber:link").toXML().toString();
        assertTrue(link, link.contains("Bonga news") && link.contains(url + "</url>"));

        // the user's own row shows the text and the preview
        RecyclerView rows = chat.getActivity().findViewById(R.id.messagesRecyclerview);
        // Waits until the single row has bound its preview title, which can happen after the row
        // itself appears.
        ChatTestSupport.until(() -> rows.getChildCount() == 1 && "Bonga news".equals(rowText(rows, R.id.imdl_link_title)));
        assertEquals(text, rowText(rows, R.id.status_text));
        assertEquals("Bonga news", rowText(rows, R.id.imdl_link_title));
        assertEquals("Chat and pay", rowText(rows, R.id.imdl_link_caption));
    }

    /**
     * Reads a view's text in the first row. It returns null when there are no rows, the row lacks
     * that view, or the view isn't shown, so the polling condition keeps waiting instead of
     * throwing.
     */
    private static String rowText(RecyclerView rows, int id) {
        TextView view = rows.getChildCount() == 0 ? null : rows.getChildAt(0).findViewById(id);
        return view == null || !view.isShown() ? null : view.getText().toString();
    }
}

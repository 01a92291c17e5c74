/*
 * Stand-in (not app code): the media file server of the backend stand-ins (stubs/server). HTTPS on 127.0.0.1
 * (port stub.https.port, 443 by default; the same self-signed certificate as the XMPP stand-in, whose names include
 * media-api.example), whatever the Host: GET /<path> answers the file stubs/media/<path> (e.g.
 * https://media-api.example/qa/<name> → stubs/media/qa/<name>); a missing image (png, jpg, jpeg, gif, webp, or
 * no extension on media-api.example) is answered with a generated grey PNG so screens that load media still show
 * something; anything else missing is 404. The users API is not stood in: every request to it is JWT-signed with a hidden key and
 * ends in the app before it is sent; such requests, if one came, get 404. Requests to store.chat.example go to the
 * store stand-in (StoreServer, catalogue stubs/store.json).
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

final class MediaServer {

    private final HttpsServer https;
    private final File dir;
    private final StubServer server;
    private final StoreServer store = new StoreServer(new File(System.getProperty("stub.store.file", "stubs/store.json")));

    private MediaServer(StubServer server, HttpsServer https, File dir) {
        this.server = server;
        this.https = https;
        this.dir = dir;
    }

    static MediaServer start(StubServer server, int port, File dir) throws Exception {
        HttpsServer https = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 16);
        https.setHttpsConfigurator(new HttpsConfigurator(server.sslContext()));
        MediaServer m = new MediaServer(server, https, dir);
        https.createContext("/", m::serve);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-media");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        server.log("media file server on https://127.0.0.1:" + port + " serving " + dir);
        return m;
    }

    void stop() {
        https.stop(0);
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
            if (host.startsWith(StoreServer.HOST)) {
                String reply = store.answer(path);
                send(ex, reply == null ? 404 : 200, "application/json", (reply == null ? "{}" : reply).getBytes("UTF-8"));
                return;
            }
            if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "no users API stand-in\n".getBytes());
                return;
            }
            File f = new File(dir, path).getCanonicalFile();
            if (f.toPath().startsWith(dir.getCanonicalFile().toPath()) && f.isFile()) {
                String type = Files.probeContentType(f.toPath());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            if (ext.matches("png|jpe?g|gif|webp") || ext.isEmpty() && host.startsWith("media-api.example")) {
                send(ex, 200, "image/png", placeholder());
                return;
            }
            send(ex, 404, "text/plain", ("not found: " + path + "\n").getBytes());
        } catch (Exception e) {
            server.log("media request failed: " + e);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static byte[] placeholder() throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xB0BEC5));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

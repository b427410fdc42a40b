// Stand-in for the maker's buddy server (not to be had): a small HTTP server on this machine that serves the buddy list and buddy files from a folder: a GET gets the folder's list.json as it stands (BuddyListLoadTask), and a POST the plain zip <id>.zip. It answers BuddyDownloadTask's POST {type, verify, token}: the timestamp is recovered from verify with our own cipher (MetadataParser) under "BC" + the id's first 6 characters, and the zip is sent encrypted (BuddyLoader.cipher) under the archive password BuddyData derives from the id and that timestamp; 400 when verify does not decrypt to 8 digits or there is no such buddy. The client finds it through the system property buddy.url.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

public final class BuddyServer {
    private final File folder;
    private final HttpServer server;

    /** Starts serving the zips of folder on a free local port. */
    public BuddyServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/buddy", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/buddy";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = null;
        if (exchange.getRequestMethod().equals("GET")) {
            File list = new File(folder, "list.json");
            body = list.isFile() ? Files.readAllBytes(list.toPath()) : null;
        } else try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String id = request.getString("type");
            String verify = request.getString("verify");
            File zip = new File(folder, id + ".zip");
            byte[] signed = new byte[verify.length() / 2];
            for (int i = 0; i < signed.length; i++) {
                signed[i] = (byte) Integer.parseInt(verify.substring(2 * i, 2 * i + 2), 16);
            }
            ByteArrayOutputStream ts = new ByteArrayOutputStream();
            MetadataParser.decryptTo("BC" + id.repeat(8).substring(0, 6), new ByteArrayInputStream(signed), ts);
            String t = ts.toString(StandardCharsets.UTF_8.name());
            if (t.matches("[0-9]{8}") && zip.isFile()) {
                StringBuilder password = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    password.append((char) (32 + (3 * id.charAt(i % id.length()) + t.charAt(i)) * 2 % 95));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream plain = new FileInputStream(zip)) {
                    BuddyLoader.cipher(password.toString(), plain, out);
                }
                body = out.toByteArray();
            }
        } catch (Exception e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 400 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}

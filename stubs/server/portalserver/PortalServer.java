// Stand-in for the game portal's server at config/ApiUrls (not reachable here): HTTP on 127.0.0.1, answers every ApiUrls address and serves APKs and images.
package portalserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PortalServer {
    private static final Pattern NAME = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final int CHUNK = 16 * 1024;

    private final Portal portal;
    private final byte[] placeholder;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;
    /** Pause after each 16 KB of an APK body, so that a download can be paused midway. */
    public volatile int apkChunkDelayMs;

    public PortalServer() throws IOException {
        this("stubs/server/portal-data.json");
    }

    /** Seeds from the JSON file at dataPath; placeholder.png is read from the same directory. */
    public PortalServer(String dataPath) throws IOException {
        File data = new File(dataPath).getAbsoluteFile();
        portal = new Portal(new String(Files.readAllBytes(data.toPath()), UTF_8));
        placeholder = Files.readAllBytes(new File(data.getParentFile(), "placeholder.png").toPath());
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public PortalServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("Portal server at " + getBaseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Like "http://127.0.0.1:8080/"; the app takes it through -Dportal.base.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code "sent" to mobile, or null. */
    public static String lastCode(String mobile) {
        return Portal.SENT.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? getBaseUrl() : "http://" + host + "/";
            System.out.println(ex.getRequestMethod() + " " + path);
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/h5/")) {
                String name = portal.gameName(path.substring(4));
                if (name == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1><p>H5 game</p></body></html>").getBytes(UTF_8));
                return;
            }
            Map<String, Object> result = portal.call(path.substring(1), params(ex), base);
            if (result == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(UTF_8));
        } catch (IOException | InterruptedException e) {
            System.out.println("Connection closed: " + e); // e.g. a paused download, or stop()
        } catch (Exception e) {
            e.printStackTrace();
            if (ex.getResponseCode() < 0) send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query string plus a form or multipart body; a file part gives its file name. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (type == null || !type.startsWith("multipart/") || b < 0) {
            form(new String(body, UTF_8), p);
            return p;
        }
        String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(h < 0 ? "" : part.substring(0, h)), file = FILE.matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) continue;
            String value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            p.put(name.group(1), file.find() ? file.group(1) : new String(value.getBytes(ISO_8859_1), UTF_8));
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** The placeholder image or an APK, with ETag and byte ranges (If-Range honoured). */
    private void serveFile(HttpExchange ex, String name) throws IOException, InterruptedException {
        if (name.equals("placeholder.png")) {
            send(ex, 200, "image/png", placeholder);
            return;
        }
        byte[] apk = name.endsWith(".apk") ? portal.apk(name.substring(0, name.length() - 4)) : null;
        if (apk == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
            return;
        }
        Headers h = ex.getResponseHeaders();
        String etag = "\"" + Integer.toHexString(name.hashCode()) + "-" + apk.length + "\"";
        String range = ex.getRequestHeaders().getFirst("Range"), ifRange = ex.getRequestHeaders().getFirst("If-Range");
        h.set("ETag", etag);
        h.set("Accept-Ranges", "bytes");
        int from = 0, to = apk.length - 1, code = 200;
        if (range != null && range.startsWith("bytes=") && !range.contains(",") && (ifRange == null || ifRange.equals(etag))) {
            String[] r = range.substring(6).trim().split("-", -1);
            try {
                if (r[0].isEmpty()) from = Math.max(0, apk.length - Integer.parseInt(r[1]));
                else {
                    from = Integer.parseInt(r[0]);
                    if (!r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
                }
                code = 206;
            } catch (RuntimeException e) {
                from = 0; // unreadable range: whole file
            }
            if (code == 206 && from > to) {
                h.set("Content-Range", "bytes */" + apk.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            if (code == 206) h.set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
        }
        h.set("Content-Type", "application/vnd.android.package-archive");
        if (ex.getRequestMethod().equals("HEAD")) {
            h.set("Content-Length", "" + (to - from + 1));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, to - from + 1);
        OutputStream out = ex.getResponseBody();
        for (int i = from; i <= to; i += CHUNK) {
            out.write(apk, i, Math.min(CHUNK, to + 1 - i));
            if (apkChunkDelayMs > 0) {
                out.flush();
                Thread.sleep(apkChunkDelayMs);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + body.length);
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** Args: [port, default 8080] [data file, default stubs/server/portal-data.json]. */
    public static void main(String[] args) throws IOException {
        PortalServer s = args.length > 1 ? new PortalServer(args[1]) : new PortalServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}

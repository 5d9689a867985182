// Stand-in for the app's HTTP backend and for the qiniu photo upload host: a small HTTP server on localhost, state kept in memory while it runs.
package stubserver;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.CRC32;

/**
 * Seed accounts (every seed password is 123456):
 * <pre>
 *   13800000001  小满   (SEED_MOBILE / SEED_PASSWORD, follows 阿杰 and 木子, has unread notices)
 *   13800000002  阿杰   (star user; weixin openId "wx-seed-ajie" is bound to him)
 *   13800000003  木子   (star user)
 *   13800000004  老周
 *   社区小助手 (official notices, cannot log in)
 * </pre>
 * Start: {@code java -cp <classes>:gson-2.3.1.jar stubserver.StubServer [port]} (default 8787), see README.md.
 * Tests: {@code new StubServer(0).start()}, then point the app's base URL at {@link #getBaseUrl()}.
 * <p>
 * The JDK's com.sun.net.httpserver writes header names as "X-reqid", but the qiniu SDK looks for
 * "X-Reqid" exactly, so this server speaks HTTP/1.1 over a plain ServerSocket (one request per
 * connection, then "Connection: close").
 */
public class StubServer {

    public static final String SEED_MOBILE = "13800000001";
    public static final String SEED_PASSWORD = "123456";
    public static final String SEED_USER_NAME = "小满";
    public static final String SEED_WEIXIN_OPEN_ID = "wx-seed-ajie";
    public static final int DEFAULT_PORT = 8787;

    private final ServerSocket serverSocket;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    /** resumable upload blocks in progress, by ctx */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private volatile boolean running;

    /** Binds localhost:port (0 = a free port); requests are served after {@link #start()}. */
    public StubServer(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        store = new Store(getBaseUrl());
        api = new Api(store);
    }

    public void start() {
        running = true;
        pool.execute(() -> {
            while (running) {
                Socket socket = null;
                try {
                    socket = serverSocket.accept();
                    final Socket accepted = socket;
                    pool.execute(() -> serve(accepted));
                } catch (IOException | RejectedExecutionException e) {
                    closeQuietly(socket);
                    if (running) e.printStackTrace();
                }
            }
        });
        log("stub backend listening on " + getBaseUrl());
    }

    public void stop() {
        running = false;
        closeQuietly(serverSocket);
        pool.shutdownNow();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The last SMS code sent to this mobile (registration or password retrieval), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The bytes stored under an upload key (served at files/key), or null. */
    public byte[] storedFile(String key) {
        synchronized (store) {
            return store.files.get(key);
        }
    }

    /** The user id of the account with this mobile, or 0. */
    public int userIdByMobile(String mobile) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            return u == null ? 0 : u.userId;
        }
    }

    /** Publishes an official notice, as the site's editors do: type 0 news, 1 trend, 2 user; unionId is that one's id. */
    public void publishOfficialNotice(int type, int unionId, String content) {
        synchronized (store) {
            store.addOfficial(type, unionId, content, System.currentTimeMillis());
        }
    }

    /** Adds a news category after the others, as the site's editors do. */
    public void addNewsCategory(String name) {
        synchronized (store) {
            store.addNewsTitle(name);
        }
    }

    /** Takes every trend down, as the site's moderators do. */
    public void removeAllTrends() {
        synchronized (store) {
            for (Store.Trend t : store.trends) t.deleted = true;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(port);
        server.start();
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[stub-backend] " + line);
    }

    // ------------------------------------------------------------------ HTTP

    /** One parsed request: params from the query, a url-encoded body or multipart fields. */
    static class Request {
        String method;
        String path;
        Map<String, String> headers = new HashMap<>();
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        byte[] body = new byte[0];

        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    static class Response {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        Map<String, String> headers = new LinkedHashMap<>();

        static Response of(int code, String type, String text) {
            Response r = new Response();
            r.code = code;
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Request req = readRequest(in, out);
            if (req == null) return;
            Response resp;
            try {
                resp = route(req);
            } catch (Exception e) {
                e.printStackTrace();
                resp = Response.of(500, "text/plain; charset=utf-8", "server error: " + e);
            }
            log(req.method + " /" + req.path + " -> " + resp.code);
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(resp.code).append(' ').append(reason(resp.code)).append("\r\n");
            head.append("Content-Type: ").append(resp.type).append("\r\n");
            head.append("Content-Length: ").append(resp.body.length).append("\r\n");
            for (Map.Entry<String, String> h : resp.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(req.method)) out.write(resp.body);
            out.flush();
        } catch (SocketException ignored) {
            // client went away
        } catch (IOException | RuntimeException e) {
            log("connection error: " + e);
        }
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            default: return "Error";
        }
    }

    private static Request readRequest(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream headBytes = new ByteArrayOutputStream();
        int c, matched = 0;
        while (matched < 4 && (c = in.read()) != -1) {
            headBytes.write(c);
            matched = (c == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (c == '\r' ? 1 : 0);
            if (headBytes.size() > 65536) return null;
        }
        String[] lines = headBytes.toString("UTF-8").split("\r\n");
        String[] first = lines[0].split(" ");
        if (first.length < 2) return null;
        Request req = new Request();
        req.method = first[0].toUpperCase();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                req.headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
            }
        }
        String target = first[1];
        int q = target.indexOf('?');
        req.path = decode(q >= 0 ? target.substring(0, q) : target);
        while (req.path.startsWith("/")) req.path = req.path.substring(1);
        if (q >= 0) parseForm(target.substring(q + 1), req);

        if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        if ("chunked".equalsIgnoreCase(req.headers.get("transfer-encoding"))) {
            req.body = readChunked(in);
        } else if (req.headers.containsKey("content-length")) {
            req.body = readFully(in, Integer.parseInt(req.headers.get("content-length")));
        }
        String type = req.headers.getOrDefault("content-type", "").toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(req.body, StandardCharsets.UTF_8), req);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(req);
        }
        return req;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(data, off, length - off);
            if (n < 0) throw new IOException("body ended early");
            off += n;
        }
        return data;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            int semi = sizeLine.indexOf(';');
            int size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
            if (size == 0) {
                while (readLine(in).length() > 0) {
                    // trailers
                }
                return body.toByteArray();
            }
            body.write(readFully(in, size));
            readLine(in);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private static void parseForm(String form, Request req) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            req.add(decode(eq >= 0 ? pair.substring(0, eq) : pair), eq >= 0 ? decode(pair.substring(eq + 1)) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static void parseMultipart(Request req) {
        String type = req.headers.get("content-type");
        int b = type.toLowerCase().indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9);
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        boundary = boundary.trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headEnd < 0 || headEnd > next) break;
            String partHead = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            String name = headerAttribute(partHead, "name");
            String fileName = headerAttribute(partHead, "filename");
            if (name != null) {
                if (fileName != null) {
                    byte[] data = new byte[dataEnd - dataStart];
                    System.arraycopy(body, dataStart, data, 0, data.length);
                    req.files.put(name, data);
                } else {
                    req.add(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttribute(String partHead, String attribute) {
        for (String line : partHead.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(attribute + "=")) {
                    return piece.substring(attribute.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ routing

    private Response route(Request req) {
        String path = req.path;
        if ("POST".equals(req.method) && path.isEmpty() && !req.files.isEmpty()) {
            return formUpload(req);
        }
        if ("POST".equals(req.method) && (path.startsWith("mkblk/") || path.startsWith("bput/") || path.startsWith("mkfile/"))) {
            return resumableUpload(req);
        }
        if (path.startsWith("files/")) {
            byte[] data = storedFile(path.substring("files/".length()));
            if (data == null) return Response.of(404, "text/plain; charset=utf-8", "no such file");
            Response r = new Response();
            r.type = contentType(data);
            r.body = data;
            return r;
        }
        if (path.startsWith("pages/") || path.equals("trend/share") || path.equals("news/share") || path.isEmpty()) {
            String html;
            synchronized (store) {
                html = Pages.page(store, path, req);
            }
            if (html == null) return Response.of(404, "text/plain; charset=utf-8", "no such page");
            return Response.of(200, "text/html; charset=utf-8", html);
        }
        Response r = new Response();
        JsonObject envelope;
        synchronized (store) {
            envelope = api.handle(req, r.headers);
        }
        if (envelope == null) {
            envelope = Store.obj("status", 404, "msg", "接口不存在: " + path, "data", new JsonObject());
            r.code = 404;
        }
        r.body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static String contentType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') return "image/png";
        if (data.length > 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8) return "image/jpeg";
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ qiniu uploads

    private Response uploadAnswer(int code, JsonObject body) {
        Response r = new Response();
        r.code = code;
        r.body = body.toString().getBytes(StandardCharsets.UTF_8);
        // the SDK counts an answer as OK only with this header, spelled exactly so
        r.headers.put("X-Reqid", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        return r;
    }

    private boolean knownToken(String token) {
        synchronized (store) {
            // Any token found in store.uploadTokens is accepted whatever its contents, whereas
            // Qiniu's upload service verifies an upload token's signature and its deadline against
            // the bucket owner's keys before accepting data.
            return token != null && store.uploadTokens.contains(token);
        }
    }

    /** multipart POST / with token, key and file, as the SDK's form upload sends it */
    private Response formUpload(Request req) {
        if (!knownToken(req.param("token"))) {
            return uploadAnswer(401, Store.obj("error", "bad token"));
        }
        byte[] data = req.files.get("file");
        if (data == null || data.length == 0) {
            return uploadAnswer(400, Store.obj("error", "file is empty"));
        }
        String hash = hash(data);
        String key = req.param("key");
        if (key == null || key.isEmpty()) key = hash;
        synchronized (store) {
            store.files.put(key, data);
        }
        log("stored upload " + key + " (" + data.length + " bytes)");
        return uploadAnswer(200, Store.obj("key", key, "hash", hash));
    }

    /** mkblk/<size>, bput/<ctx>/<offset>, mkfile/<size>[/key/<base64 key>]: the SDK's chunked upload */
    private Response resumableUpload(Request req) {
        String auth = req.headers.getOrDefault("authorization", "");
        if (!auth.startsWith("UpToken ") || !knownToken(auth.substring("UpToken ".length()))) {
            return uploadAnswer(401, Store.obj("error", "bad token"));
        }
        String[] parts = req.path.split("/");
        synchronized (blocks) {
            if (parts[0].equals("mkblk") || parts[0].equals("bput")) {
                String ctx;
                if (parts[0].equals("mkblk")) {
                    ctx = "ctx" + UUID.randomUUID().toString().replace("-", "");
                    blocks.put(ctx, new ByteArrayOutputStream());
                } else {
                    ctx = parts.length > 1 ? parts[1] : "";
                }
                ByteArrayOutputStream block = blocks.get(ctx);
                if (block == null) return uploadAnswer(400, Store.obj("error", "unknown ctx"));
                block.write(req.body, 0, req.body.length);
                CRC32 crc = new CRC32();
                crc.update(req.body);
                // The checksum in this answer is always an empty string, and the size in
                // mkblk/<size> and the offset in bput/<ctx>/<offset> are never read, so blocks are
                // simply appended in arrival order; Qiniu's upload host returns a computed
                // checksum for each block.
                return uploadAnswer(200, Store.obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(),
                        "offset", block.size(), "host", getBaseUrl()));
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(req.body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim());
                if (block == null) return uploadAnswer(400, Store.obj("error", "unknown ctx " + ctx));
                file.write(block.toByteArray(), 0, block.size());
            }
            byte[] data = file.toByteArray();
            String hash = hash(data);
            String key = hash;
            for (int i = 2; i + 1 < parts.length; i += 2) {
                if (parts[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                }
            }
            synchronized (store) {
                store.files.put(key, data);
            }
            log("stored upload " + key + " (" + data.length + " bytes, chunked)");
            return uploadAnswer(200, Store.obj("key", key, "hash", hash));
        }
    }

    private static String hash(byte[] data) {
        try {
            // The hash returned here is the URL-safe, unpadded Base64 of a plain SHA-1 digest of
            // the whole data, whereas Qiniu's file hash (its etag) prefixes the digest with a
            // marker byte and, for data larger than one 4 MB block, hashes the block digests, so
            // hashes from this stub never equal the ones Qiniu would report.
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

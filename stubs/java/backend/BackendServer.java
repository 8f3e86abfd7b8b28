package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's server (not available here): a small HTTP server on 127.0.0.1.
 * <ul>
 * <li>POST /api/&lt;name&gt; with form fields (application/x-www-form-urlencoded) or multipart parts
 * (text parts are fields; file parts are saved and served at http://127.0.0.1:&lt;port&gt;/files/&lt;saved
 * name&gt;) answers JSON {"status":int,"msg":String,"data":...}: 1 success, 6 unknown or missing
 * token, 0 any other failure (HTTP 404 for an unknown name).</li>
 * <li>GET /files/&lt;name&gt;: an uploaded file, or one of the seed's files (the "files" folder next to
 * the seed file).</li>
 * <li>GET /qr/&lt;student_id&gt;: the student's QR payload ({@link #qrPayload}) as text.</li>
 * </ul>
 * Data: an in-memory {@link Store} loaded from the seed file (system property oa.backend.seed, else
 * stubs/backend/seed.json under the working directory) when the server starts. Calls: {@link Api}.
 * Port for {@link #main}: system property oa.backend.port, else env OA_BACKEND_PORT, else 8089
 * (0 = any free port).
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path uploadDir;
    private final Path seedFilesDir;
    private final Store store;
    private int uploadCount;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path seed = seedFile();
        seedFilesDir = seed.toAbsolutePath().getParent().resolve("files");
        try {
            store = Store.load(seed, "http://127.0.0.1:" + getPort());
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        uploadDir = Files.createTempDirectory("oa-backend-files");
        Api.register(this);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oa-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/api/", this::serveApi);
        server.createContext("/files/", this::serveFile);
        server.createContext("/qr/", this::serveQr);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed data. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(configuredPort());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend listening on " + backend.baseUrl());
    }

    /** System property oa.backend.port, else env OA_BACKEND_PORT, else 8089. */
    public static int configuredPort() {
        String port = System.getProperty("oa.backend.port", System.getenv("OA_BACKEND_PORT"));
        return port == null || port.trim().isEmpty() ? 8089 : Integer.parseInt(port.trim());
    }

    /** The server's data, for tests to set up and check. */
    public Store store() {
        return store;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The app's base URL for this server, http://127.0.0.1:&lt;port&gt;/api/ (for oa.backend.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(uploadDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temp folder is left behind
        }
    }

    /** Registers the work of the call POST /api/&lt;name&gt;. */
    void handle(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /**
     * The QR payload of a student card: {"data":{"student_id":"&lt;id&gt;"}} encrypted with the public key
     * next to the seed file (public_key.pem) by RSA/ECB/PKCS1Padding in blocks of 245 bytes, then
     * Base64 (standard alphabet).
     */
    public static String qrPayload(String studentId) {
        JsonObject inner = new JsonObject();
        inner.addProperty("student_id", studentId);
        JsonObject payload = new JsonObject();
        payload.add("data", inner);
        byte[] plain = payload.toString().getBytes(StandardCharsets.UTF_8);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < plain.length; i += 245) {
                out.write(cipher.doFinal(plain, i, Math.min(245, plain.length - i)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("QR payload failed", e);
        }
    }

    private static PublicKey publicKey() throws IOException, GeneralSecurityException {
        Path pem = seedFile().toAbsolutePath().getParent().resolve("public_key.pem");
        String base64 = new String(Files.readAllBytes(pem), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static Path seedFile() {
        return Paths.get(System.getProperty("oa.backend.seed", "stubs/backend/seed.json"));
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        int httpCode = 200;
        JsonObject answer;
        try {
            Handler handler = handlers.get(name);
            if (!"POST".equals(exchange.getRequestMethod())) {
                httpCode = 405;
                answer = envelope(0, "请使用POST请求", null);
            } else if (handler == null) {
                httpCode = 404;
                answer = envelope(0, "接口不存在：" + name, null);
            } else {
                byte[] body = readAll(exchange.getRequestBody());
                synchronized (store) {
                    ApiRequest request = readRequest(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    answer = envelope(1, "请求成功", handler.handle(request));
                }
            }
        } catch (ApiError e) {
            answer = envelope(e.getStatus(), e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            httpCode = 500;
            answer = envelope(0, "服务器错误：" + e, null);
        }
        send(exchange, httpCode, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private ApiRequest readRequest(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        Map<String, List<String>> files = new HashMap<>();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(contentType, body)) {
                if (part.fileName == null) {
                    fields.put(part.name, part.text());
                } else {
                    files.computeIfAbsent(part.name, k -> new ArrayList<>()).add(saveUpload(part));
                }
            }
        } else {
            String form = new String(body, StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return new ApiRequest(store, fields, files);
    }

    /** Saves an uploaded file and returns the URL it is served at. */
    private String saveUpload(Multipart.Part part) {
        String safe = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (++uploadCount) + "_" + (safe.isEmpty() ? "file" : safe);
        try {
            Files.write(uploadDir.resolve(name), part.content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "http://127.0.0.1:" + getPort() + "/files/" + name;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = null;
        if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            file = Files.isRegularFile(uploadDir.resolve(name)) ? uploadDir.resolve(name) : seedFilesDir.resolve(name);
        }
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private void serveQr(HttpExchange exchange) throws IOException {
        String studentId = exchange.getRequestURI().getPath().substring("/qr/".length());
        send(exchange, 200, "text/plain; charset=utf-8", qrPayload(studentId).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(int status, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

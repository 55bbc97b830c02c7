/*
 * Stand-in for the app's API server (the ad platform's back end, which is not rebuilt here).
 * A plain HTTP server on the JDK's com.sun.net.httpserver that answers every request from a
 * data folder named when it starts:
 *   - /a/b is answered with the file dir/a/b when it exists (pictures, update packages, any
 *     file with an extension; content type from the name), otherwise with dir/a/b.json written
 *     as the whole reply (for the app: the envelope Code, Desc, Sign, Data);
 *   - a path with no file answers {"Code":100} (success, no Data).
 * Repeated slashes in a path count as one. The query does not choose the file. Every request
 * (method, path, query, headers, body) is kept in a list that a run or a test reads.
 * Start alone: java -cp target/classes com.fendenix.advert.server.ApiServer [port] [dir]
 * (port defaults to the setting advert.api.port, else 8765; dir to the current folder).
 */
package com.fendenix.advert.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer implements HttpHandler {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** First value of a header, by name in any case; null when absent. */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private static final byte[] NO_FILE_REPLY = "{\"Code\":100}".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final File dir;
    private final List<Request> requests = new CopyOnWriteArrayList<Request>();

    private ApiServer(int port, File dir) throws IOException {
        this.dir = dir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    /** Starts serving dir on this machine's loopback; port 0 takes a free port. */
    public static ApiServer start(int port, File dir) throws IOException {
        ApiServer apiServer = new ApiServer(port, dir);
        apiServer.server.start();
        return apiServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    copy(exchange.getRequestHeaders()), new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));

            byte[] reply = NO_FILE_REPLY;
            String type = "application/json;charset=UTF-8";
            File file = resolve(path);
            if (file != null) {
                reply = Files.readAllBytes(file.toPath());
                type = contentType(file.getName());
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /** dir/path when it is a file, else dir/path.json; null when neither is, or the path leaves dir. */
    private File resolve(String path) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (relative.isEmpty()) {
            return null;
        }
        File[] candidates = { new File(dir, relative), new File(dir, relative + ".json") };
        for (File candidate : candidates) {
            File file = candidate.getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(dir.getPath() + File.separator)) {
                return file;
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".json")) {
            return "application/json;charset=UTF-8";
        }
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    private static Map<String, List<String>> copy(Map<String, List<String>> headers) {
        Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            result.put(e.getKey(), new ArrayList<String>(e.getValue()));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("advert.api.port", "8765"));
        File dir = new File(args.length > 1 ? args[1] : ".");
        ApiServer apiServer = start(port, dir);
        System.out.println("ApiServer on http://127.0.0.1:" + apiServer.getPort() + "/ serving " + apiServer.dir);
    }
}

/*
 * Stand-in for the app's API server (it cannot be had here): an HTTPS server on this machine that
 * answers each GET from the data files beside it, chosen by path and "method" parameter
 * (data/<path with _>[_<method>].json), serves files/<name> under /files/, and logs every request
 * to standard output and to the log file given.
 * Run: java stubs/server/ApiServer.java [port] [log file]   (from the project folder)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    static final Path HOME = Paths.get("stubs", "server");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String log = args.length > 1 ? args[1] : "target/api-server.log";
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(HOME.resolve("server.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String uri = URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8");
            synchronized (ApiServer.class) {
                try (FileWriter w = new FileWriter(log, true)) {
                    w.write(exchange.getRequestMethod() + " " + uri + "\n");
                }
            }
            System.out.println(exchange.getRequestMethod() + " " + uri);
            Path file = resolve(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery());
            if (file == null || !Files.isRegularFile(file)) {
                reply(exchange, 404, "{\"code\":404000}".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, Files.readAllBytes(file));
            }
        });
        server.start();
        System.out.println("API stand-in on https://127.0.0.1:" + port);
    }

    static Path resolve(String path, String query) {
        if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            return name.contains("/") || name.startsWith(".") ? null : HOME.resolve("files").resolve(name);
        }
        String name = path.replaceAll("^/+|/+$", "").replace('/', '_');
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("method=")) {
                    name += "_" + pair.substring("method=".length());
                }
            }
        }
        return name.matches("[A-Za-z0-9_]+") ? HOME.resolve("data").resolve(name + ".json") : null;
    }

    static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type",
                exchange.getRequestURI().getPath().startsWith("/files/") ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

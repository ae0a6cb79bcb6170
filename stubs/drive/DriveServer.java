// Stand-in for the file server that the app downloads its audio archives from
// (DownloadFraq: "https://drive.google.com/uc?export=download&id=" + Myclass.Get_lang_mp3_id).
// It answers GET /uc?export=download&id=<id> with the archive <folder>/<id>.zip, and any other
// request with 404. Start: java stubs/drive/DriveServer.java [port] [folder]
package drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves zip archives from a local folder over loopback only, each read whole into memory. A
 * request gets 404 unless export is exactly download, the id is non-empty letters, digits,
 * underscores or hyphens, and that archive exists.
 */
public class DriveServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/uc", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String id = query.getOrDefault("id", "");
            File archive = new File(folder, id + ".zip");
            if (!"download".equals(query.get("export")) || !id.matches("[A-Za-z0-9_-]+") || !archive.isFile()) {
                send(exchange, 404, "No such file".getBytes());
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                send(exchange, 200, Files.readAllBytes(archive.toPath()));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/drive/archives");
        start(port, folder);
        System.out.println("Serving " + folder + " at http://127.0.0.1:" + port + "/uc?export=download&id=");
    }
}

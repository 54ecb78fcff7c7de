/*
 * Stand-in for the app's server: the home data, the "change" lists a batch at a time and the
 * pictures, from one data file; "pics/..." become absolute for the host that was asked.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer implements HttpHandler {

    private static final int BATCH = 2;

    private final File folder;
    private final JsonObject data;
    private final Map<String, Integer> nextIndex = new HashMap<String, Integer>();

    private StubServer(File dataFile) throws IOException {
        folder = dataFile.getAbsoluteFile().getParentFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a server on this machine; port 0 takes a free one. */
    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StubServer(dataFile));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (path.startsWith("/pics/")) {
            File picture = new File(folder, path.substring(1));
            if (picture.isFile()) {
                body = Files.readAllBytes(picture.toPath());
                type = "image/png";
            }
        } else if (path.equals("/home")) {
            body = reply(exchange, data.get("home"));
        } else if (path.startsWith("/change/") && data.has(path.substring(8))) {
            body = reply(exchange, nextBatch(path.substring(8)));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private JsonArray nextBatch(String name) {
        JsonArray list = data.getAsJsonArray(name);
        JsonArray batch = new JsonArray();
        int start = nextIndex.containsKey(name) ? nextIndex.get(name) : 0;
        for (int i = 0; i < Math.min(BATCH, list.size()); i++) {
            batch.add(list.get((start + i) % list.size()));
        }
        nextIndex.put(name, list.size() == 0 ? 0 : (start + BATCH) % list.size());
        return batch;
    }

    private byte[] reply(HttpExchange exchange, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.add("data", payload);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        return reply.toString().replace("\"pics/", "\"" + host + "pics/")
                .getBytes(StandardCharsets.UTF_8);
    }
}

package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in server for the sites the app fetches from (their addresses are hidden in native-lib).
 * Plain JDK HttpServer on a free loopback port; every request, GET or POST, for /some/path is
 * answered with the file stubs/server/some/path (a folder answers with its index.html).
 * start() sets the system property "stub.server" that the native-lib stand-in builds its
 * addresses from. The recharge-plan pages are built from stubs/server/recharge_plans.json.
 */
public final class StubServer {
    private static HttpServer server;

    private StubServer() {
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::serveFile);
            server.createContext("/recharge-plans", StubServer::serveRechargePlans);
            server.start();
            System.setProperty("stub.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty("stub.server");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File file = new File(root(), exchange.getRequestURI().getPath());
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
        if (file.getName().endsWith(".json")) {
            // Lists name their media as ${stub.server}/..., this server's own address.
            body = new String(body, "UTF-8").replace("${stub.server}", System.getProperty("stub.server")).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static File root() {
        return new File(System.getProperty("stub.server.root", "stubs/server"));
    }

    private static String contentType(String name) {
        if (name.endsWith(".json") || name.endsWith(".php")) return "application/json";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /**
     * The recharge-plan site: /recharge-plans lists the operators, /recharge-plans/{operator} gives
     * that operator with its circles, /recharge-plans/{operator}/{circle} that circle's plan
     * categories, each as the JSON of a page's __NEXT_DATA__ script under props.pageProps.
     */
    private static void serveRechargePlans(HttpExchange exchange) throws IOException {
        String[] slugs = exchange.getRequestURI().getPath().replaceAll("^/recharge-plans/?|/$", "").split("/");
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(
                new File(root(), "recharge_plans.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject pageProps = new JsonObject();
        JsonObject operator = find(data.getAsJsonArray("operators"), slugs[0]);
        if (slugs[0].isEmpty()) {
            pageProps.add("operators", data.get("operators"));
        } else if (operator != null && slugs.length == 1) {
            pageProps.add("operator", operator);
        } else if (operator != null && slugs.length == 2 && find(operator.getAsJsonArray("circles"), slugs[1]) != null) {
            pageProps.add("categories", find(operator.getAsJsonArray("circles"), slugs[1]).get("categories"));
        }
        JsonObject nextData = new JsonObject();
        nextData.add("props", new JsonObject());
        nextData.getAsJsonObject("props").add("pageProps", pageProps);
        byte[] body = ("<!DOCTYPE html><html><head><title>Recharge Plans</title></head><body>"
                + "<script id=\"__NEXT_DATA__\" type=\"application/json\">" + nextData + "</script></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType(".html"));
        exchange.sendResponseHeaders(pageProps.size() > 0 ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject find(JsonArray items, String slug) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("slug").getAsString().equals(slug)) return item.getAsJsonObject();
        }
        return null;
    }

    /** Runs the server until the process ends, printing its address. */
    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }
}

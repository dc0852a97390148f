/*
 * Stand-in for the app's web API servers (horoscope, weather, wooden-fish ranking and donation),
 * which can't be reached here: one small HTTP server on 127.0.0.1 that answers from the data files
 * in the folder it is started with. Each route is a handler of its own, registered below.
 */
package com.jalnezo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiStubServer {
    public final HttpServer server;
    public final Path dataDir;

    /** Starts on the port (0 for a free one) of 127.0.0.1, serving from dataDir. */
    public ApiStubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/constellation", new ConstellationHandler(this));
        server.createContext("/muyu/", new MuyuHandler(dataDir));
        server.createContext("/weather", new WeatherHandler(dataDir));
        server.start();
    }

    /** The base URL that the app's "api_base_url" setting takes. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: ApiStubServer PORT DATA_DIR */
    public static void main(String[] args) throws IOException {
        ApiStubServer stub = new ApiStubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("API stand-in at " + stub.baseUrl());
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}

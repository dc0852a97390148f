/*
 * Stand-in for the weather API (route /weather?city=NAME of ApiStubServer): answers the city's
 * current weather from weather.json (a list of cities) in the data folder; no city gives the first
 * city, an unknown city the API's error answer.
 */
package com.jalnezo.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

class WeatherHandler implements HttpHandler {
    private final Path file;

    WeatherHandler(Path dataDir) {
        file = dataDir.resolve("weather.json");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String city = ApiStubServer.query(exchange).getOrDefault("city", "");
        for (JsonElement weather : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
            if (city.isEmpty() || city.equals(weather.getAsJsonObject().get("city").getAsString())) {
                ApiStubServer.sendJson(exchange, 200, weather.toString());
                return;
            }
        }
        ApiStubServer.sendJson(exchange, 404, "{\"errcode\":100,\"errmsg\":\"city not found\"}");
    }
}

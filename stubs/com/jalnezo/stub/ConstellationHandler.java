/*
 * Stand-in for the horoscope API's route: GET constellation?name=SIGN&type=today answers the sign's
 * record from constellation.json (an object keyed by sign name) in the data folder, dated today.
 * An unknown sign or another period gets the API's error answer.
 */
package com.jalnezo.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

class ConstellationHandler implements HttpHandler {
    private final ApiStubServer stub;

    ConstellationHandler(ApiStubServer stub) {
        this.stub = stub;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = ApiStubServer.query(exchange);
        String name = query.get("name");
        JsonObject all = JsonParser.parseString(Files.readString(stub.dataDir.resolve("constellation.json")))
                .getAsJsonObject();
        if (name == null || !all.has(name) || !"today".equals(query.get("type"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 400);
            error.addProperty("reason", "unknown sign or period");
            ApiStubServer.sendJson(exchange, 400, error.toString());
            return;
        }
        JsonObject record = all.getAsJsonObject(name).deepCopy();
        LocalDate today = LocalDate.now();
        record.addProperty("name", name);
        record.addProperty("datetime", today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        ApiStubServer.sendJson(exchange, 200, record.toString());
    }
}

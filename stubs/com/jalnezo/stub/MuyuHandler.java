/*
 * Stand-in for the wooden-fish ranking API. muyu.json in the data folder holds the period (start
 * and end in ms), how many donors to list (top) and the donors (userId, nick, head image file in
 * heads/, province, merit). The caller names itself by the uid and nick query parameters; its
 * donations are kept in memory and added to its merit.
 */
package com.jalnezo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MuyuHandler implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final Path dataDir;
    /** Donations per user id: {merit, count}. */
    private final Map<String, long[]> donations = new HashMap<>();
    private final Map<String, String> nicks = new HashMap<>();

    static class Data {
        long start;
        long end;
        int top;
        List<Donor> donors = new ArrayList<>();
    }

    static class Donor {
        String userId;
        String nick;
        String head;
        String province;
        long merit;
    }

    MuyuHandler(Path dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring("/muyu/".length());
        if (route.startsWith("head/")) {
            Path file = dataDir.resolve("heads").resolve(Path.of(route).getFileName());
            if (Files.isRegularFile(file)) {
                ApiStubServer.send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                ApiStubServer.sendJson(exchange, 404, "{}");
            }
            return;
        }
        Data data = GSON.fromJson(Files.readString(dataDir.resolve("muyu.json")), Data.class);
        List<Donor> donors = donors(data);
        if (route.equals("province")) {
            Map<String, Long> merit = new HashMap<>();
            for (Donor donor : donors) {
                if (donor.province != null) {
                    merit.merge(donor.province, donor.merit, Long::sum);
                }
            }
            List<Map<String, Object>> provinces = new ArrayList<>();
            merit.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                    .forEach(e -> provinces.add(Map.of("province", e.getKey(), "gongde", e.getValue())));
            ApiStubServer.sendJson(exchange, 200, GSON.toJson(provinces));
            return;
        }
        long now = System.currentTimeMillis();
        if (now < data.start || now > data.end) {
            reply(exchange, 1, "No ranking round is running now", null);
            return;
        }
        String uid = ApiStubServer.query(exchange).getOrDefault("uid", "");
        if (route.equals("donate")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            long num = GSON.fromJson(body, JsonObject.class).get("num").getAsLong();
            if (num <= 0) {
                reply(exchange, 2, "Nothing to donate: knock the wooden fish today first", null);
                return;
            }
            long[] own = donations.computeIfAbsent(uid, k -> new long[2]);
            own[0] += num;
            own[1]++;
            nicks.put(uid, ApiStubServer.query(exchange).get("nick"));
            reply(exchange, 0, "Donated " + num + " merit", null);
            return;
        }
        List<Map<String, Object>> ranking = new ArrayList<>();
        String heads = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/muyu/head/";
        for (Donor donor : donors.subList(0, Math.min(data.top, donors.size()))) {
            ranking.add(Map.of("userId", donor.userId, "nick", donor.nick, "gongdeCount", donor.merit,
                    "headUrl", donor.head == null ? "" : heads + donor.head));
        }
        long[] own = donations.getOrDefault(uid, new long[2]);
        reply(exchange, 0, "ok", Map.of("topNum", data.top, "startTime", data.start, "endTime", data.end,
                "self", Map.of("gongdeDonate", own[0], "dimNum", own[1]), "ranking", ranking));
    }

    /** The file's donors and the callers who donated, with the donations added, by merit. */
    private List<Donor> donors(Data data) {
        Map<String, Donor> all = new LinkedHashMap<>();
        for (Donor donor : data.donors) {
            all.put(donor.userId, donor);
        }
        donations.forEach((uid, own) -> all.computeIfAbsent(uid, k -> {
            Donor donor = new Donor();
            donor.userId = k;
            donor.nick = nicks.get(k);
            return donor;
        }).merit += own[0]);
        List<Donor> list = new ArrayList<>(all.values());
        list.sort(Comparator.comparingLong((Donor donor) -> donor.merit).reversed());
        return list;
    }

    private static void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        Map<String, Object> resp = new HashMap<>(Map.of("code", code, "msg", msg));
        resp.put("data", data);
        ApiStubServer.sendJson(exchange, 200, GSON.toJson(resp));
    }
}

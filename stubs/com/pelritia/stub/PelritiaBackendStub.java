/*
 * Stand-in for the Pelritia attendance backend, which can't be had here. A small HTTP server on
 * this machine's loopback that answers the app's PelritiaApiService calls from the teachers and
 * students in stubs/backend-data.json: logins, device pinning, roster prefetch and session sync.
 * State lives in memory for the life of the process.
 *
 * Run: java -cp <gson.jar> stubs/com/pelritia/stub/PelritiaBackendStub.java [port] [data file]
 */
package com.pelritia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PelritiaBackendStub {
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, String> pinnedDevices = new HashMap<>();
    private final Map<String, JsonObject> syncedSessions = new LinkedHashMap<>();
    private final HttpServer server;

    private PelritiaBackendStub(int port, Path dataFile) throws IOException {
        data = gson.fromJson(Files.readString(dataFile), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/auth/teacher/login", ex -> handle(ex, this::teacherLogin));
        server.createContext("/api/auth/student/login", ex -> handle(ex, this::studentLogin));
        server.createContext("/api/roster/prefetch", ex -> handle(ex, this::prefetchRoster));
        server.createContext("/api/attendance/sync", ex -> handle(ex, this::syncSession));
        server.start();
    }

    public static PelritiaBackendStub start(int port, Path dataFile) throws IOException {
        return new PelritiaBackendStub(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized Map<String, JsonObject> syncedSessions() {
        return new LinkedHashMap<>(syncedSessions);
    }

    public void stop() {
        server.stop(0);
    }

    private interface Handler {
        Reply apply(HttpExchange exchange) throws IOException;
    }

    private record Reply(int status, JsonObject body) {}

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        Reply reply;
        synchronized (this) {
            reply = handler.apply(exchange);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status());
        byte[] bytes = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Reply refused(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("message", message);
        return new Reply(200, r);
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (!value.isEmpty() && text(e.getAsJsonObject(), field).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject studentDto(JsonObject s) {
        JsonObject dto = s.deepCopy();
        dto.remove("password");
        dto.addProperty("hardwareDeviceId", pinnedDevices.getOrDefault(text(s, "studentId"), ""));
        return dto;
    }

    private JsonArray rosterOf(JsonObject teacher, String section) {
        JsonArray roster = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("students")) {
            String studentSection = text(e.getAsJsonObject(), "section");
            if (teacher.getAsJsonArray("sections").contains(new JsonPrimitive(studentSection))
                    && (section.isEmpty() || section.equalsIgnoreCase(studentSection))) {
                roster.add(studentDto(e.getAsJsonObject()));
            }
        }
        return roster;
    }

    private Reply teacherLogin(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        JsonObject teacher = find("teachers", "username", text(request, "username"));
        if (teacher == null || !text(teacher, "password").equals(text(request, "password"))) {
            return refused("Invalid username or password");
        }
        JsonObject dto = teacher.deepCopy();
        dto.remove("password");
        dto.remove("sections");
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("message", "Welcome, " + text(teacher, "fullName"));
        r.addProperty("token", UUID.randomUUID().toString());
        r.add("teacher", dto);
        r.add("roster", rosterOf(teacher, ""));
        return new Reply(200, r);
    }

    private Reply studentLogin(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        String id = text(request, "rollNumber");
        JsonObject student = find("students", "rollNumber", id);
        if (student == null) student = find("students", "studentId", id);
        if (student == null || !text(student, "password").equals(text(request, "password"))) {
            return refused("Invalid roll number or password");
        }
        String studentId = text(student, "studentId");
        String device = text(request, "hardwareDeviceId");
        String pinned = pinnedDevices.get(studentId);
        if (pinned != null && !pinned.equals(device)) {
            return refused("This account is pinned to another phone");
        }
        pinnedDevices.put(studentId, device);
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("message", "Welcome, " + text(student, "fullName"));
        r.addProperty("token", UUID.randomUUID().toString());
        r.add("student", studentDto(student));
        return new Reply(200, r);
    }

    private Reply prefetchRoster(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject teacher = find("teachers", "teacherId", query.getOrDefault("teacherId", ""));
        JsonObject r = new JsonObject();
        r.addProperty("success", teacher != null);
        r.addProperty("message", teacher == null ? "Unknown teacher" : "Roster for " + text(teacher, "fullName"));
        r.addProperty("semester", text(data, "semester"));
        r.addProperty("timestamp", System.currentTimeMillis());
        r.add("students", teacher == null ? new JsonArray() : rosterOf(teacher, query.getOrDefault("section", "")));
        return new Reply(teacher == null ? 404 : 200, r);
    }

    private Reply syncSession(HttpExchange exchange) throws IOException {
        JsonObject payload = body(exchange);
        String sessionId = text(payload, "sessionId");
        if (sessionId.isEmpty() || !payload.has("records")) {
            return new Reply(400, refused("Missing sessionId or records").body());
        }
        syncedSessions.put(sessionId, payload);
        int count = payload.getAsJsonArray("records").size();
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("message", "Session " + sessionId + " stored with " + count + " records (" + syncedSessions.size() + " sessions held)");
        r.addProperty("sessionId", sessionId);
        r.addProperty("syncedRecordsCount", count);
        r.addProperty("serverTimestamp", System.currentTimeMillis());
        return new Reply(200, r);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/backend-data.json");
        PelritiaBackendStub stub = start(port, dataFile);
        System.out.println("Pelritia backend stand-in listening on http://127.0.0.1:" + stub.port() + "/");
    }
}

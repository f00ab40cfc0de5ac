/*
 * Stand-in for the app's backend (the /wwys_interface and /wwys_pay services), for tests and the start example.
 * One loopback HTTP server answers form-encoded POSTs with the envelope {status, description, data}.
 * Reference data comes from seed.json beside this file; patients, codes, tokens, follows and orders live in memory.
 * The SMS gateway is part of it: each code sent is new, printed to the log and readable by a test's own call.
 */
package com.syvimex.patient.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One call: the form's fields in, an envelope out. */
    public interface Handler {
        JsonObject handle(Map<String, String> form);
    }

    /** A call's refusal: answered as an envelope with this status and description. */
    public static class ApiError extends RuntimeException {
        final String status;

        public ApiError(String status, String description) {
            super(description);
            this.status = status;
        }
    }

    public final JsonObject seed;
    public final Gson gson = new Gson();
    /** Surgery orders and their status records (payment notices: orders.markPaid). */
    public final OrderApi orders;
    /** SMS codes and login (codes readable by tests: login.lastCode). */
    public final LoginApi login;
    /** The main screen's calls (the version rule tests may set: home.version). */
    public final HomeApi home;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        new ReferenceApi(this);
        login = new LoginApi(this);
        orders = new OrderApi(this);
        new PatientApi(this);
        home = new HomeApi(this);
        new FindApi(this);
        new PayApi(this);
    }

    /** Registers a path such as "/wwys_interface/hospital/regionList"; the handler it had before, if any. */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** Starts on a free loopback port and points the app's Host at it (system property patient.server). */
    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.setProperty("patient.server", baseUrl());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) form.putAll(parseForm(query));
        Handler handler = routes.get(path);
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        if (handler == null) {
            code = 404;
            body = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject answer;
            try {
                answer = handler.handle(form);
            } catch (ApiError e) {
                answer = envelope(e.status, e.getMessage(), null);
            }
            if (answer.has("html")) {
                type = "text/html; charset=utf-8";
                body = answer.get("html").getAsString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("[backend] " + path + " " + form + " -> " + code + " " + new String(body, StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(byte[] body) {
        return parseForm(new String(body, StandardCharsets.UTF_8));
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static JsonObject envelope(String status, String description, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("description", description);
        if (data != null) answer.add("data", data);
        return answer;
    }

    public static JsonObject ok(JsonElement data) {
        return envelope("SUCCESS", "成功", data);
    }

    /** A required field, or an ApiError naming it. */
    public static String required(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) throw new ApiError("PARAM_ERROR", "缺少参数" + key);
        return value;
    }

    /** Patients by patientId (filled by the login call); each holds its token. */
    public final Map<String, JsonObject> patients = new java.util.concurrent.ConcurrentHashMap<>();

    /** Followed doctors: patientId -> doctorIds. */
    public final Map<String, java.util.Set<String>> follows = new java.util.concurrent.ConcurrentHashMap<>();

    /** The patient whose patientId and token came with the form, or an ApiError. */
    public JsonObject patient(Map<String, String> form) {
        JsonObject patient = patients.get(form.getOrDefault("patientId", ""));
        if (patient == null || !patient.get("token").getAsString().equals(form.get("token"))) {
            throw new ApiError("TOKEN_ERROR", "登录已失效，请重新登录");
        }
        return patient;
    }

    public JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }
}

// Stand-in for the operator's backend (REST API, DaData suggestions, socket server), for tests only.
// This file: request parsing (query, form, multipart, JSON) and the app's JSON envelope.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Http {
    private Http() {
    }

    /** One uploaded file of a multipart body. */
    record Upload(String fileName, String contentType, byte[] bytes) {
    }

    /** A parsed request: query, form, multipart text parts and JSON body fields all land in params. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonElement json = JsonNull.INSTANCE;
        String rawBody = "";
        String token;
        Store.Session session;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String require(String name) {
            String v = param(name);
            if (v == null) throw ApiError.badRequest("Не заполнено поле " + name);
            return v;
        }

        Integer intParam(String name) {
            String v = param(name);
            if (v == null) return null;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("Неверное значение поля " + name);
            }
        }

        Double doubleParam(String name) {
            String v = param(name);
            if (v == null) return null;
            try {
                return Double.parseDouble(v.trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("Неверное значение поля " + name);
            }
        }
    }

    /** An answer in the error envelope, sent with a non-2xx HTTP status. */
    static final class ApiError extends RuntimeException {
        final int httpStatus;
        final int code;
        final String[] details;

        ApiError(int httpStatus, int code, String message, String... details) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
            this.details = details.length == 0 ? new String[]{message} : details;
        }

        static ApiError badRequest(String message) {
            return new ApiError(400, 400, message);
        }

        static ApiError notFound(String message) {
            return new ApiError(404, 404, message);
        }

        static ApiError wrongCode() {
            return new ApiError(400, 401, "Неверный код подтверждения");
        }
    }

    static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getPath());
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = r.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else {
            r.rawBody = new String(body, StandardCharsets.UTF_8);
            String trimmed = r.rawBody.trim();
            if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
                try {
                    r.json = JsonParser.parseString(trimmed);
                    if (r.json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            if (v.isJsonPrimitive()) r.params.put(e.getKey(), v.getAsString());
                            else if (!v.isJsonNull()) r.params.put(e.getKey(), v.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: keep the raw body only
                }
            } else if (!trimmed.isEmpty()) {
                parseUrlEncoded(r.rawBody, r.params);
            }
        }
        String auth = r.headers.get("authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String t = auth.substring(7).trim().replaceFirst("^\\d+ ", ""); // the app sends "<appSessionID> <token>"
            if (!t.isEmpty() && !t.equals("null")) r.token = t;
        }
        return r;
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Request r) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) throw ApiError.badRequest("multipart без boundary");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipCrlf(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            readPart(Arrays.copyOfRange(body, start, end), r);
            pos = next;
        }
    }

    private static void readPart(byte[] part, Request r) {
        int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (headerEnd < 0) return;
        String headerText = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
        String name = null;
        String fileName = null;
        String partType = "";
        for (String line : headerText.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                partType = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (fileName != null) r.files.put(name, new Upload(fileName, partType, content));
        else r.params.put(name, new String(content, StandardCharsets.UTF_8));
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') return i + 2;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static JsonObject success(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", data == null || data.isJsonNull() ? new JsonObject() : data);
        return o;
    }

    static JsonObject error(ApiError e) {
        JsonObject err = new JsonObject();
        err.addProperty("message", e.getMessage());
        err.addProperty("errorCode", e.code);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String d : e.details) {
            JsonObject item = new JsonObject();
            item.addProperty("message", d);
            list.add(item);
        }
        err.add("errorData", list);
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.add("error", err);
        return o;
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

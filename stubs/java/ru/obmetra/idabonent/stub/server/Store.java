// Stand-in for the operator's backend (REST API, DaData suggestions, socket server), for tests only.
// This file: the reference data (read from standin/backend-data.json) and all mutable state:
// app sessions, SMS codes "sent" to phones, invoices, sale points and SIM batches.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the reference JSON, loaded from the classpath or else from stubs/resources, plus all
 * mutable state in concurrent maps keyed by session token, phone key, invoice id or ICCID. The
 * constructor indexes sale points by owner and SIMs by sale point, and moves the id counter past
 * every salesPointID. Sessions, invoices and new sale points all draw ids from that one counter.
 */
final class Store {
    static final String DATA_RESOURCE = "standin/backend-data.json";

    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);

    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Last code "sent" per phone (key: the last 10 digits of the number). */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<Integer, JsonObject> invoices = new ConcurrentHashMap<>();
    /** Sale points by representative phone key. */
    final Map<String, List<JsonObject>> salePoints = new ConcurrentHashMap<>();
    /** ICCID -> salesPointID of the batch it was loaded into. */
    final Map<String, Integer> simBatches = new ConcurrentHashMap<>();
    /** ICCIDs whose activation has finished. */
    final Map<String, Boolean> activatedSims = new ConcurrentHashMap<>();
    final JsonObject variableOverrides = new JsonObject();
    volatile boolean pinRequired;

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : arr("salePoints")) {
            JsonObject point = e.getAsJsonObject().deepCopy();
            String owner = phoneKey(point.remove("representativePhone").getAsString());
            JsonArray sims = point.has("SIMs") ? point.remove("SIMs").getAsJsonArray() : new JsonArray();
            for (JsonElement s : sims) simBatches.put(s.getAsString(), point.get("salesPointID").getAsInt());
            salePoints.computeIfAbsent(owner, k -> new ArrayList<>()).add(point);
            // With salesPointID 1200 the next id issued is 1201, so new ids never clash with the
            // loaded ones.
            ids.set(Math.max(ids.get(), point.get("salesPointID").getAsInt() + 1));
        }
    }

    static Store load() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            Path file = Path.of("stubs/resources", DATA_RESOURCE);
            in = Files.newInputStream(file);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** App session state, keyed by the token handed out by POST /appsession. */
    static final class Session {
        final int id;
        final String token;
        final String wsHash;
        final String wsRoom;
        JsonObject created = new JsonObject();
        String appVersion;
        String pushToken;
        /** The current card activation in the wire shape of Activation, or null. */
        JsonObject activation;
        /** The current service in the wire shape of Service, or null. */
        JsonObject service;
        final List<JsonObject> history = new ArrayList<>();
        final List<JsonObject> chat = new ArrayList<>();
        int unreadOfficerMessages;
        String representativePhone;
        String pendingRepresentativePhone;
        JsonObject seller;
        String mnpPhone;
        boolean mnpConfirmed;
        String identificationText = "";
        Integer identificationId;
        String identificationPhone;
        String promoCode;

        Session(int id, String token, String wsHash, String wsRoom) {
            this.id = id;
            this.token = token;
            this.wsHash = wsHash;
            this.wsRoom = wsRoom;
        }
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    String hash() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    volatile Session lastCreated;

    Session newSession() {
        Session s = new Session(nextId(), hash(), hash(), hash());
        sessions.put(s.token, s);
        lastCreated = s;
        return s;
    }

    /**
     * The session of a request: by its bearer token (an unknown token gets a fresh state); without
     * a token, the newest session, or a shared one before any session exists.
     */
    Session sessionFor(String token) {
        // With no token and no session yet, the empty key gives one shared session.
        if (token == null && lastCreated != null) return lastCreated;
        String key = token == null ? "" : token;
        return sessions.computeIfAbsent(key, k -> new Session(nextId(), k, hash(), hash()));
    }

    // ---- SMS gateway ----

    static String phoneKey(String phone) {
        if (phone == null) return "";
        String digits = phone.replaceAll("\\D", "");
        // For example, "+7 (912) 345-67-89" has the 11 digits 79123456789, which keep
        // "9123456789".
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    String sendCode(String phone, String purpose) {
        String key = phoneKey(phone);
        if (key.length() < 10) throw Http.ApiError.badRequest("Неверный номер телефона");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(key, code);
        System.out.println("[stand-in sms] to +7" + key + " (" + purpose + "): code " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        String expected = codes.get(phoneKey(phone));
        if (expected == null || code == null || !expected.equals(code.trim())) throw Http.ApiError.wrongCode();
        // A code works once: a correct check removes it.
        codes.remove(phoneKey(phone));
    }

    // ---- reference data ----

    JsonArray arr(String name) {
        JsonElement e = data.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    JsonObject obj(String name) {
        JsonElement e = data.get(name);
        return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
    }

    JsonObject findBy(String list, String key, Object value) {
        if (value == null) return null;
        for (JsonElement e : arr(list)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(String.valueOf(value))) return o;
        }
        return null;
    }

    /** A copy of o without the listed keys (stand-in bookkeeping that is not on the wire). */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    JsonObject operatorWire(JsonObject operator) {
        return operator == null ? null : without(operator, "activation");
    }

    JsonObject tariffWire(JsonObject tariff) {
        JsonObject t = tariff.deepCopy();
        if (!t.has("currency")) t.add("currency", obj("currency"));
        JsonObject op = findBy("operators", "operatorId", t.get("operatorID").getAsInt());
        if (op != null) {
            t.addProperty("operatorTitle", op.get("title").getAsString());
            t.add("operatorFile", op.get("logoFile"));
        }
        return t;
    }

    String dateTime(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    // ---- invoices (payment pages on this server) ----

    JsonObject newInvoice(Session s, String kind, double value, double commission, String phone, String title) {
        int id = nextId();
        JsonObject inv = new JsonObject();
        inv.addProperty("invoiceID", id);
        inv.addProperty("kind", kind);
        inv.addProperty("session", s.token);
        inv.addProperty("value", value);
        inv.addProperty("commission", commission);
        inv.addProperty("phone", phone);
        inv.addProperty("title", title);
        inv.addProperty("paid", false);
        invoices.put(id, inv);
        return inv;
    }

    Map<String, Object> snapshotCodes() {
        return new LinkedHashMap<>(codes);
    }
}

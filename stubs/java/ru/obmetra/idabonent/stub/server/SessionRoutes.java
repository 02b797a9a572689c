// Stand-in for the operator's backend (REST API), for tests only.
// This file: app sessions (/appsession, /connection-config), /variables, the tracker and the
// common catalogue (document texts, last screen text, history, companies, countries, commission).
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.Map;

final class SessionRoutes {
    private final StandInServer server;
    private final Store store;

    SessionRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("POST", "/appsession", this::createSession);
        server.route("PUT", "/appsession", this::updateSession);
        server.route("GET", "/connection-config", this::connectionConfig);
        server.route("GET", "/variables", r -> variables());
        // Here the tracker report is only printed, and the answer is an empty object.
        server.route("POST", "/not-valid-response", r -> {
            System.out.println("[stand-in tracker] report from session " + r.session.id + ": " + r.param("response"));
            return new JsonObject();
        });
        server.route("GET", "/document-texts", this::documentTexts);
        server.route("GET", "/last-screen-text", this::lastScreenText);
        server.route("GET", "/activations", this::history);
        server.route("GET", "/activation-archive-last", r -> {
            if (r.session.history.isEmpty()) throw Http.ApiError.notFound("Завершённых активаций нет");
            return r.session.history.get(r.session.history.size() - 1);
        });
        server.route("GET", "/companies", r -> store.arr("companies"));
        server.route("GET", "/countries", r -> store.arr("codeCountries"));
        server.route("GET", "/commission", r -> store.obj("commission"));
    }

    private JsonElement createSession(Http.Request r) {
        Store.Session s = store.newSession();
        if (r.json.isJsonObject()) s.created = r.json.getAsJsonObject();
        s.appVersion = r.headers.get("x-app-version");
        server.lastSession = s;
        return appSession(s);
    }

    private JsonElement updateSession(Http.Request r) {
        Store.Session s = r.session;
        String push = r.param("pushTokenAndroid");
        if (push != null) {
            s.pushToken = push;
            return new JsonObject();
        }
        String version = r.param("appVersion");
        if (version == null) throw Http.ApiError.badRequest("Не указана версия приложения");
        String min = store.data.get("minAppVersion").getAsString();
        // Missing parts count as 0 and non-digits are dropped, so "1.2" equals "1.2.0" and sorts
        // below "1.10"; a version below minAppVersion gets status 426.
        if (compareVersions(version, min) < 0) {
            throw new Http.ApiError(426, 426, "Версия приложения устарела, обновите приложение до " + min);
        }
        s.appVersion = version;
        return appSession(s);
    }

    private static JsonObject appSession(Store.Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("appSessionID", s.id);
        o.addProperty("token", s.token);
        o.addProperty("WSHash", s.wsHash);
        o.addProperty("WSHashRoom", s.wsRoom);
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0;
            int q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonElement connectionConfig(Http.Request r) {
        Integer partnerId = r.intParam("partnerID");
        if (partnerId == null) throw Http.ApiError.badRequest("Не указан partnerID");
        JsonObject partner = store.obj("partner").deepCopy();
        partner.addProperty("partnerID", partnerId);
        partner.addProperty("SSLPinning", store.pinRequired);
        JsonObject o = new JsonObject();
        o.addProperty("value", store.pinRequired);
        o.add("partner", partner);
        return o;
    }

    private JsonElement variables() {
        JsonObject v = store.obj("variables").deepCopy();
        for (Map.Entry<String, JsonElement> e : store.variableOverrides.entrySet()) v.add(e.getKey(), e.getValue());
        return v;
    }

    private JsonElement documentTexts(Http.Request r) {
        Integer type = r.intParam("documentTextTypeID");
        String idents = r.require("documentIdent");
        JsonArray wanted;
        try {
            JsonElement parsed = JsonParser.parseString(idents);
            wanted = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            if (!parsed.isJsonArray()) wanted.add(parsed.getAsString());
        } catch (RuntimeException e) {
            wanted = new JsonArray();
            for (String piece : idents.split(",")) wanted.add(piece.trim());
        }
        JsonObject texts = store.obj("documentTexts");
        JsonArray out = new JsonArray();
        for (JsonElement w : wanted) {
            String ident = w.getAsString();
            JsonElement text = texts.get(type + ":" + ident);
            if (text == null) text = texts.get(ident);
            if (text == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("documentIdent", ident);
            item.addProperty("value", text.isJsonPrimitive() ? fill(text.getAsString(), r.session, store) : text.toString());
            out.add(item);
        }
        return out;
    }

    private JsonElement lastScreenText(Http.Request r) {
        Integer type = r.intParam("modelTypeID");
        JsonElement t = store.obj("lastScreenTexts").get(String.valueOf(type));
        if (t == null) throw Http.ApiError.notFound("Нет текста для типа " + type);
        JsonObject o = new JsonObject();
        o.addProperty("header", fill(t.getAsJsonObject().get("header").getAsString(), r.session, store));
        o.addProperty("text", fill(t.getAsJsonObject().get("text").getAsString(), r.session, store));
        return o;
    }

    private JsonElement history(Http.Request r) {
        JsonArray out = new JsonArray();
        Store.Session s = r.session;
        // An activation still in progress is listed first, unless an equal entry is already in the
        // history; the rest follow newest first.
        if (s.activation != null && !s.history.contains(server.activations.historyEntry(s.activation))) {
            out.add(server.activations.historyEntry(s.activation));
        }
        for (int i = s.history.size() - 1; i >= 0; i--) out.add(s.history.get(i));
        return out;
    }

    /** Fills {placeholders} of a text from the session's current activation (or service) and its documents. */
    static String fill(String template, Store.Session s, Store store) {
        JsonObject source = s.activation != null ? s.activation.getAsJsonObject("activation") : s.service;
        JsonObject internal = s.activation != null ? s.activation.getAsJsonObject("_") : s.service != null ? s.service.getAsJsonObject("_") : null;
        String out = template.replace("{date}", store.dateTime(new Date()));
        if (source != null) {
            out = out.replace("{id}", str(source, s.activation != null ? "activationid" : "serviceID"))
                    .replace("{phone}", str(source, "phone"))
                    .replace("{ICCID}", str(source, "ICCID"))
                    .replace("{tariff}", str(source, "tariff"))
                    .replace("{price}", str(source, "price"));
        }
        if (internal != null && internal.has("documents")) {
            for (Map.Entry<String, JsonElement> e : internal.getAsJsonObject("documents").entrySet()) {
                out = out.replace("{" + e.getKey() + "}", e.getValue().getAsString());
            }
        }
        // Placeholders that nothing filled are removed, and the spaces and commas they leave
        // behind are tidied up.
        return out.replaceAll("\\{[A-Za-z]+}", "").replaceAll(" {2,}", " ").replaceAll("\\s+([,.])", "$1").replaceAll(",{2,}", ",");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

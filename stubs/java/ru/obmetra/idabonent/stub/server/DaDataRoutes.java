// Stand-in for the DaData suggestions service, for tests only.
// POST /suggestions/api/4_1/rs/suggest/{fio,address,party,fms_unit} with JSON {query, count, locations?, type?}
// answers in DaData's own format {"suggestions":[...]} from the data file: entries whose value starts
// with the query (case-insensitive), at most count. POST .../findById/delivery finds by kladr_id.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class DaDataRoutes {
    private static final String SUGGEST = "/suggestions/api/4_1/rs/suggest/";
    private static final String DELIVERY = "/suggestions/api/4_1/rs/findById/delivery";

    private final StandInServer server;
    private final Store store;

    DaDataRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        // No Authorization header is checked here, while DaData answers 401 to a request that
        // lacks its API key token.
        server.raw("POST", SUGGEST, (r, ex) -> {
            try {
                Http.sendJson(ex, 200, suggest(r.path.substring(SUGGEST.length()), r));
            } catch (Http.ApiError e) {
                Http.sendJson(ex, e.httpStatus, family(e));
            }
        });
        server.raw("POST", DELIVERY, (r, ex) -> {
            try {
                Http.sendJson(ex, 200, delivery(r));
            } catch (Http.ApiError e) {
                Http.sendJson(ex, e.httpStatus, family(e));
            }
        });
    }

    /** DaData's own error shape. */
    private static JsonObject family(Http.ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("family", "CLIENT_ERROR");
        o.addProperty("reason", e.getMessage());
        return o;
    }

    private JsonObject body(Http.Request r) {
        if (!r.json.isJsonObject()) throw new Http.ApiError(400, 400, "Bad Request");
        return r.json.getAsJsonObject();
    }

    private JsonObject suggest(String kind, Http.Request r) {
        JsonObject dadata = store.obj("dadata");
        if (!dadata.has(kind) || kind.equals("delivery")) throw new Http.ApiError(404, 404, "Not Found");
        JsonObject req = body(r);
        String query = req.has("query") && !req.get("query").isJsonNull() ? req.get("query").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        int count = req.has("count") && !req.get("count").isJsonNull() ? req.get("count").getAsInt() : 10;
        count = Math.max(1, Math.min(count, 20));
        String type = req.has("type") && !req.get("type").isJsonNull() ? req.get("type").getAsString() : null;
        JsonArray locations = req.has("locations") && req.get("locations").isJsonArray() ? req.getAsJsonArray("locations") : new JsonArray();
        JsonArray out = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonElement e : dadata.getAsJsonArray(kind)) {
                if (out.size() >= count) break;
                JsonObject s = e.getAsJsonObject();
                JsonObject data = s.getAsJsonObject("data");
                // Only a case-insensitive prefix of value matches here (plus code for fms_unit and
                // inn for party), whereas DaData's own search also finds words in the middle of
                // the value, such as a street name after the city.
                boolean match = s.get("value").getAsString().toLowerCase(Locale.ROOT).startsWith(query);
                if (kind.equals("fms_unit") && data.get("code").getAsString().startsWith(query)) match = true;
                if (kind.equals("party") && data.get("inn").getAsString().startsWith(query)) match = true;
                if (!match) continue;
                if (type != null && data.has("type") && !data.get("type").getAsString().equalsIgnoreCase(type)) continue;
                if (!inLocations(data, locations)) continue;
                JsonObject copy = s.deepCopy();
                // unrestricted_value is the same text as value here, whereas DaData gives
                // addresses a fuller unrestricted_value with postal code and region.
                copy.add("unrestricted_value", s.get("value"));
                out.add(copy);
            }
        }
        JsonObject o = new JsonObject();
        o.add("suggestions", out);
        return o;
    }

    /** locations [{kladr_id}] keep only addresses whose region or city KLADR code starts with one of them. */
    private static boolean inLocations(JsonObject data, JsonArray locations) {
        if (locations.isEmpty()) return true;
        for (JsonElement l : locations) {
            if (!l.isJsonObject() || !l.getAsJsonObject().has("kladr_id")) continue;
            String prefix = l.getAsJsonObject().get("kladr_id").getAsString();
            for (String key : new String[]{"region_kladr_id", "city_kladr_id"}) {
                JsonElement v = data.get(key);
                if (v != null && !v.isJsonNull() && v.getAsString().startsWith(prefix)) return true;
            }
        }
        return false;
    }

    private JsonObject delivery(Http.Request r) {
        JsonObject req = body(r);
        String query = req.has("query") ? req.get("query").getAsString().trim() : "";
        JsonArray out = new JsonArray();
        for (JsonElement e : store.obj("dadata").getAsJsonArray("delivery")) {
            JsonObject d = e.getAsJsonObject();
            if (query.isEmpty() || !(d.get("kladr_id").getAsString().equals(query) || d.get("fias_id").getAsString().equals(query))) continue;
            JsonObject s = new JsonObject();
            s.add("value", d.get("kladr_id"));
            s.add("unrestricted_value", d.get("fias_id"));
            s.add("data", d);
            out.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("suggestions", out);
        return o;
    }
}

// Stand-in for the operator's backend (REST API), for tests only.
// This file: sales representatives and their sale points with SIM batches (/sales-representative*),
// sellers (/seller*), customer identification (/customer-identification*) and balance top-up.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PartnerRoutes {
    private final StandInServer server;
    private final Store store;

    PartnerRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/sales-representative", r -> representer(loggedIn(r)));
        server.route("POST", "/sales-representative-phone-code-send", this::representativeCode);
        server.route("POST", "/sales-representative-phone-confirm", this::representativeConfirm);
        server.route("POST", "/sales-representative-logout", r -> {
            loggedIn(r);
            r.session.representativePhone = null;
            return new JsonObject();
        });
        server.route("GET", "/sales-representative-sales-points", r -> {
            JsonArray out = new JsonArray();
            points(r).forEach(out::add);
            return out;
        });
        server.route("POST", "/sales-representative-sales-point-phone-code-send", r -> {
            loggedIn(r);
            store.sendCode(r.require("phone"), "sale point owner");
            return new JsonObject();
        });
        server.route("POST", "/sales-representative-sales-point", this::createPoint);
        server.route("POST", "/sales-representative-sales-point-state", this::pointState);
        server.route("POST", "/sales-representative-sales-point-schedule", this::pointSchedule);
        server.route("GET", "/sales-representative-sales-point-SIM", this::checkSims);
        server.route("POST", "/sales-representative-sales-point-SIM", this::uploadSims);

        server.route("GET", "/seller", this::sellerByCode);
        server.route("POST", "/seller-phone-code-send", r -> {
            sellerByPhone(r.require("phone"));
            store.sendCode(r.require("phone"), "seller");
            return new JsonObject();
        });
        server.route("POST", "/seller-phone-confirm", r -> {
            JsonObject seller = sellerByPhone(r.require("phone"));
            store.checkCode(r.require("phone"), r.require("code"));
            return authorizeSeller(r.session, seller);
        });
        server.route("POST", "/seller-authorize", this::sellerByPhoto);

        server.route("GET", "/customer-identification", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("text", r.session.identificationText);
            return o;
        });
        server.route("POST", "/customer-identification", this::identificationAnswer);
        server.route("POST", "/customer-identification-confirm", this::identificationConfirm);

        server.route("GET", "/balance-replenishment", this::topUp);
    }

    // ---- representatives and sale points ----

    private JsonObject representative(String phone) {
        for (JsonElement e : store.arr("representatives")) {
            if (Store.phoneKey(e.getAsJsonObject().get("phone").getAsString()).equals(Store.phoneKey(phone))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject loggedIn(Http.Request r) {
        JsonObject rep = r.session.representativePhone == null ? null : representative(r.session.representativePhone);
        if (rep == null) throw new Http.ApiError(401, 401, "Представитель не авторизован");
        return rep;
    }

    private static JsonObject representer(JsonObject rep) {
        JsonObject o = new JsonObject();
        o.add("name", rep.get("name"));
        o.add("phone", rep.get("phone"));
        return o;
    }

    private JsonElement representativeCode(Http.Request r) {
        String phone = r.require("phone");
        if (representative(phone) == null) throw Http.ApiError.notFound("Представитель с номером " + phone + " не найден");
        store.sendCode(phone, "sales representative");
        r.session.pendingRepresentativePhone = phone;
        return new JsonObject();
    }

    private JsonElement representativeConfirm(Http.Request r) {
        String phone = r.require("phone");
        JsonObject rep = representative(phone);
        if (rep == null) throw Http.ApiError.notFound("Представитель с номером " + phone + " не найден");
        store.checkCode(phone, r.require("code"));
        r.session.representativePhone = rep.get("phone").getAsString();
        return representer(rep);
    }

    private List<JsonObject> points(Http.Request r) {
        JsonObject rep = loggedIn(r);
        return store.salePoints.computeIfAbsent(Store.phoneKey(rep.get("phone").getAsString()), k -> new ArrayList<>());
    }

    private JsonObject point(Http.Request r) {
        Integer id = r.intParam("salesPointID");
        for (JsonObject p : points(r)) if (id != null && p.get("salesPointID").getAsInt() == id) return p;
        throw Http.ApiError.notFound("Точка продаж не найдена");
    }

    private JsonArray schedule(String raw) {
        if (raw == null) throw Http.ApiError.badRequest("Не указан график работы");
        JsonElement e;
        try {
            e = JsonParser.parseString(raw);
        } catch (RuntimeException ex) {
            throw Http.ApiError.badRequest("График работы не в формате JSON");
        }
        if (!e.isJsonArray()) throw Http.ApiError.badRequest("График работы не в формате JSON-массива");
        JsonArray out = new JsonArray();
        for (JsonElement d : e.getAsJsonArray()) {
            JsonObject day = d.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("day", day.get("day"));
            o.add("startTime", day.get("startTime"));
            o.add("endTime", day.get("endTime"));
            out.add(o);
        }
        return out;
    }

    private JsonElement createPoint(Http.Request r) {
        List<JsonObject> list = points(r);
        String phone = r.require("phone");
        store.checkCode(phone, r.require("code"));
        String email = r.require("email");
        if (!email.contains("@")) throw Http.ApiError.badRequest("Неверный адрес электронной почты");
        JsonObject p = new JsonObject();
        int id = store.nextId();
        p.addProperty("salesPointID", id);
        p.addProperty("ownerName", r.require("ownerName"));
        p.addProperty("phone", phone);
        p.addProperty("email", email);
        p.addProperty("title", r.require("title"));
        p.addProperty("code", "SP-" + id);
        p.addProperty("address", r.require("address"));
        p.add("salesPointState", pointState(10));
        p.add("schedule", schedule(r.param("schedule")));
        if (r.files.containsKey("photoFile")) p.addProperty("photoSize", r.files.get("photoFile").bytes().length);
        list.add(p);
        return new JsonObject();
    }

    private JsonObject pointState(int id) {
        JsonElement title = store.obj("salePointStates").get(String.valueOf(id));
        if (title == null) throw Http.ApiError.badRequest("Неизвестное состояние точки " + id);
        JsonObject o = new JsonObject();
        o.addProperty("salesPointStateID", id);
        o.add("title", title);
        return o;
    }

    private JsonElement pointState(Http.Request r) {
        JsonObject p = point(r);
        Integer state = r.intParam("salesPointStateID");
        if (state == null) throw Http.ApiError.badRequest("Не указано состояние точки");
        p.add("salesPointState", pointState(state));
        return Store.without(p, "photoSize");
    }

    private JsonElement pointSchedule(Http.Request r) {
        JsonObject p = point(r);
        p.add("schedule", schedule(r.param("schedule")));
        return Store.without(p, "photoSize");
    }

    private JsonObject barcode(JsonObject sim) {
        JsonObject o = new JsonObject();
        o.add("ICCID", sim.get("ICCID"));
        o.add("operatorID", sim.get("operatorID"));
        JsonObject op = store.findBy("operators", "operatorId", sim.get("operatorID").getAsInt());
        o.addProperty("operator", op == null ? "" : op.get("title").getAsString());
        return o;
    }

    /** Why sim cannot go into sale point id, or null. */
    private String refusal(String iccid, int pointId) {
        if (store.activatedSims.containsKey(iccid)) return "SIM-карта " + iccid + " уже активирована";
        Integer owner = store.simBatches.get(iccid);
        if (owner != null && owner != pointId) return "SIM-карта " + iccid + " уже закреплена за точкой " + owner;
        return null;
    }

    private JsonElement checkSims(Http.Request r) {
        int pointId = point(r).get("salesPointID").getAsInt();
        String single = r.param("ICCID");
        JsonArray out = new JsonArray();
        if (single != null) {
            JsonObject sim = store.findBy("sims", "ICCID", single.trim());
            if (sim == null) throw new Http.ApiError(404, 832, "SIM-карта " + single + " не найдена");
            String why = refusal(single.trim(), pointId);
            if (why != null) throw Http.ApiError.badRequest(why);
            out.add(barcode(sim));
            return out;
        }
        String from = r.require("ICCIDFrom").trim();
        String to = r.require("ICCIDTo").trim();
        BigDecimal lo = number(from);
        BigDecimal hi = number(to);
        if (lo.compareTo(hi) > 0) throw Http.ApiError.badRequest("Начало диапазона больше конца");
        for (JsonElement e : store.arr("sims")) {
            JsonObject sim = e.getAsJsonObject();
            String iccid = sim.get("ICCID").getAsString();
            BigDecimal n = number(iccid);
            if (n.compareTo(lo) >= 0 && n.compareTo(hi) <= 0 && refusal(iccid, pointId) == null) out.add(barcode(sim));
        }
        if (out.isEmpty()) throw new Http.ApiError(404, 832, "В диапазоне нет свободных SIM-карт");
        return out;
    }

    private static BigDecimal number(String iccid) {
        try {
            return new BigDecimal(iccid.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            throw Http.ApiError.badRequest("Неверный ICCID " + iccid);
        }
    }

    private JsonElement uploadSims(Http.Request r) {
        int pointId = point(r).get("salesPointID").getAsInt();
        JsonElement list;
        try {
            list = JsonParser.parseString(r.require("ICCIDs"));
        } catch (RuntimeException e) {
            throw Http.ApiError.badRequest("ICCIDs не в формате JSON");
        }
        if (!list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw Http.ApiError.badRequest("Список SIM-карт пуст");
        List<String> errors = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String iccid = e.getAsString().trim();
            if (store.findBy("sims", "ICCID", iccid) == null) errors.add("SIM-карта " + iccid + " не найдена");
            else if (refusal(iccid, pointId) != null) errors.add(refusal(iccid, pointId));
        }
        if (!errors.isEmpty()) throw new Http.ApiError(400, 400, "Партия не принята", errors.toArray(String[]::new));
        for (JsonElement e : list.getAsJsonArray()) store.simBatches.put(e.getAsString().trim(), pointId);
        return new JsonObject();
    }

    // ---- sellers ----

    private JsonObject sellerByPhone(String phone) {
        for (JsonElement e : store.arr("sellers")) {
            if (Store.phoneKey(e.getAsJsonObject().get("phone").getAsString()).equals(Store.phoneKey(phone))) return e.getAsJsonObject();
        }
        throw new Http.ApiError(404, 914, "Продавец с номером " + phone + " не найден");
    }

    private JsonElement sellerByCode(Http.Request r) {
        JsonObject seller = store.findBy("sellers", "code", r.require("code").trim());
        if (seller == null) throw new Http.ApiError(404, 914, "Продавец не найден");
        return authorizeSeller(r.session, seller);
    }

    private JsonElement sellerByPhoto(Http.Request r) {
        Http.Upload photo = r.files.values().stream().findFirst().orElse(null);
        if (photo == null || photo.bytes().length == 0) throw Http.ApiError.badRequest("Фото продавца не получено");
        JsonObject seller = r.session.seller;
        // only a seller with photo authorization is recognised by a photo
        if (seller == null || !seller.get("photoAuth").getAsBoolean()) {
            seller = null;
            for (JsonElement e : store.arr("sellers")) {
                if (e.getAsJsonObject().get("photoAuth").getAsBoolean()) {
                    seller = e.getAsJsonObject();
                    break;
                }
            }
        }
        if (seller == null) throw new Http.ApiError(404, 914, "Продавец не распознан");
        return authorizeSeller(r.session, seller);
    }

    /** The seller is now the one serving this session (and its current activation). */
    private JsonElement authorizeSeller(Store.Session s, JsonObject seller) {
        s.seller = seller;
        if (s.activation != null) Activations.data(s.activation).add("sellerID", seller.get("sellerID"));
        JsonObject o = new JsonObject();
        o.add("sellerID", seller.get("sellerID"));
        o.add("name", seller.get("name"));
        return o;
    }

    // ---- customer identification ----

    private JsonElement identificationAnswer(Http.Request r) {
        Store.Session s = r.session;
        if (s.identificationText == null || s.identificationText.isEmpty()) throw Http.ApiError.badRequest("Идентификация не запрашивалась");
        Boolean confirm = null;
        if (r.json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) confirm = e.getValue().getAsBoolean();
            }
        }
        if (confirm == null) throw Http.ApiError.badRequest("Нет ответа на запрос идентификации");
        JsonObject texts = store.obj("customerIdentification");
        JsonObject o = new JsonObject();
        if (!confirm) {
            s.identificationText = "";
            s.identificationId = null;
            o.addProperty("text", texts.get("declinedText").getAsString());
            return o;
        }
        String phone = customerPhone(s);
        if (phone == null) throw Http.ApiError.badRequest("Нет номера абонента для подтверждения");
        s.identificationId = store.nextId();
        s.identificationPhone = phone;
        store.sendCode(phone, "customer identification");
        o.addProperty("activationCustomerIdentificationID", s.identificationId);
        o.addProperty("text", texts.get("sentText").getAsString().replace("{phone}", "+7" + Store.phoneKey(phone)));
        return o;
    }

    private static String customerPhone(Store.Session s) {
        if (s.activation != null) {
            JsonObject d = Activations.data(s.activation);
            if (!d.get("phone").getAsString().isEmpty()) return d.get("phone").getAsString();
            if (!d.get("contactPhone").getAsString().isEmpty()) return d.get("contactPhone").getAsString();
        }
        if (s.service != null && !s.service.get("phone").getAsString().isEmpty()) return s.service.get("phone").getAsString();
        return null;
    }

    private JsonElement identificationConfirm(Http.Request r) {
        Store.Session s = r.session;
        Integer id = r.intParam("activationCustomerIdentificationID");
        if (s.identificationId == null || !s.identificationId.equals(id)) throw Http.ApiError.notFound("Запрос идентификации не найден");
        store.checkCode(s.identificationPhone, r.require("code"));
        s.identificationText = "";
        s.identificationId = null;
        return new JsonObject();
    }

    // ---- balance ----

    private JsonElement topUp(Http.Request r) {
        String phone = r.require("phone");
        if (Store.phoneKey(phone).length() < 10) throw Http.ApiError.badRequest("Неверный номер телефона");
        Double value = r.doubleParam("value");
        if (value == null) throw Http.ApiError.badRequest("Не указана сумма");
        JsonObject c = store.obj("commission");
        int min = c.get("balanceReplenishmentMin").getAsInt();
        int max = c.get("balanceReplenishmentLimit").getAsInt();
        if (value < min || value > max) throw Http.ApiError.badRequest("Сумма пополнения от " + min + " до " + max);
        double commission = c.get("commissionTypeID").getAsInt() == 1
                ? BigDecimal.valueOf(value * c.get("value").getAsDouble() / 100).setScale(2, RoundingMode.HALF_UP).doubleValue()
                : c.get("value").getAsDouble();
        JsonObject inv = store.newInvoice(r.session, "balance", value, commission, phone, "Пополнение баланса");
        JsonObject o = new JsonObject();
        o.add("invoiceID", inv.get("invoiceID"));
        o.addProperty("phone", phone);
        o.addProperty("value", value);
        o.addProperty("commission", commission);
        o.addProperty("paymentUrl", server.apiUrl() + "/pay/" + inv.get("invoiceID").getAsInt());
        return o;
    }
}

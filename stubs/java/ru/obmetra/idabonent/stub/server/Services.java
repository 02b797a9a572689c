// Stand-in for the operator's backend (REST API), for tests only.
// This file: services (/service*): home internet, intercom key, customer identification and
// distributor authorization. Each app session has one current service; its serviceStateID moves
// step by step as the requests arrive.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Services {
    static final int NEW = 0, COMPANY_UPDATE = 5, PHONE_UPDATE = 10, PHONE_CONFIRMED = 20, DISTRIBUTOR_CONFIRMED = 25,
            TARIFF = 30, PHOTO = 40, PASSPORT = 50, PASSPORT_ADDRESS = 60, PAYMENT = 65, COMPLETE = 70, CONFIRMED = 80, DECLINE = 90;
    static final int TYPE_INTERNET = 0, TYPE_IDENTIFICATION = 10, TYPE_KEY = 20, TYPE_DISTRIBUTOR = 30;

    private final StandInServer server;
    private final Store store;

    Services(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/service", r -> wire(current(r)));
        server.route("GET", "/service-tariffs", this::tariffs);
        server.route("PUT", "/service-phone-code-send", this::sendCode);
        server.route("POST", "/service-phone-confirm", this::confirmPhone);
        server.route("POST", "/service-company", this::company);
        server.route("POST", "/service-photo", this::photo);
        server.route("POST", "/service-passport", this::passport);
        server.route("POST", "/service-passport-address", this::passportAddress);
        server.route("POST", "/service-signature", this::signature);
        server.route("POST", "/service-tariff", this::tariff);
        server.route("POST", "/service-address-check", this::addressCheck);
        server.route("POST", "/service-payment", this::createPayment);
        server.route("PUT", "/service-payment", this::confirmPayment);
        server.route("POST", "/service-sber-auth", this::sberAuth);
        server.route("POST", "/service-phone", this::phone);
    }

    static JsonObject internal(JsonObject s) {
        return s.getAsJsonObject("_");
    }

    static JsonObject wire(JsonObject s) {
        return Store.without(s, "_");
    }

    static int state(JsonObject s) {
        return s.get("serviceStateID").getAsInt();
    }

    private JsonObject current(Http.Request r) {
        if (r.session.service == null) throw Http.ApiError.notFound("Заявка на услугу не найдена");
        return r.session.service;
    }

    private JsonObject inProgress(Http.Request r) {
        JsonObject s = current(r);
        int st = state(s);
        if (st == COMPLETE || st == CONFIRMED || st == DECLINE) throw Http.ApiError.badRequest("Заявка уже завершена");
        return s;
    }

    private JsonObject newService(Store.Session session, int type) {
        JsonElement cfgEl = store.obj("services").get(String.valueOf(type));
        if (cfgEl == null) throw Http.ApiError.badRequest("Неизвестный тип услуги " + type);
        JsonObject cfg = cfgEl.getAsJsonObject();
        JsonObject s = new JsonObject();
        s.addProperty("serviceID", store.nextId());
        s.addProperty("serviceTypeID", type);
        s.addProperty("phone", "");
        s.addProperty("address", "");
        s.addProperty("tariff", "");
        JsonObject user = new JsonObject();
        user.add("documentData", new JsonArray());
        user.addProperty("userStateID", 0);
        user.addProperty("userDataSourceID", 0);
        s.add("user", user);
        s.addProperty("WSHashManualStateChange", store.hash());
        s.addProperty("WSHashManualStateChangeRoom", store.hash());
        s.addProperty("tariffID", 0);
        for (String k : new String[]{"passportAddressAsText", "passportAddressPhoto", "tariffsEnabled", "contractScreen", "contractOptionsScreen", "signatureScreen"}) {
            s.add(k, cfg.get(k));
        }
        JsonObject op = store.findBy("operators", "operatorId", cfg.get("operatorID").getAsInt());
        s.add("operator", store.operatorWire(op));
        if (cfg.has("distributorPartner")) s.add("distributorPartner", cfg.get("distributorPartner"));
        JsonObject in = new JsonObject();
        in.add("documents", new JsonObject());
        in.add("files", new JsonObject());
        in.addProperty("price", 0.0);
        s.add("_", in);
        setState(s, NEW);
        session.service = s;
        return s;
    }

    private void setState(JsonObject s, int st) {
        s.addProperty("serviceStateID", st);
        JsonObject state = new JsonObject();
        JsonElement title = store.obj("serviceStates").get(String.valueOf(st));
        state.addProperty("title", title == null ? "Состояние " + st : title.getAsString());
        state.addProperty("completePercent", st >= COMPLETE ? 100f : Math.round(st * 100f / COMPLETE));
        s.add("serviceState", state);
    }

    /** Moves the session's service to st; notify as in Activations.moveTo (operator-side change). */
    void moveTo(Store.Session session, int st, boolean notify) {
        JsonObject s = session.service;
        if (s == null) throw new IllegalStateException("no service in session " + session.id);
        setState(s, st);
        if (notify) {
            JsonObject payload = new JsonObject();
            payload.add("serviceID", s.get("serviceID"));
            payload.add("serviceStateID", s.get("serviceStateID"));
            server.socket.emit(s.get("WSHashManualStateChangeRoom").getAsString(), s.get("WSHashManualStateChange").getAsString(), payload);
        }
    }

    private void advance(Store.Session session, int st) {
        if (st > state(session.service)) moveTo(session, st, false);
    }

    private void keepFile(JsonObject s, Http.Request r, String part) {
        Http.Upload u = r.files.get(part);
        if (u != null) internal(s).getAsJsonObject("files").addProperty(part, u.bytes().length);
    }

    private void refreshUser(JsonObject s) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : internal(s).getAsJsonObject("documents").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("label", e.getKey());
            item.add("value", e.getValue());
            list.add(item);
        }
        s.getAsJsonObject("user").add("documentData", list);
    }

    private JsonElement addressCheck(Http.Request r) {
        int type = r.intParam("serviceTypeID") == null ? -1 : r.intParam("serviceTypeID");
        String address = r.require("address");
        String phone = r.require("phone");
        if (Store.phoneKey(phone).length() < 10) throw Http.ApiError.badRequest("Неверный номер телефона");
        String email = r.param("email");
        if (email != null && !email.contains("@")) throw Http.ApiError.badRequest("Неверный адрес электронной почты");
        JsonObject s = newService(r.session, type);
        StringBuilder full = new StringBuilder(address.trim());
        if (r.param("entrance") != null) full.append(", подъезд ").append(r.param("entrance"));
        if (r.param("floor") != null) full.append(", этаж ").append(r.param("floor"));
        if (r.param("flat") != null) full.append(", кв. ").append(r.param("flat"));
        s.addProperty("address", full.toString());
        s.addProperty("phone", phone);
        internal(s).addProperty("email", email == null ? "" : email);
        internal(s).addProperty("fullName", r.param("fullName"));
        internal(s).addProperty("latitude", r.param("deviceLatitude"));
        internal(s).addProperty("longitude", r.param("deviceLongitude"));
        setState(s, PHONE_UPDATE);
        return wire(s);
    }

    private JsonElement company(Http.Request r) {
        JsonObject company = store.findBy("companies", "companyID", r.intParam("companyID"));
        if (company == null) throw Http.ApiError.notFound("Компания не найдена");
        JsonObject s = newService(r.session, TYPE_IDENTIFICATION);
        internal(s).add("company", company);
        internal(s).addProperty("IP", r.param("IP"));
        setState(s, COMPANY_UPDATE);
        return wire(s);
    }

    private JsonElement phone(Http.Request r) {
        JsonObject s = inProgress(r);
        String phone = r.param("phone");
        String email = r.param("email");
        if (phone == null && email == null) throw Http.ApiError.badRequest("Укажите телефон или e-mail");
        if (phone != null && Store.phoneKey(phone).length() < 10) throw Http.ApiError.badRequest("Неверный номер телефона");
        if (email != null && !email.contains("@")) throw Http.ApiError.badRequest("Неверный адрес электронной почты");
        if (phone != null) s.addProperty("phone", phone);
        if (email != null) internal(s).addProperty("email", email);
        advance(r.session, PHONE_UPDATE);
        return wire(s);
    }

    private JsonElement sendCode(Http.Request r) {
        JsonObject s = inProgress(r);
        String phone = s.get("phone").getAsString();
        if (phone.isEmpty()) throw Http.ApiError.badRequest("Телефон не указан");
        store.sendCode(phone, "service");
        return new JsonObject();
    }

    private JsonElement confirmPhone(Http.Request r) {
        JsonObject s = inProgress(r);
        store.checkCode(s.get("phone").getAsString(), r.require("code"));
        advance(r.session, s.get("serviceTypeID").getAsInt() == TYPE_DISTRIBUTOR ? DISTRIBUTOR_CONFIRMED : PHONE_CONFIRMED);
        return wire(s);
    }

    private JsonElement tariffs(Http.Request r) {
        JsonObject s = current(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("tariffs")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("serviceTypeID") && t.get("serviceTypeID").getAsInt() == s.get("serviceTypeID").getAsInt()) out.add(store.tariffWire(t));
        }
        return out;
    }

    private JsonElement tariff(Http.Request r) {
        JsonObject s = inProgress(r);
        JsonObject t = store.findBy("tariffs", "tariffID", r.intParam("tariffID"));
        if (t == null || !t.has("serviceTypeID") || t.get("serviceTypeID").getAsInt() != s.get("serviceTypeID").getAsInt()) {
            throw Http.ApiError.notFound("Тариф недоступен для услуги");
        }
        s.add("tariffID", t.get("tariffID"));
        s.add("tariff", t.get("title"));
        internal(s).add("price", t.get("price"));
        advance(r.session, TARIFF);
        return wire(s);
    }

    private JsonElement photo(Http.Request r) {
        JsonObject s = inProgress(r);
        Http.Upload photo = r.files.get("photo");
        if (photo == null || photo.bytes().length == 0) {
            throw new Http.ApiError(400, Activations.DECLINE_PHOTO, "Фото не получено, сделайте снимок ещё раз");
        }
        keepFile(s, r, "photo");
        advance(r.session, PHOTO);
        return wire(s);
    }

    private JsonElement passport(Http.Request r) {
        JsonObject s = inProgress(r);
        JsonObject docs = Activations.parseDocuments(r.param("document_data"));
        server.activations.checkDocuments(r.session, s, docs, s.getAsJsonObject("user"));
        JsonObject all = internal(s).getAsJsonObject("documents");
        for (Map.Entry<String, JsonElement> e : docs.entrySet()) all.add(e.getKey(), e.getValue());
        internal(s).addProperty("documentTypeID", r.param("documenttypeid"));
        internal(s).addProperty("MRZCode", r.param("MRZCode"));
        for (String part : new String[]{"document_file", "document_file2", "photo_document"}) keepFile(s, r, part);
        refreshUser(s);
        advance(r.session, PASSPORT);
        return wire(s);
    }

    private JsonElement passportAddress(Http.Request r) {
        JsonObject s = inProgress(r);
        String address = r.param("address");
        if (address == null && !r.files.containsKey("document_file_address")) throw Http.ApiError.badRequest("Укажите адрес регистрации или приложите фото");
        if (address != null) internal(s).getAsJsonObject("documents").addProperty("Address", address.trim());
        keepFile(s, r, "document_file_address");
        refreshUser(s);
        advance(r.session, PASSPORT_ADDRESS);
        return wire(s);
    }

    private JsonElement sberAuth(Http.Request r) {
        JsonObject s = inProgress(r);
        JsonElement profile = store.obj("externalProfiles").getAsJsonObject("sber").get(r.require("authCode"));
        if (profile == null) throw new Http.ApiError(400, 401, "Сбер ID не подтвердил вход");
        JsonObject docs = internal(s).getAsJsonObject("documents");
        for (Map.Entry<String, JsonElement> e : profile.getAsJsonObject().getAsJsonObject("documentData").entrySet()) docs.add(e.getKey(), e.getValue());
        s.getAsJsonObject("user").addProperty("userStateID", 1);
        s.getAsJsonObject("user").add("userDataSourceID", profile.getAsJsonObject().get("userDataSourceID"));
        refreshUser(s);
        advance(r.session, PASSPORT);
        return wire(s);
    }

    private JsonElement signature(Http.Request r) {
        JsonObject s = inProgress(r);
        Http.Upload sign = r.files.get("signature");
        if (sign == null || sign.bytes().length == 0) throw Http.ApiError.badRequest("Подпись не получена");
        keepFile(s, r, "signature");
        String options = r.param("contractOptions");
        if (options != null) {
            try {
                internal(s).add("contractOptions", JsonParser.parseString(options));
            } catch (RuntimeException e) {
                throw Http.ApiError.badRequest("contractOptions не в формате JSON");
            }
        }
        moveTo(r.session, internal(s).get("price").getAsDouble() > 0 ? PAYMENT : COMPLETE, false);
        return wire(s);
    }

    private JsonElement createPayment(Http.Request r) {
        JsonObject s = inProgress(r);
        double price = internal(s).get("price").getAsDouble();
        if (state(s) != PAYMENT || price <= 0) throw Http.ApiError.badRequest("Оплата не требуется");
        String title = "Оплата услуги «" + s.get("tariff").getAsString() + "»";
        JsonObject inv = store.newInvoice(r.session, "service", price, 0, s.get("phone").getAsString(), title);
        internal(s).add("invoiceID", inv.get("invoiceID"));
        JsonObject o = new JsonObject();
        o.add("invoiceID", inv.get("invoiceID"));
        o.addProperty("value", price);
        o.addProperty("valueCurrency", price);
        o.addProperty("paymentTitle", title);
        o.addProperty("paymentDescription", s.get("address").getAsString());
        o.add("phone", s.get("phone"));
        o.add("email", internal(s).has("email") ? internal(s).get("email") : null);
        o.addProperty("paymentUrl", server.apiUrl() + "/pay/" + inv.get("invoiceID").getAsInt());
        o.add("currency", store.obj("currency"));
        return o;
    }

    private JsonElement confirmPayment(Http.Request r) {
        JsonObject s = inProgress(r);
        JsonObject inv = server.activations.paidInvoice(r, "service");
        if (!inv.get("invoiceID").equals(internal(s).get("invoiceID"))) throw Http.ApiError.badRequest("Счёт выставлен не по этой заявке");
        moveTo(r.session, COMPLETE, false);
        return wire(s);
    }
}

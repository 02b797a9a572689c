// Stand-in for the operator's backend (REST API), for tests only.
// This file: SIM / eSIM activations (/activation*, /sber-auth) and number porting (/activation-mnp-*).
// Each app session has one current activation, created by ICCID (SIM) or by contact data (eSIM), and
// its activationstateid moves step by step as the requests arrive.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Activations {
    static final int NEW = 0, SIM_ID = 1, PHONE = 2, OPERATOR = 3, FRONT_PHOTO = 4, PASSPORT = 5, PASSPORT_ADDRESS = 6,
            PAYMENT = 10, COMPLETE = 11, CONFIRMED = 12, DECLINE = 22, DOCS_PREPARING = 30, DOCS_SUCCESS = 40,
            EXTRA_INFO = 50, DECLINE_PHOTO = 137;
    static final int TYPE_SIM = 0, TYPE_ESIM = 10;
    static final int SOURCE_ESIA = 60;

    private final StandInServer server;
    private final Store store;

    Activations(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/activation", r -> wire(current(r)));
        server.route("GET", "/activation-esia", this::esia);
        server.route("GET", "/activation-regions", this::regions);
        server.route("GET", "/activation-eSIM-regions", this::esimRegions);
        server.route("GET", "/activation-eSIM-countries", r -> store.arr("esimCountries"));
        server.route("GET", "/activation-eSIM-operators", this::esimOperators);
        server.route("GET", "/activation-tariffs", this::tariffs);
        server.route("POST", "/activation", this::createEsim);
        server.route("POST", "/activation-operator", this::selectOperator);
        server.route("POST", "/activation-eSIM", this::selectEsimTariff);
        server.route("PUT", "/activation-phone-code-send", r -> sendCode(current(r), false));
        server.route("PUT", "/activation-phone-confirm", r -> confirmPhone(r, false));
        server.route("POST", "/activation-contact-phone-code-send", r -> sendCode(current(r), true));
        server.route("POST", "/activation-contact-phone-confirm", r -> confirmPhone(r, true));
        server.route("POST", "/activation-partner-order-confirm", this::confirmOrder);
        server.route("POST", "/activation-iccid", this::byIccid);
        server.route("POST", "/activation-photo", this::photo);
        server.route("POST", "/activation-passport", this::passport);
        server.route("POST", "/activation-passport-address", this::passportAddress);
        server.route("POST", "/activation-additional-data", this::additionalData);
        server.route("POST", "/activation-signature", this::signature);
        server.route("POST", "/activation-seller-signature", this::sellerSignature);
        server.route("PUT", "/activation-tariff", this::selectTariff);
        server.route("POST", "/activation-payment", this::createPayment);
        server.route("PUT", "/activation-payment", this::confirmPayment);
        server.route("POST", "/sber-auth", this::sberAuth);
        server.route("POST", "/activation-promo-code", this::promoCode);
        server.route("POST", "/activation-promo-code-delete", this::deletePromoCode);
        server.route("POST", "/activation-eSIM-unlink", this::unlinkEsim);
        server.route("PUT", "/activation-mnp-phone-code-send", this::mnpSendCode);
        server.route("PUT", "/activation-mnp-phone-confirm", this::mnpConfirm);
        server.route("PUT", "/activation-mnp-date", this::mnpDate);
    }

    // ---- model helpers ----

    static JsonObject data(JsonObject a) {
        return a.getAsJsonObject("activation");
    }

    static JsonObject internal(JsonObject a) {
        return a.getAsJsonObject("_");
    }

    static int state(JsonObject a) {
        return data(a).get("activationstateid").getAsInt();
    }

    static JsonObject wire(JsonObject a) {
        return Store.without(a, "_");
    }

    private JsonObject current(Http.Request r) {
        if (r.session.activation == null) throw Http.ApiError.notFound("Активация не найдена");
        return r.session.activation;
    }

    private JsonObject inProgress(Http.Request r) {
        JsonObject a = current(r);
        int st = state(a);
        if (st == COMPLETE || st == CONFIRMED || st == DECLINE) throw Http.ApiError.badRequest("Активация уже завершена");
        return a;
    }

    private JsonObject newActivation(Store.Session s, int type) {
        JsonObject a = new JsonObject();
        JsonObject d = new JsonObject();
        int id = store.nextId();
        d.addProperty("activationid", id);
        d.addProperty("activationstateid", NEW);
        d.addProperty("activationTypeID", type);
        d.addProperty("SIMCardID", 0);
        d.addProperty("sellerID", s.seller == null ? 0 : s.seller.get("sellerID").getAsInt());
        d.addProperty("ICCID", "");
        d.addProperty("phone", "");
        d.addProperty("contactPhone", "");
        d.addProperty("tariff", "");
        JsonObject user = new JsonObject();
        user.add("documentData", new JsonArray());
        user.addProperty("userStateID", 0);
        user.addProperty("userDataSourceID", 0);
        d.add("user", user);
        d.addProperty("WSHashManualStateChange", store.hash());
        d.addProperty("WSHashManualStateChangeRoom", store.hash());
        d.addProperty("socketsRoom", store.hash());
        JsonArray sockets = new JsonArray();
        sockets.add(store.hash());
        d.add("sockets", sockets);
        d.addProperty("tariffID", 0);
        d.addProperty("regionID", 0);
        d.addProperty("price", 0.0);
        d.addProperty("paymentTitle", "");
        d.add("currency", store.obj("currency"));
        d.addProperty("passportAddressAsText", false);
        d.addProperty("passportAddressPhoto", false);
        d.addProperty("documentDataEdit", false);
        d.addProperty("SIMAfter", type == TYPE_ESIM);
        d.add("needAdditionalData", new JsonArray());
        a.add("activation", d);
        a.addProperty("authToken", store.hash());
        a.addProperty("checkPartnerOrder", 0);
        a.addProperty("checkPhone", 0);
        a.addProperty("partner", store.obj("partner").get("title").getAsString());
        a.addProperty("MNP", false);
        a.addProperty("choiceOfRegion", false);
        a.addProperty("choiceOfTariff", false);
        a.addProperty("contractScreen", false);
        a.addProperty("contractOptionsScreen", false);
        a.addProperty("sellerAuthorizationTypeID", 0);
        JsonObject in = new JsonObject();
        in.add("documents", new JsonObject());
        in.add("files", new JsonObject());
        a.add("_", in);
        setState(a, NEW);
        s.activation = a;
        return a;
    }

    private void applyOperator(JsonObject a, JsonObject operator) {
        JsonObject d = data(a);
        d.add("operator", store.operatorWire(operator));
        JsonObject flags = operator.has("activation") ? operator.getAsJsonObject("activation") : new JsonObject();
        for (String k : new String[]{"checkPhone", "MNP", "choiceOfRegion", "choiceOfTariff", "contractScreen", "contractOptionsScreen", "sellerAuthorizationTypeID"}) {
            if (flags.has(k)) a.add(k, flags.get(k));
        }
        for (String k : new String[]{"passportAddressAsText", "passportAddressPhoto", "documentDataEdit"}) {
            if (flags.has(k)) d.add(k, flags.get(k));
        }
        if (operator.get("mobileIDAuth").getAsBoolean()) {
            JsonObject mobileId = new JsonObject();
            mobileId.addProperty("auth_url", server.apiUrl() + "/mobileid/login?session=" + sessionToken(a));
            d.add("mobileIDData", mobileId);
        } else {
            d.remove("mobileIDData");
        }
    }

    private String sessionToken(JsonObject a) {
        for (Store.Session s : store.sessions.values()) if (s.activation == a) return s.token;
        return "";
    }

    private JsonObject operatorOf(JsonObject a) {
        JsonElement op = data(a).get("operator");
        if (op == null || op.isJsonNull()) return null;
        return store.findBy("operators", "operatorId", op.getAsJsonObject().get("operatorId").getAsInt());
    }

    private void applyTariff(JsonObject a, JsonObject tariff) {
        JsonObject d = data(a);
        d.addProperty("tariffID", tariff.get("tariffID").getAsInt());
        d.addProperty("tariff", tariff.get("title").getAsString());
        d.addProperty("regionID", tariff.get("regionID").getAsInt());
        d.addProperty("paymentTitle", "Оплата тарифа «" + tariff.get("title").getAsString() + "»");
        d.add("currency", tariff.has("currency") ? tariff.get("currency") : store.obj("currency"));
        reprice(a);
    }

    /** price = the tariff's price less the promo code's discount. */
    private void reprice(JsonObject a) {
        JsonObject d = data(a);
        JsonObject tariff = store.findBy("tariffs", "tariffID", d.get("tariffID").getAsInt());
        double price = tariff == null ? 0 : tariff.get("price").getAsDouble();
        JsonElement promo = internal(a).get("promo");
        if (promo != null && !promo.isJsonNull()) {
            price = Math.round(price * (100 - promo.getAsJsonObject().get("discountValue").getAsInt())) / 100.0;
        }
        d.addProperty("price", price);
    }

    private double price(JsonObject a) {
        return data(a).get("price").getAsDouble();
    }

    private void setState(JsonObject a, int st) {
        JsonObject d = data(a);
        d.addProperty("activationstateid", st);
        JsonObject state = new JsonObject();
        JsonElement title = store.obj("cardStates").get(String.valueOf(st));
        state.addProperty("title", title == null ? "Состояние " + st : title.getAsString());
        state.addProperty("completePercent", percent(st));
        d.add("activationState", state);
    }

    static float percent(int st) {
        return switch (st) {
            case NEW -> 0f;
            case SIM_ID -> 10f;
            case PHONE -> 20f;
            case OPERATOR -> 30f;
            case FRONT_PHOTO, DECLINE_PHOTO -> 40f;
            case PASSPORT, EXTRA_INFO -> 55f;
            case PASSPORT_ADDRESS -> 65f;
            case PAYMENT -> 80f;
            case DOCS_PREPARING -> 85f;
            case DOCS_SUCCESS, COMPLETE -> 90f;
            default -> 100f;
        };
    }

    /**
     * Moves the session's activation to state. notify: the change was made on the operator's side
     * (not by the app's own request), so it goes out as a socket event the app answers by refetching.
     */
    void moveTo(Store.Session s, int st, boolean notify) {
        JsonObject a = s.activation;
        if (a == null) throw new IllegalStateException("no activation in session " + s.id);
        setState(a, st);
        if (st == COMPLETE || st == CONFIRMED || st == DECLINE) archive(s, a);
        if (st == DOCS_PREPARING) {
            server.later(() -> {
                synchronized (s) {
                    if (s.activation == a && state(a) == DOCS_PREPARING) moveTo(s, DOCS_SUCCESS, true);
                }
            });
        }
        if (notify) {
            JsonObject d = data(a);
            JsonObject payload = new JsonObject();
            payload.add("activationid", d.get("activationid"));
            payload.add("activationstateid", d.get("activationstateid"));
            for (JsonElement event : d.getAsJsonArray("sockets")) {
                server.socket.emit(d.get("socketsRoom").getAsString(), event.getAsString(), payload);
            }
        }
    }

    /** Moves forward only: a later request never takes the state back. */
    private void advance(Store.Session s, int st) {
        int cur = state(s.activation);
        if (order(st) > order(cur)) moveTo(s, st, false);
    }

    private static int order(int st) {
        return switch (st) {
            case EXTRA_INFO -> 45;
            case DECLINE_PHOTO -> 35;
            case DOCS_PREPARING -> 105;
            case DOCS_SUCCESS -> 107;
            case COMPLETE -> 110;
            case CONFIRMED -> 120;
            case DECLINE -> 130;
            default -> st * 10;
        };
    }

    private void archive(Store.Session s, JsonObject a) {
        String iccid = data(a).get("ICCID").getAsString();
        if (!iccid.isEmpty() && state(a) != DECLINE) store.activatedSims.put(iccid, true);
        JsonObject entry = historyEntry(a);
        s.history.removeIf(h -> h.get("activationid").getAsInt() == data(a).get("activationid").getAsInt());
        s.history.add(entry);
    }

    JsonObject historyEntry(JsonObject a) {
        JsonObject d = data(a);
        JsonObject h = new JsonObject();
        h.add("activationid", d.get("activationid"));
        h.add("ICCID", d.get("ICCID"));
        JsonObject files = internal(a).getAsJsonObject("files");
        if (files.has("signature")) h.addProperty("contractFile", server.apiUrl() + "/files/contract/" + d.get("activationid").getAsInt());
        if (internal(a).has("mnpDate")) h.addProperty("MNPFile", server.apiUrl() + "/files/mnp/" + d.get("activationid").getAsInt());
        h.add("activationState", d.get("activationState"));
        return h;
    }

    private void keepFile(JsonObject a, Http.Request r, String part) {
        Http.Upload u = r.files.get(part);
        if (u != null) internal(a).getAsJsonObject("files").addProperty(part, u.bytes().length);
    }

    private void refreshUser(JsonObject a) {
        JsonObject user = data(a).getAsJsonObject("user");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : internal(a).getAsJsonObject("documents").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("label", e.getKey());
            item.add("value", e.getValue());
            list.add(item);
        }
        user.add("documentData", list);
    }

    /** document_data is a JSON object {label: value}; blank values are left out. */
    static JsonObject parseDocuments(String raw) {
        if (raw == null) throw Http.ApiError.badRequest("Нет данных документа");
        JsonElement e;
        try {
            e = JsonParser.parseString(raw);
        } catch (RuntimeException ex) {
            throw Http.ApiError.badRequest("Данные документа не в формате JSON");
        }
        if (!e.isJsonObject()) throw Http.ApiError.badRequest("Данные документа не в формате JSON-объекта");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getValue().isJsonNull()) continue;
            String v = en.getValue().getAsString().trim();
            if (!v.isEmpty()) out.addProperty(en.getKey(), v);
        }
        return out;
    }

    private List<String> missingFields(JsonObject a) {
        JsonObject docs = internal(a).getAsJsonObject("documents");
        List<String> missing = new ArrayList<>();
        for (JsonElement f : store.arr("requiredDocumentFields")) {
            if (!docs.has(f.getAsString())) missing.add(f.getAsString());
        }
        return missing;
    }

    /** After identification by an external source (ESIA, Sber ID, Mobile ID) or after the missing data came. */
    void afterIdentification(Store.Session s) {
        JsonObject a = s.activation;
        List<String> missing = missingFields(a);
        JsonArray need = new JsonArray();
        missing.forEach(need::add);
        data(a).add("needAdditionalData", need);
        boolean esia = data(a).getAsJsonObject("user").get("userDataSourceID").getAsInt() == SOURCE_ESIA;
        if (!missing.isEmpty()) setState(a, EXTRA_INFO);
        else if (price(a) > 0) setState(a, PAYMENT);
        else if (esia) moveTo(s, DOCS_PREPARING, false);
        else setState(a, PASSPORT);
    }

    /** Fills the user from an external profile of the data file (verified data). */
    void applyProfile(JsonObject a, JsonObject profile) {
        JsonObject docs = internal(a).getAsJsonObject("documents");
        for (Map.Entry<String, JsonElement> e : profile.getAsJsonObject("documentData").entrySet()) docs.add(e.getKey(), e.getValue());
        JsonObject user = data(a).getAsJsonObject("user");
        user.addProperty("userStateID", 1);
        user.add("userDataSourceID", profile.get("userDataSourceID"));
        refreshUser(a);
    }

    // ---- SIM ----

    private JsonElement byIccid(Http.Request r) {
        String iccid = r.require("ICCID").trim();
        JsonObject sim = store.findBy("sims", "ICCID", iccid);
        if (sim == null) throw new Http.ApiError(404, 832, "SIM-карта " + iccid + " не найдена");
        if (store.activatedSims.containsKey(iccid)) throw new Http.ApiError(400, 833, "SIM-карта " + iccid + " уже активирована");
        Store.Session s = r.session;
        if (s.activation != null && data(s.activation).get("ICCID").getAsString().equals(iccid) && order(state(s.activation)) < order(COMPLETE)) {
            return wire(s.activation);
        }
        JsonObject a = newActivation(s, TYPE_SIM);
        JsonObject d = data(a);
        d.addProperty("ICCID", iccid);
        d.addProperty("phone", sim.get("phone").getAsString());
        d.addProperty("SIMCardID", store.arr("sims").asList().indexOf(sim) + 1);
        d.addProperty("regionID", sim.get("regionID").getAsInt());
        applyOperator(a, store.findBy("operators", "operatorId", sim.get("operatorID").getAsInt()));
        // a SIM of the data file may ask for its own seller authorization (the partner's setting for that batch)
        if (sim.has("sellerAuthorizationTypeID")) a.add("sellerAuthorizationTypeID", sim.get("sellerAuthorizationTypeID"));
        JsonObject tariff = store.findBy("tariffs", "tariffID", sim.get("tariffID").getAsInt());
        if (tariff != null) applyTariff(a, tariff);
        if (sim.has("partnerOrderCode")) {
            a.addProperty("checkPartnerOrder", 1);
            internal(a).add("orderCode", sim.get("partnerOrderCode"));
        }
        internal(a).addProperty("latitude", r.param("device_latitude"));
        internal(a).addProperty("longitude", r.param("device_longitude"));
        keepFile(a, r, "ICCIDFile");
        setState(a, SIM_ID);
        return wire(a);
    }

    private JsonElement sendCode(JsonObject a, boolean contact) {
        JsonObject d = data(a);
        String phone = contact || d.get("phone").getAsString().isEmpty() ? d.get("contactPhone").getAsString() : d.get("phone").getAsString();
        if (phone.isEmpty()) throw Http.ApiError.badRequest("Телефон для подтверждения не указан");
        store.sendCode(phone, contact ? "contact phone" : "activation");
        return new JsonObject();
    }

    private JsonElement confirmPhone(Http.Request r, boolean contact) {
        JsonObject a = inProgress(r);
        JsonObject d = data(a);
        String phone = contact || d.get("phone").getAsString().isEmpty() ? d.get("contactPhone").getAsString() : d.get("phone").getAsString();
        store.checkCode(phone, r.require("code"));
        a.addProperty("checkPhone", 0);
        internal(a).addProperty(contact ? "contactConfirmed" : "phoneConfirmed", true);
        advance(r.session, PHONE);
        return wire(a);
    }

    private JsonElement confirmOrder(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonElement expected = internal(a).get("orderCode");
        if (expected == null || !expected.getAsString().equals(r.require("code").trim())) throw Http.ApiError.wrongCode();
        a.addProperty("checkPartnerOrder", 0);
        return wire(a);
    }

    private JsonElement regions(Http.Request r) {
        JsonObject a = r.session.activation;
        JsonObject op = a == null ? null : operatorOf(a);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("regions")) {
            JsonObject region = e.getAsJsonObject().deepCopy();
            if (op != null && region.get("countryID").getAsInt() != op.get("countryID").getAsInt()) continue;
            region.addProperty("availableToChoose", !cardTariffs(op, region.get("regionID").getAsInt()).isEmpty());
            out.add(region);
        }
        return out;
    }

    private JsonElement esimRegions(Http.Request r) {
        Integer country = r.intParam("countryID");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("regions")) {
            JsonObject region = e.getAsJsonObject().deepCopy();
            if (country != null && region.get("countryID").getAsInt() != country) continue;
            boolean any = false;
            for (JsonElement op : store.arr("operators")) {
                if (op.getAsJsonObject().get("esim").getAsBoolean()
                        && !cardTariffs(op.getAsJsonObject(), region.get("regionID").getAsInt()).isEmpty()) any = true;
            }
            region.addProperty("availableToChoose", any);
            out.add(region);
        }
        return out;
    }

    private JsonElement esimOperators(Http.Request r) {
        Integer country = r.intParam("countryID");
        Integer region = r.intParam("regionID");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("operators")) {
            JsonObject op = e.getAsJsonObject();
            if (!op.get("esim").getAsBoolean()) continue;
            if (country != null && op.get("countryID").getAsInt() != country) continue;
            if (region != null && cardTariffs(op, region).isEmpty()) continue;
            out.add(store.operatorWire(op));
        }
        return out;
    }

    /** SIM tariffs (not services) of operator (any if null) in region (any if 0). */
    private List<JsonObject> cardTariffs(JsonObject operator, int region) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.arr("tariffs")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("serviceTypeID")) continue;
            if (operator != null && t.get("operatorID").getAsInt() != operator.get("operatorId").getAsInt()) continue;
            if (region != 0 && t.get("regionID").getAsInt() != region) continue;
            out.add(t);
        }
        return out;
    }

    private JsonElement tariffs(Http.Request r) {
        JsonObject a = r.session.activation;
        Integer region = r.intParam("regionID");
        if (region == null) region = a == null ? 0 : data(a).get("regionID").getAsInt();
        JsonArray out = new JsonArray();
        JsonElement promo = a == null ? null : internal(a).get("promo");
        for (JsonObject t : cardTariffs(a == null ? null : operatorOf(a), region)) {
            JsonObject w = store.tariffWire(t);
            if (promo != null && !promo.isJsonNull()) {
                w.add("discountValue", promo.getAsJsonObject().get("discountValue"));
                w.add("discountPeriod", promo.getAsJsonObject().get("discountPeriod"));
            }
            out.add(w);
        }
        return out;
    }

    private JsonElement selectTariff(Http.Request r) {
        JsonObject a = inProgress(r);
        Integer region = r.intParam("regionID");
        Integer tariffId = r.intParam("tariffID");
        if (region == null && tariffId == null) throw Http.ApiError.badRequest("Не выбран тариф или регион");
        if (tariffId != null) {
            JsonObject t = store.findBy("tariffs", "tariffID", tariffId);
            JsonObject op = operatorOf(a);
            if (t == null || t.has("serviceTypeID") || (op != null && t.get("operatorID").getAsInt() != op.get("operatorId").getAsInt())
                    || (region != null && t.get("regionID").getAsInt() != region)) {
                throw Http.ApiError.notFound("Тариф недоступен для этой SIM-карты");
            }
            applyTariff(a, t);
        } else {
            data(a).addProperty("regionID", region);
            JsonObject t = store.findBy("tariffs", "tariffID", data(a).get("tariffID").getAsInt());
            if (t != null && t.get("regionID").getAsInt() != region) {
                data(a).addProperty("tariffID", 0);
                data(a).addProperty("tariff", "");
                reprice(a);
            }
        }
        return wire(a);
    }

    private JsonElement promoCode(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonObject op = operatorOf(a);
        if (op == null || !op.get("promoCodesEnabled").getAsBoolean()) throw Http.ApiError.badRequest("Промокоды у оператора не действуют");
        JsonObject promo = store.findBy("promoCodes", "code", r.require("code").trim());
        if (promo == null || promo.get("operatorID").getAsInt() != op.get("operatorId").getAsInt()) {
            throw Http.ApiError.notFound("Промокод не найден");
        }
        internal(a).add("promo", promo);
        reprice(a);
        return new JsonObject();
    }

    private JsonElement deletePromoCode(Http.Request r) {
        JsonObject a = inProgress(r);
        // the app's "skip" on the promo step calls this with no code applied: nothing to remove then
        internal(a).remove("promo");
        reprice(a);
        return new JsonObject();
    }

    // ---- eSIM ----

    private JsonElement createEsim(Http.Request r) {
        String phone = r.require("contactPhone");
        if (Store.phoneKey(phone).length() < 10) throw Http.ApiError.badRequest("Неверный номер телефона");
        String email = r.param("contactEmail");
        if (email != null && !email.contains("@")) throw Http.ApiError.badRequest("Неверный адрес электронной почты");
        JsonObject a = newActivation(r.session, TYPE_ESIM);
        data(a).addProperty("contactPhone", phone);
        a.addProperty("checkPhone", 1);
        internal(a).addProperty("contactEmail", email == null ? "" : email);
        internal(a).addProperty("latitude", r.param("device_latitude"));
        internal(a).addProperty("longitude", r.param("device_longitude"));
        return wire(a);
    }

    private JsonObject esim(Http.Request r) {
        JsonObject a = inProgress(r);
        if (data(a).get("activationTypeID").getAsInt() != TYPE_ESIM) throw Http.ApiError.badRequest("Активация не eSIM");
        return a;
    }

    private JsonElement selectOperator(Http.Request r) {
        JsonObject a = esim(r);
        JsonObject op = store.findBy("operators", "operatorId", r.intParam("operatorID"));
        Integer country = r.intParam("countryID");
        if (op == null || !op.get("esim").getAsBoolean() || (country != null && op.get("countryID").getAsInt() != country)) {
            throw Http.ApiError.notFound("Оператор не найден");
        }
        int checkPhone = a.get("checkPhone").getAsInt();
        applyOperator(a, op);
        a.addProperty("checkPhone", Math.min(checkPhone, a.get("checkPhone").getAsInt()));
        data(a).addProperty("tariffID", 0);
        data(a).addProperty("tariff", "");
        reprice(a);
        advance(r.session, OPERATOR);
        return wire(a);
    }

    private JsonElement selectEsimTariff(Http.Request r) {
        JsonObject a = esim(r);
        JsonObject op = operatorOf(a);
        if (op == null) throw Http.ApiError.badRequest("Сначала выберите оператора");
        JsonObject t = store.findBy("tariffs", "tariffID", r.intParam("tariffID"));
        Integer region = r.intParam("regionID");
        if (t == null || t.has("serviceTypeID") || t.get("operatorID").getAsInt() != op.get("operatorId").getAsInt()
                || (region != null && region != 0 && t.get("regionID").getAsInt() != region)) {
            throw Http.ApiError.notFound("Тариф недоступен");
        }
        applyTariff(a, t);
        JsonObject d = data(a);
        int id = d.get("activationid").getAsInt();
        if (d.get("ICCID").getAsString().isEmpty()) {
            d.addProperty("ICCID", String.format("8970999%012d", id));
            String prefix = store.data.get("esimNumberPrefix").getAsString();
            d.addProperty("phone", prefix + String.format("%0" + (11 - prefix.length()) + "d", id % 10000));
        }
        advance(r.session, OPERATOR);
        return wire(a);
    }

    private JsonElement unlinkEsim(Http.Request r) {
        esim(r);
        r.session.activation = null;
        return new JsonObject();
    }

    // ---- identification ----

    private JsonElement photo(Http.Request r) {
        JsonObject a = inProgress(r);
        Http.Upload photo = r.files.get("photo");
        if (photo == null || photo.bytes().length == 0) {
            throw new Http.ApiError(400, DECLINE_PHOTO, "Фото не получено, сделайте снимок ещё раз");
        }
        keepFile(a, r, "photo");
        advance(r.session, FRONT_PHOTO);
        return wire(a);
    }

    private JsonElement passport(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonObject docs = parseDocuments(r.param("document_data"));
        checkDocuments(r.session, a, docs, data(a).getAsJsonObject("user"));
        JsonObject all = internal(a).getAsJsonObject("documents");
        for (Map.Entry<String, JsonElement> e : docs.entrySet()) all.add(e.getKey(), e.getValue());
        internal(a).addProperty("documentTypeID", r.param("documenttypeid"));
        internal(a).addProperty("MRZCode", r.param("MRZCode"));
        Integer seller = r.intParam("sellerID");
        if (seller != null && seller != 0) data(a).addProperty("sellerID", seller);
        for (String part : new String[]{"document_file", "document_file2", "photo_document"}) keepFile(a, r, part);
        refreshUser(a);
        advance(r.session, PASSPORT);
        return wire(a);
    }

    /** Declines a passport listed in the data file's declinedDocuments, refuses one without name or number. */
    void checkDocuments(Store.Session s, JsonObject a, JsonObject docs, JsonObject user) {
        for (JsonElement e : store.arr("declinedDocuments")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("Series").getAsString().equals(SessionRoutes.str(docs, "Series"))
                    && d.get("Number").getAsString().equals(SessionRoutes.str(docs, "Number"))) {
                String reason = d.get("reason").getAsString();
                if (a.has("activation")) {
                    data(a).addProperty("contractDeclineReason", reason);
                    moveTo(s, DECLINE, false);
                } else {
                    a.addProperty("declineReason", reason);
                    server.services.moveTo(s, Services.DECLINE, false);
                }
                throw new Http.ApiError(400, DECLINE, reason);
            }
        }
        List<String> missing = new ArrayList<>();
        for (String f : new String[]{"LastName", "FirstName", "Number"}) {
            if (!docs.has(f) && !docs.has(f + "_MRZ")) missing.add(f);
        }
        if (!missing.isEmpty()) {
            throw new Http.ApiError(400, 400, "Не распознаны поля документа: " + String.join(", ", missing),
                    missing.stream().map(f -> "Не заполнено поле " + f).toArray(String[]::new));
        }
    }

    private JsonElement passportAddress(Http.Request r) {
        JsonObject a = inProgress(r);
        String address = r.param("address");
        if (address == null && !r.files.containsKey("document_file_address")) throw Http.ApiError.badRequest("Укажите адрес регистрации или приложите фото");
        if (address != null) internal(a).getAsJsonObject("documents").addProperty("Address", address.trim());
        keepFile(a, r, "document_file_address");
        refreshUser(a);
        advance(r.session, PASSPORT_ADDRESS);
        return wire(a);
    }

    private JsonElement additionalData(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonObject docs = parseDocuments(r.param("document_data"));
        JsonObject all = internal(a).getAsJsonObject("documents");
        for (Map.Entry<String, JsonElement> e : docs.entrySet()) all.add(e.getKey(), e.getValue());
        refreshUser(a);
        List<String> missing = missingFields(a);
        if (!missing.isEmpty()) {
            throw new Http.ApiError(400, 400, "Не заполнены поля: " + String.join(", ", missing),
                    missing.stream().map(f -> "Не заполнено поле " + f).toArray(String[]::new));
        }
        afterIdentification(r.session);
        return wire(a);
    }

    private JsonElement esia(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonObject op = operatorOf(a);
        if (op == null || !op.get("esiaAuth").getAsBoolean()) throw Http.ApiError.badRequest("Вход через Госуслуги недоступен");
        JsonObject o = new JsonObject();
        o.addProperty("auth_url", server.apiUrl() + "/esia/login?session=" + r.session.token);
        return o;
    }

    private JsonElement sberAuth(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonObject op = operatorOf(a);
        if (op == null || !op.get("sberAuth").getAsBoolean()) throw Http.ApiError.badRequest("Вход через Сбер ID недоступен");
        JsonElement profile = store.obj("externalProfiles").getAsJsonObject("sber").get(r.require("authCode"));
        if (profile == null) throw new Http.ApiError(400, 401, "Сбер ID не подтвердил вход");
        applyProfile(a, profile.getAsJsonObject());
        afterIdentification(r.session);
        return wire(a);
    }

    // ---- signature and payment ----

    private JsonElement signature(Http.Request r) {
        JsonObject a = inProgress(r);
        Http.Upload sign = r.files.get("signature");
        if (sign == null || sign.bytes().length == 0) throw Http.ApiError.badRequest("Подпись не получена");
        keepFile(a, r, "signature");
        String options = r.param("contractOptions");
        if (options != null) {
            try {
                internal(a).add("contractOptions", JsonParser.parseString(options));
            } catch (RuntimeException e) {
                throw Http.ApiError.badRequest("contractOptions не в формате JSON");
            }
        }
        if (price(a) > 0) moveTo(r.session, PAYMENT, false);
        else moveTo(r.session, COMPLETE, false);
        return wire(a);
    }

    private JsonElement sellerSignature(Http.Request r) {
        JsonObject a = inProgress(r);
        if (data(a).get("sellerID").getAsInt() == 0) throw Http.ApiError.badRequest("Продавец не авторизован");
        Http.Upload sign = r.files.get("signature");
        if (sign == null || sign.bytes().length == 0) throw Http.ApiError.badRequest("Подпись продавца не получена");
        keepFile(a, r, "signature");
        internal(a).addProperty("sellerSigned", true);
        return new JsonObject();
    }

    private JsonElement createPayment(Http.Request r) {
        JsonObject a = inProgress(r);
        if (state(a) != PAYMENT || price(a) <= 0) throw Http.ApiError.badRequest("Оплата не требуется");
        JsonObject d = data(a);
        String phone = d.get("phone").getAsString().isEmpty() ? d.get("contactPhone").getAsString() : d.get("phone").getAsString();
        JsonObject inv = store.newInvoice(r.session, "activation", price(a), 0, phone, d.get("paymentTitle").getAsString());
        internal(a).add("invoiceID", inv.get("invoiceID"));
        JsonObject o = new JsonObject();
        o.add("invoiceID", inv.get("invoiceID"));
        o.addProperty("value", price(a));
        o.addProperty("valueCurrency", price(a));
        o.add("paymentTitle", d.get("paymentTitle"));
        o.addProperty("paymentDescription", "Тариф «" + d.get("tariff").getAsString() + "», номер " + phone);
        o.addProperty("phone", phone);
        o.addProperty("email", internal(a).has("contactEmail") ? internal(a).get("contactEmail").getAsString() : "");
        o.addProperty("paymentUrl", server.apiUrl() + "/pay/" + inv.get("invoiceID").getAsInt());
        o.add("currency", d.get("currency"));
        return o;
    }

    private JsonElement confirmPayment(Http.Request r) {
        JsonObject a = inProgress(r);
        JsonObject inv = paidInvoice(r, "activation");
        if (!inv.get("invoiceID").equals(internal(a).get("invoiceID"))) throw Http.ApiError.badRequest("Счёт выставлен не по этой активации");
        boolean esia = data(a).getAsJsonObject("user").get("userDataSourceID").getAsInt() == SOURCE_ESIA;
        moveTo(r.session, esia ? DOCS_PREPARING : COMPLETE, false);
        return wire(a);
    }

    JsonObject paidInvoice(Http.Request r, String kind) {
        Integer id = r.intParam("invoiceID");
        JsonObject inv = id == null ? null : store.invoices.get(id);
        if (inv == null || !inv.get("kind").getAsString().equals(kind) || !inv.get("session").getAsString().equals(r.session.token)) {
            throw Http.ApiError.notFound("Счёт не найден");
        }
        if (!inv.get("paid").getAsBoolean()) throw new Http.ApiError(402, 402, "Счёт не оплачен");
        return inv;
    }

    // ---- number porting ----

    private JsonObject mnpActivation(Http.Request r) {
        JsonObject a = current(r);
        if (!a.get("MNP").getAsBoolean()) throw Http.ApiError.badRequest("Перенос номера для этой активации недоступен");
        return a;
    }

    private JsonElement mnpSendCode(Http.Request r) {
        mnpActivation(r);
        String phone = r.require("phone");
        store.sendCode(phone, "number porting");
        r.session.mnpPhone = phone;
        r.session.mnpConfirmed = false;
        return new JsonObject();
    }

    private JsonElement mnpConfirm(Http.Request r) {
        JsonObject a = mnpActivation(r);
        String phone = r.require("phone");
        if (r.session.mnpPhone == null || !Store.phoneKey(phone).equals(Store.phoneKey(r.session.mnpPhone))) {
            throw Http.ApiError.badRequest("Код запрашивался для другого номера");
        }
        store.checkCode(phone, r.require("code"));
        JsonObject donor = null;
        String digits = "7" + Store.phoneKey(phone);
        for (JsonElement e : store.obj("mnp").getAsJsonArray("prefixes")) {
            JsonObject p = e.getAsJsonObject();
            String prefix = p.get("prefix").getAsString();
            if (digits.startsWith(prefix) && (donor == null || prefix.length() > donor.get("prefix").getAsString().length())) donor = p;
        }
        if (donor == null) throw Http.ApiError.notFound("Оператор номера не определён");
        JsonElement op = data(a).get("operator");
        if (op != null && op.isJsonObject() && op.getAsJsonObject().get("title").getAsString().equals(donor.get("operator").getAsString())) {
            throw Http.ApiError.badRequest("Номер уже обслуживается этим оператором");
        }
        r.session.mnpConfirmed = true;
        JsonObject o = new JsonObject();
        o.add("operator", donor.get("operator"));
        o.add("region", donor.get("region"));
        o.addProperty("minMNPDate", store.dateTime(minMnpDate()));
        internal(a).addProperty("mnpPhone", phone);
        return o;
    }

    private Date minMnpDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, store.obj("mnp").get("minDays").getAsInt());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private JsonElement mnpDate(Http.Request r) {
        JsonObject a = mnpActivation(r);
        if (!r.session.mnpConfirmed) throw Http.ApiError.badRequest("Сначала подтвердите переносимый номер");
        String raw = r.require("MNPDate").trim();
        Date date = null;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "dd.MM.yyyy", "dd.MM.yyyy HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
                f.setLenient(false);
                date = f.parse(raw);
                break;
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        if (date == null) throw Http.ApiError.badRequest("Неверный формат даты переноса");
        if (date.before(minMnpDate())) throw Http.ApiError.badRequest("Дата переноса не раньше " + store.dateTime(minMnpDate()));
        internal(a).addProperty("mnpDate", store.dateTime(date));
        return new JsonObject();
    }
}

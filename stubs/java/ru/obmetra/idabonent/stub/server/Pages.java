// Stand-in for the operator's backend web pages, for tests only: the payment page of an invoice
// (/pay/{id}), the ESIA and Mobile ID login pages, and the generated contract / MNP files.
// After a form is sent the page redirects to the addresses the app's web views watch for.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class Pages {
    private final StandInServer server;
    private final Store store;

    Pages(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.raw("GET", "/pay/", (r, ex) -> {
            JsonObject inv = invoice(r);
            if (inv == null) {
                html(ex, 404, "<p>Счёт не найден</p>");
                return;
            }
            html(ex, 200, "<h1>" + esc(inv.get("title").getAsString()) + "</h1>"
                    + "<p>Счёт № " + inv.get("invoiceID").getAsInt() + ", телефон " + esc(inv.get("phone").getAsString()) + "</p>"
                    + "<p>К оплате: " + (inv.get("value").getAsDouble() + inv.get("commission").getAsDouble()) + "</p>"
                    + (inv.get("paid").getAsBoolean() ? "<p>Счёт оплачен</p>"
                    : "<form method='post'><button name='action' value='pay'>Оплатить</button>"
                    + "<button name='action' value='cancel'>Отменить</button></form>"));
        });
        server.raw("POST", "/pay/", (r, ex) -> {
            JsonObject inv = invoice(r);
            if (inv == null) {
                html(ex, 404, "<p>Счёт не найден</p>");
                return;
            }
            int id = inv.get("invoiceID").getAsInt();
            if ("cancel".equals(r.param("action"))) {
                Http.redirect(ex, "https://pay.example/payment-fail/" + id);
                return;
            }
            inv.addProperty("paid", true);
            System.out.println("[stand-in payments] invoice " + id + " paid");
            Http.redirect(ex, "https://pay.example/payment-success/" + id);
        });
        server.raw("GET", "/esia/login", (r, ex) -> loginPage(r, ex, "Госуслуги"));
        server.raw("POST", "/esia/login", (r, ex) -> login(r, ex, "esia", "https://auth.example/esia/success",
                "https://auth.example/esia/fail?error=" + java.net.URLEncoder.encode("Вход отменён", java.nio.charset.StandardCharsets.UTF_8)));
        server.raw("GET", "/mobileid/login", (r, ex) -> loginPage(r, ex, "Mobile ID"));
        server.raw("POST", "/mobileid/login", (r, ex) -> login(r, ex, "mobileid", "https://auth.example/mobileid/success",
                "https://auth.example/mobileid/fail?error_description=" + java.net.URLEncoder.encode("Вход отменён", java.nio.charset.StandardCharsets.UTF_8)));
        server.raw("GET", "/files/contract/", (r, ex) -> file(r, ex, "/files/contract/", "contract"));
        server.raw("GET", "/files/mnp/", (r, ex) -> file(r, ex, "/files/mnp/", "mnp"));
    }

    private JsonObject invoice(Http.Request r) {
        try {
            return store.invoices.get(Integer.parseInt(r.path.substring("/pay/".length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Store.Session session(Http.Request r) {
        String token = r.params.get("session"); // the shared session before any login has the empty token
        return token == null ? null : store.sessions.get(token);
    }

    private void loginPage(Http.Request r, HttpExchange ex, String title) throws IOException {
        Store.Session s = session(r);
        if (s == null || s.activation == null) {
            html(ex, 404, "<p>Активация не найдена</p>");
            return;
        }
        // The page offers only allow and deny buttons and asks for no login or password, unlike
        // the real Gosuslugi (ESIA) sign-in, which requires the user's credentials first.
        html(ex, 200, "<h1>Вход: " + title + "</h1><form method='post' action='?session=" + esc(s.token) + "'>"
                + "<button name='action' value='allow'>Разрешить доступ к данным</button>"
                + "<button name='action' value='deny'>Отказать</button></form>");
    }

    private void login(Http.Request r, HttpExchange ex, String profile, String success, String fail) throws IOException {
        Store.Session s = session(r);
        if (s == null || s.activation == null) {
            html(ex, 404, "<p>Активация не найдена</p>");
            return;
        }
        if ("deny".equals(r.param("action"))) {
            Http.redirect(ex, fail);
            return;
        }
        synchronized (s) {
            JsonElement p = store.obj("externalProfiles").get(profile);
            server.activations.applyProfile(s.activation, p.getAsJsonObject());
            // no socket event: the app learns of the login from the redirect and reads the activation itself
            server.activations.afterIdentification(s);
        }
        Http.redirect(ex, success);
    }

    private void file(Http.Request r, HttpExchange ex, String prefix, String kind) throws IOException {
        int id;
        try {
            id = Integer.parseInt(r.path.substring(prefix.length()));
        } catch (NumberFormatException e) {
            html(ex, 404, "<p>Файл не найден</p>");
            return;
        }
        for (Store.Session s : store.sessions.values()) {
            JsonObject a = s.activation;
            if (a == null || Activations.data(a).get("activationid").getAsInt() != id) continue;
            String text = kind.equals("contract")
                    ? SessionRoutes.fill(store.obj("documentTexts").get("contract").getAsString(), s, store)
                    : "Заявление о переносе номера " + Activations.internal(a).get("mnpPhone").getAsString()
                    + " на дату " + Activations.internal(a).get("mnpDate").getAsString();
            html(ex, 200, "<p>" + esc(text) + "</p>");
            return;
        }
        html(ex, 404, "<p>Файл не найден</p>");
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        Http.send(ex, status, "text/html; charset=utf-8",
                StandInServer.utf8("<!doctype html><html><head><meta charset='utf-8'></head><body>" + body + "</body></html>"));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}

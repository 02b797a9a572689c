// Stand-in for the operator's backend (REST API), DaData suggestions and the socket server, for tests only.
// Entry point: start() binds 127.0.0.1 on free ports and sets the system properties the app reads
// (idabonent.api.url, idabonent.dadata.url, idabonent.socket.url); stop() ends it; main() runs it.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Builds the Store, registers every route, then start() binds HTTP and the socket hub to free
 * local ports and publishes their URLs as system properties. dispatch looks for a JSON route by
 * exact "METHOD path" first, then tries raw routes by path prefix in registration order, so an
 * earlier raw prefix wins. JSON handlers run while holding the request session's lock, and so do
 * the test hooks that change that session. later() runs asynchronous operator steps on one timer
 * thread, after 800 ms by default.
 */
public final class StandInServer {
    public static final String API_URL_PROPERTY = "idabonent.api.url";
    public static final String DADATA_URL_PROPERTY = "idabonent.dadata.url";
    public static final String SOCKET_URL_PROPERTY = "idabonent.socket.url";

    /** A JSON endpoint: its result goes out in the success envelope. */
    interface Route {
        JsonElement handle(Http.Request r);
    }

    /** An endpoint that writes its own answer (HTML pages, files, DaData's raw format). */
    interface RawRoute {
        void handle(Http.Request r, HttpExchange ex) throws IOException;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, RawRoute> rawRoutes = new LinkedHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    final Store store;
    private ScheduledExecutorService timer;
    private HttpServer http;
    private ExecutorService httpThreads;
    SocketHub socket;
    volatile Store.Session lastSession;
    final Activations activations;
    final Services services;

    public StandInServer() {
        try {
            store = Store.load();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file " + Store.DATA_RESOURCE + " not readable", e);
        }
        new SessionRoutes(this).register();
        activations = new Activations(this);
        activations.register();
        services = new Services(this);
        services.register();
        new PartnerRoutes(this).register();
        new SupportRoutes(this).register();
        new DaDataRoutes(this).register();
        new Pages(this).register();
    }

    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    void raw(String method, String pathPrefix, RawRoute route) {
        rawRoutes.put(method + " " + pathPrefix, route);
    }

    // ---- lifecycle ----

    public synchronized StandInServer start() {
        // start() does nothing on a second call; the properties are set only after both ports are
        // bound.
        if (http != null) return this;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        httpThreads = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpThreads);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-timer");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::dispatch);
        http.start();
        socket = new SocketHub(freePort());
        socket.start();
        System.setProperty(API_URL_PROPERTY, apiUrl());
        System.setProperty(DADATA_URL_PROPERTY, apiUrl());
        System.setProperty(SOCKET_URL_PROPERTY, socketUrl());
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        httpThreads.shutdownNow();
        socket.stop();
        timer.shutdownNow();
        http = null;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socket.port;
    }

    private static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = new StandInServer().start();
        System.out.println("Stand-in backend:  " + server.apiUrl());
        System.out.println("Stand-in DaData:   " + server.apiUrl() + "/suggestions/api/4_1/rs/suggest/...");
        System.out.println("Stand-in socket:   " + server.socketUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---- what a test may read or trigger (as one reads a gateway's log or acts as the operator) ----

    /** The last code "sent" by SMS to phone (any format; the last 10 digits count), or null. */
    public String lastCode(String phone) {
        return store.codes.get(Store.phoneKey(phone));
    }

    /** Makes /connection-config answer value = required (PIN / certificate pinning). */
    public void setPinRequired(boolean required) {
        store.pinRequired = required;
    }

    /** Overrides one /variables key (e.g. "eSIMActivationsEnabled", false). */
    public void setVariable(String key, Object value) {
        store.variableOverrides.add(key, new com.google.gson.Gson().toJsonTree(value));
    }

    /** The support officer writes into the chat of the most recent app session. */
    public void postOfficerMessage(String text) {
        Store.Session s = requireLastSession();
        synchronized (s) {
            SupportRoutes.postOfficer(this, s, text);
        }
    }

    /** The operator asks the most recent session's customer to confirm identification (GET /customer-identification). */
    public void requestCustomerIdentification(String text) {
        requireLastSession().identificationText = text;
    }

    /** The operator moves the current card activation of the most recent session to activationstateid state. */
    public void setActivationState(int state) {
        Store.Session s = requireLastSession();
        synchronized (s) {
            activations.moveTo(s, state, true);
        }
    }

    /** The operator moves the current service of the most recent session to serviceStateID state. */
    public void setServiceState(int state) {
        Store.Session s = requireLastSession();
        synchronized (s) {
            services.moveTo(s, state, true);
        }
    }

    /** Pays an invoice as the payment page would. */
    public void payInvoice(int invoiceId) {
        JsonObject inv = store.invoices.get(invoiceId);
        if (inv == null) throw new IllegalArgumentException("no invoice " + invoiceId);
        inv.addProperty("paid", true);
    }

    /** The id of the newest invoice, or 0. */
    public int lastInvoiceId() {
        return store.invoices.keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
    }

    /** The current card activation of the most recent session as JSON (wire shape), or null. */
    public String currentActivation() {
        Store.Session s = lastSession;
        return s == null || s.activation == null ? null : Store.without(s.activation, "_").toString();
    }

    /** The contract options sent with the subscriber's signature of the current card activation (JSON), or null. */
    public String contractOptions() {
        Store.Session s = lastSession;
        com.google.gson.JsonElement o = s == null || s.activation == null ? null : Activations.internal(s.activation).get("contractOptions");
        return o == null ? null : o.toString();
    }

    /** The files received for the current service of the most recent session (part name: size) as JSON, or null. */
    public String serviceFiles() {
        Store.Session s = lastSession;
        return s == null || s.service == null ? null : Services.internal(s.service).get("files").toString();
    }

    /** The current service of the most recent session as JSON (wire shape), or null. */
    public String currentService() {
        Store.Session s = lastSession;
        return s == null || s.service == null ? null : Store.without(s.service, "_").toString();
    }

    /** "METHOD /path" of every request served so far. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    private Store.Session requireLastSession() {
        Store.Session s = lastSession;
        if (s == null) throw new IllegalStateException("no app session yet");
        return s;
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange ex) throws IOException {
        Http.Request r;
        try {
            r = Http.parse(ex);
        } catch (Http.ApiError e) {
            Http.sendJson(ex, e.httpStatus, Http.error(e));
            return;
        } catch (RuntimeException e) {
            Http.sendJson(ex, 400, Http.error(Http.ApiError.badRequest("Неверный запрос: " + e.getMessage())));
            return;
        }
        requestLog.add(r.method + " " + r.path);
        System.out.println("[stand-in http] " + r.method + " " + ex.getRequestURI() + " " + r.params.keySet() + " files " + r.files.keySet());
        try {
            Route route = routes.get(r.method + " " + r.path);
            if (route != null) {
                // A request without a token falls back to the newest session, so tests act on the
                // session a client used last.
                r.session = store.sessionFor(r.token);
                lastSession = r.session;
                JsonElement data;
                synchronized (r.session) {
                    data = route.handle(r);
                }
                Http.sendJson(ex, 200, Http.success(data));
                return;
            }
            for (Map.Entry<String, RawRoute> e : rawRoutes.entrySet()) {
                String key = e.getKey();
                int space = key.indexOf(' ');
                if (key.substring(0, space).equals(r.method) && r.path.startsWith(key.substring(space + 1))) {
                    e.getValue().handle(r, ex);
                    return;
                }
            }
            throw new Http.ApiError(404, 404, "Метод не найден: " + r.method + " " + r.path);
        } catch (Http.ApiError e) {
            System.out.println("[stand-in http]   -> " + e.httpStatus + " " + e.getMessage());
            Http.sendJson(ex, e.httpStatus, Http.error(e));
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Any other exception becomes a 500 error envelope rather than breaking the
            // connection.
            Http.sendJson(ex, 500, Http.error(new Http.ApiError(500, 500, "Внутренняя ошибка: " + e)));
        }
    }

    /** Runs job after the data file's asyncDelayMillis, as the operator's side would. */
    void later(Runnable job) {
        long delay = store.data.has("asyncDelayMillis") ? store.data.get("asyncDelayMillis").getAsLong() : 800;
        timer.schedule(() -> {
            try {
                job.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}

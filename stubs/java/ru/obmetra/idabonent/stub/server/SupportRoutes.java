// Stand-in for the operator's backend (REST API) and its socket server, for tests only.
// This file: support chat (/chat-messages, /chat-message, /chat-messages-read) and /faq. Every new
// message also goes out over socket.io into the session's room (WSHashRoom) as event WSHash,
// payload {"params": MessageChat}; the support officer answers each client message after a delay.
package ru.obmetra.idabonent.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SupportRoutes {
    /** Files attached to chat messages, by message id. */
    static final Map<Integer, Http.Upload> FILES = new ConcurrentHashMap<>();

    private final StandInServer server;
    private final Store store;

    SupportRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/faq", r -> store.arr("faq"));
        server.route("GET", "/chat-messages", this::messages);
        server.route("PUT", "/chat-messages-read", r -> {
            r.session.unreadOfficerMessages = 0;
            return new JsonObject();
        });
        server.route("POST", "/chat-message", this::send);
        server.raw("GET", "/files/chat/", (r, ex) -> {
            Http.Upload file = null;
            try {
                file = FILES.get(Integer.parseInt(r.path.substring("/files/chat/".length())));
            } catch (NumberFormatException ignored) {
                // falls through to 404
            }
            if (file == null) {
                Http.sendJson(ex, 404, Http.error(Http.ApiError.notFound("Файл не найден")));
                return;
            }
            Http.send(ex, 200, file.contentType().isEmpty() ? "application/octet-stream" : file.contentType(), file.bytes());
        });
    }

    private int pageSize() {
        return store.obj("support").get("pageSize").getAsInt();
    }

    /** Newest first: the latest page, a page by offset/limit, or the page before earliestChatMessageID. */
    private JsonElement messages(Http.Request r) {
        List<JsonObject> chat = r.session.chat;
        Integer earliest = r.intParam("earliestChatMessageID");
        Integer offset = r.intParam("offset");
        Integer limit = r.intParam("limit");
        int size = limit == null || limit <= 0 ? pageSize() : limit;
        int end = chat.size();
        if (earliest != null) {
            end = 0;
            while (end < chat.size() && chat.get(end).get("chatMessageId").getAsInt() < earliest) end++;
        } else if (offset != null) {
            end = Math.max(0, chat.size() - offset);
        }
        JsonArray out = new JsonArray();
        for (int i = end - 1; i >= Math.max(0, end - size); i--) out.add(chat.get(i));
        return out;
    }

    private JsonElement send(Http.Request r) {
        String body = r.param("body");
        Http.Upload file = r.files.get("file");
        if (body == null && file == null) throw Http.ApiError.badRequest("Пустое сообщение");
        Store.Session s = r.session;
        JsonObject m = message(s, body == null ? "" : body.trim(), s.id, 0, null);
        if (file != null) {
            FILES.put(m.get("chatMessageId").getAsInt(), file);
            m.addProperty("file", server.apiUrl() + "/files/chat/" + m.get("chatMessageId").getAsInt());
        }
        s.chat.add(m);
        server.socket.emit(s.wsRoom, s.wsHash, params(m));
        String reply = store.obj("support").get("reply").getAsString()
                .replace("{id}", String.valueOf(m.get("chatMessageId").getAsInt()))
                .replace("{text}", body == null ? "файл" : body.trim());
        server.later(() -> {
            synchronized (s) {
                postOfficer(server, s, reply);
            }
        });
        return new JsonObject();
    }

    private static JsonObject message(Store.Session s, String body, int sessionId, int officerId, String officerName) {
        JsonObject m = new JsonObject();
        m.addProperty("chatMessageId", s.chat.isEmpty() ? 1 : s.chat.get(s.chat.size() - 1).get("chatMessageId").getAsInt() + 1);
        m.addProperty("appSessionIDInit", sessionId);
        m.addProperty("officerIdInit", officerId);
        m.addProperty("body", body);
        m.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (officerName == null) {
            m.add("officerInit", JsonNull.INSTANCE);
        } else {
            JsonObject officer = new JsonObject();
            officer.addProperty("name", officerName);
            m.add("officerInit", officer);
        }
        m.addProperty("systemMessage", 0);
        m.add("file", JsonNull.INSTANCE);
        return m;
    }

    private static JsonObject params(JsonObject message) {
        JsonObject o = new JsonObject();
        o.add("params", message);
        return o;
    }

    /** The support officer writes text into session s's chat; it goes out over the socket too. */
    static void postOfficer(StandInServer server, Store.Session s, String text) {
        JsonObject support = server.store.obj("support");
        JsonObject m = message(s, text, 0, support.get("officerId").getAsInt(), support.get("officerName").getAsString());
        s.chat.add(m);
        s.unreadOfficerMessages++;
        server.socket.emit(s.wsRoom, s.wsHash, params(m));
    }
}

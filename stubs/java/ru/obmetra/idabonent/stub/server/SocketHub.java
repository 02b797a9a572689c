// Stand-in for the operator's socket server (socket.io, EIO 3), for tests only.
// Clients emit "joinRoom" with a room id; the server emits into that room an event named by a hash.
package ru.obmetra.idabonent.stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocketHub {
    private final SocketIOServer server;
    final int port;

    SocketHub(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("joinRoom", String.class, (client, room, ack) -> {
            client.joinRoom(room);
            System.out.println("[stand-in socket] " + client.getSessionId() + " joined room " + room);
        });
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    /** Emits event into room with payload (a JSON tree, handed to the socket library as plain maps and lists). */
    void emit(String room, String event, JsonElement payload) {
        if (room == null || room.isEmpty() || event == null || event.isEmpty()) return;
        System.out.println("[stand-in socket] emit " + event + " into room " + room);
        server.getRoomOperations(room).sendEvent(event, plain(payload));
    }

    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) m.put(en.getKey(), plain(en.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < Long.MAX_VALUE) return (long) d;
            return d;
        }
        return p.getAsString();
    }
}

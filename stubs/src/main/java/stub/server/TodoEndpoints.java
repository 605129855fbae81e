package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's to-do endpoint (part of ConnectStubServer, which routes to it): each
 * user's open to-do items in memory, by kind (1 to do, 2 to read); the conversation tab's
 * entrances read how many of a kind are open.
 */
public final class TodoEndpoints {
    static final String PREFIX = "/mmc/v5/app/todo/";

    private final ConnectStubServer server;
    /** user id -> the kinds of the user's open items, one entry an item */
    public final Map<String, List<Integer>> items = new ConcurrentHashMap<>();

    TodoEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public void addItem(String userId, int todoType) {
        items.computeIfAbsent(userId, u -> new CopyOnWriteArrayList<>()).add(todoType);
    }

    com.google.gson.JsonObject route(String path, Map<String, String> q, String token) {
        String tk = token != null ? token : q.get("accessToken");
        if (tk == null || server.tokens.get(tk) == null) return result(401, "access token expired", null);
        if (!"getCount".equals(path.substring(PREFIX.length()))) return result(404, "not found", null);
        int type;
        try {
            type = Integer.parseInt(String.valueOf(q.get("todoType")));
        } catch (NumberFormatException e) {
            return result(400, "todoType", null);
        }
        int count = 0;
        for (int t : items.getOrDefault(String.valueOf(q.get("userId")), java.util.Collections.emptyList())) if (t == type) count++;
        return result(0, "", new JsonPrimitive(count));
    }
}

package stub.server;

import static stub.server.PlatformEndpoints.form;
import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The replacement server's service-account endpoints (part of ConnectStubServer, which routes to
 * it): the accounts offered, in memory, listed a page at a time or found by keyword, and each
 * user's subscriptions; a new subscriber gets the account's welcome message.
 */
public final class ServiceNoEndpoints {
    static final String PREFIX = "/sn/v5/app/service/";
    static final int PAGE_SIZE = 20;

    private final ConnectStubServer server;
    /** sid -> account (fields of ServiceInfo, plus its welcome text), in sid order */
    public final Map<String, JsonObject> services = new ConcurrentSkipListMap<>();
    /** user account -> subscribed sids */
    public final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final AtomicLong pushIds = new AtomicLong(1);

    ServiceNoEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public JsonObject addService(String sid, String name, String description, String welcome) {
        JsonObject s = new JsonObject();
        s.addProperty("id", "sn-" + sid);
        s.addProperty("sid", sid);
        s.addProperty("name", name);
        s.addProperty("description", description);
        s.addProperty("welcome", welcome);
        services.put(sid, s);
        return s;
    }

    /**
     * The account sends a message to its subscribers: over IM, in the account's session
     * ("service_no_" + sid), its body a service push (title, content, serviceNo).
     */
    public void send(String sid, String title, String content) {
        for (Map.Entry<String, Set<String>> e : subscriptions.entrySet()) {
            if (!e.getValue().contains(sid)) continue;
            JsonObject body = new JsonObject();
            body.addProperty("serviceNo", sid);
            body.addProperty("title", title);
            body.addProperty("content", content);
            JsonObject m = new JsonObject();
            m.addProperty("sId", "service_no_" + sid);
            m.addProperty("fId", "service_no_" + sid);
            m.addProperty("toId", e.getKey());
            m.addProperty("type", 0);
            m.addProperty("subType", 0);
            m.addProperty("body", body.toString());
            server.serverMessage(m);
        }
    }

    JsonObject route(String path, Map<String, String> q, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        Set<String> mine = subscriptions.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet());
        Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
        switch (path.substring(PREFIX.length())) {
            case "all":
                return page(new ArrayList<>(services.values()), q.get("page"), mine);
            case "search": {
                String keyword = q.get("keyword") == null ? "" : q.get("keyword").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject s : services.values()) {
                    String text = (s.get("name").getAsString() + "\n" + s.get("description").getAsString()).toLowerCase(Locale.ROOT);
                    if (text.contains(keyword)) found.add(s);
                }
                return page(found, q.get("page"), mine);
            }
            case "detail": {
                JsonObject s = services.get(String.valueOf(q.get("sid")));
                return s == null ? result(70001, "service not found", null) : result(0, "", view(s, mine));
            }
            case "subscribe": {
                JsonObject s = services.get(String.valueOf(f.get("sid")));
                if (s == null) return result(70001, "service not found", null);
                mine.add(s.get("sid").getAsString());
                return result(0, "", view(s, mine));
            }
            case "unsubscribe":
                if (!mine.remove(String.valueOf(f.get("sid")))) return result(70002, "not subscribed", null);
                return result(0, "", null);
            case "welcome": {
                JsonObject s = services.get(String.valueOf(q.get("sid")));
                if (s == null || !mine.contains(s.get("sid").getAsString())) return result(70002, "not subscribed", null);
                JsonObject push = new JsonObject();
                push.addProperty("sid", s.get("sid").getAsString());
                push.addProperty("pushId", String.valueOf(pushIds.getAndIncrement()));
                push.addProperty("pushType", "text");
                push.addProperty("content", s.get("welcome").getAsString());
                return result(0, "", push);
            }
            default:
                return null;
        }
    }

    private JsonObject page(List<JsonObject> all, String pageParam, Set<String> mine) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(pageParam));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(view(all.get(i), mine));
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", page);
        data.addProperty("hasNextPage", page * PAGE_SIZE < all.size());
        data.add("list", list);
        return result(0, "", data);
    }

    /** the account as this user sees it: with hasSubed */
    private static JsonObject view(JsonObject s, Set<String> mine) {
        JsonObject v = s.deepCopy();
        v.remove("welcome");
        v.addProperty("hasSubed", mine.contains(s.get("sid").getAsString()));
        return v;
    }
}

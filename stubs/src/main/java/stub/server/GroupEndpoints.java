package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's group screens (part of ConnectStubServer, which routes to it), in
 * memory: the apps of group chats (the module store's widget modules that a group adds, in order;
 * the group owner sets them) and the group robot assistants (a catalogue, and per group the ones
 * added with their webhook and whether their messages show).
 */
public final class GroupEndpoints {

    static final String APPS = "/mam/v5/app/groupApp/";
    static final String ASSISTANTS = "/mrm/v5/app/assistant/";

    private final ConnectStubServer server;
    /** group id -> widget ids of the apps it added, in order */
    public final Map<String, List<Long>> groupApps = new ConcurrentHashMap<>();
    /** assistant id -> assistant (id, name, icon, description, instructions, isShowWebhook) */
    public final Map<String, JsonObject> assistants = new ConcurrentHashMap<>();
    /** group id -> assistant id -> its place in the group (groupStatus, webhook) */
    public final Map<String, Map<String, JsonObject>> groupAssistants = new ConcurrentHashMap<>();

    GroupEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public JsonObject addAssistant(String id, String name, String description, boolean showWebhook) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("name", name);
        a.addProperty("description", description);
        a.addProperty("instructions", "");
        a.addProperty("isShowWebhook", showWebhook ? 1 : 0);
        assistants.put(id, a);
        return a;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        if (path.startsWith(APPS)) return apps(path.substring(APPS.length()), q, body, account);
        return assistant(path.substring(ASSISTANTS.length()), q, body, account);
    }

    private List<String> members(String groupId) {
        return groupId == null ? null : server.groups.get(groupId);
    }

    private boolean isOwner(String groupId, String account) {
        List<String> m = members(groupId);
        return m != null && !m.isEmpty() && m.get(0).equals(account);
    }

    // ------------------------------------------------------------------ group apps

    private JsonElement apps(String op, Map<String, String> q, byte[] body, String account) {
        String groupId = q.get("groupId");
        List<String> m = members(groupId);
        if (m == null || !m.contains(account)) return result(403, "not a group member", null);
        List<Long> added = groupApps.computeIfAbsent(groupId, k -> new CopyOnWriteArrayList<>());
        switch (op) {
            case "list": {
                JsonArray list = new JsonArray();
                for (Long id : added) list.add(app(id, true));
                return result(0, "", list);
            }
            case "all": {
                JsonArray list = new JsonArray();
                for (JsonObject module : server.platform.modules.values()) {
                    if (!module.has("widgetId") || module.get("widgetId").isJsonNull()) continue;
                    long id = module.get("widgetId").getAsLong();
                    list.add(app(id, added.contains(id)));
                }
                return result(0, "", list);
            }
            case "save": {
                if (!isOwner(groupId, account)) return result(403, "only the group owner sets the group's apps", null);
                List<Long> ids = new CopyOnWriteArrayList<>();
                for (JsonElement e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    if (!ids.contains(e.getAsLong())) ids.add(e.getAsLong());
                }
                groupApps.put(groupId, ids);
                return result(0, "", new JsonPrimitive(true));
            }
            default:
                return result(404, "unknown path " + op, null);
        }
    }

    private static JsonObject app(long widgetId, boolean added) {
        JsonObject o = new JsonObject();
        o.addProperty("widgetId", widgetId);
        o.addProperty("isAdded", added);
        return o;
    }

    // ------------------------------------------------------------------ assistants

    private JsonElement assistant(String op, Map<String, String> q, byte[] body, String account) {
        JsonObject req = ConnectStubServer.json(body);
        String groupId = q.containsKey("groupId") ? q.get("groupId") : ConnectStubServer.str(req, "groupId");
        List<String> m = members(groupId);
        if (m == null || !m.contains(account)) return result(403, "not a group member", null);
        Map<String, JsonObject> inGroup = groupAssistants.computeIfAbsent(groupId, k -> new ConcurrentHashMap<>());
        switch (op) {
            case "getByGroupId": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : inGroup.entrySet()) {
                    JsonObject a = assistants.get(e.getKey()).deepCopy();
                    a.add("groupStatus", e.getValue().get("groupStatus"));
                    list.add(a);
                }
                return result(0, "", list);
            }
            case "checkStatus":
                return result(0, "", new JsonPrimitive(inGroup.containsKey(q.get("assistantId"))));
            case "detail": {
                JsonObject a = assistants.get(String.valueOf(q.get("assistantId")));
                if (a == null) return result(404, "no such assistant", null);
                JsonObject d = a.deepCopy();
                JsonObject rel = inGroup.get(q.get("assistantId"));
                d.addProperty("groupStatus", rel == null ? 0 : rel.get("groupStatus").getAsInt());
                // the webhook is the group owner's to see
                if (rel != null && isOwner(groupId, account)) d.add("webhook", rel.get("webhook"));
                return result(0, "", d);
            }
            case "save": {
                for (JsonElement e : req.getAsJsonArray("relList")) {
                    JsonObject r = e.getAsJsonObject();
                    String id = ConnectStubServer.str(r, "assistantId");
                    String method = ConnectStubServer.str(r, "methodType");
                    if (id == null || !assistants.containsKey(id)) return result(404, "no such assistant", null);
                    if ("UPDATE".equals(method)) {
                        JsonObject rel = inGroup.get(id);
                        if (rel == null) return result(404, "assistant not in the group", null);
                        rel.addProperty("groupStatus", r.get("groupStatus").getAsInt());
                    } else if (!isOwner(groupId, account)) {
                        return result(403, "only the group owner adds or removes assistants", null);
                    } else if ("ADD".equals(method)) {
                        JsonObject rel = new JsonObject();
                        rel.addProperty("groupStatus", r.get("groupStatus").getAsInt());
                        rel.addProperty("webhook", webhook());
                        inGroup.putIfAbsent(id, rel);
                    } else if ("DEL".equals(method)) {
                        if (inGroup.remove(id) == null) return result(404, "assistant not in the group", null);
                    } else {
                        return result(400, "unknown method " + method, null);
                    }
                }
                return result(0, "", new JsonPrimitive(true));
            }
            case "resetKey": {
                JsonObject rel = inGroup.get(ConnectStubServer.str(req, "assistantId"));
                if (rel == null) return result(404, "assistant not in the group", null);
                if (!isOwner(groupId, account)) return result(403, "only the group owner resets the webhook", null);
                rel.addProperty("webhook", webhook());
                return result(0, "", rel.get("webhook"));
            }
            case "userAssistant": {
                JsonArray list = new JsonArray();
                for (JsonObject a : assistants.values()) {
                    JsonObject o = a.deepCopy();
                    o.addProperty("isAuth", inGroup.containsKey(ConnectStubServer.str(a, "id")));
                    list.add(o);
                }
                return result(0, "", list);
            }
            default:
                return result(404, "unknown path " + op, null);
        }
    }

    private static String webhook() {
        return "/mrm/v5/hook/send?key=" + UUID.randomUUID();
    }
}

package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's chat-screen calls (part of ConnectStubServer, which routes IM cids to
 * it): which ends of other users are connected, and praise sent to a colleague (kept in memory).
 */
public final class ChatEndpoints {

    static final String PRAISE = "/mxext/v5/app/praise/";

    /** A praise one account sent to another. */
    public static final class Praise {
        public final String from;
        public final String to;
        public final String text;
        public final long time;

        Praise(String from, String to, String text, long time) {
            this.from = from;
            this.to = to;
            this.text = text;
            this.time = time;
        }
    }

    private final ConnectStubServer server;
    public final List<Praise> praises = new CopyOnWriteArrayList<>();
    /** the features granted to each account (access codes such as IM_MIXIN) */
    public final java.util.Map<String, java.util.Set<String>> appAccess = new java.util.concurrent.ConcurrentHashMap<>();

    ChatEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    /** IM "user.access": the features granted to the asked account, each code mapped to "1". */
    JsonObject appAccess(JsonObject data) {
        JsonObject codes = new JsonObject();
        String uid = data.has("uid") ? data.get("uid").getAsString().toLowerCase() : "";
        for (String code : appAccess.getOrDefault(uid, java.util.Collections.emptySet())) codes.addProperty(code, "1");
        return codes;
    }

    /** IM "user.online": for each asked uid, whether a mobile and a desktop connection is up. */
    JsonObject onlineStatus(JsonObject data) {
        JsonArray users = new JsonArray();
        JsonArray uids = data.has("uids") ? data.getAsJsonArray("uids") : new JsonArray();
        JsonArray appkeys = data.has("appkeys") ? data.getAsJsonArray("appkeys") : new JsonArray();
        for (int i = 0; i < uids.size(); i++) {
            if (uids.get(i).isJsonNull()) continue;
            String uid = uids.get(i).getAsString();
            int mobile = 0, pc = 0;
            for (ConnectStubServer.ImConnection c : server.online(uid.toLowerCase())) {
                if ("android".equalsIgnoreCase(c.os) || "ios".equalsIgnoreCase(c.os)) mobile = 1;
                else pc = 1;
            }
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            JsonElement appkey = i < appkeys.size() ? appkeys.get(i) : null;
            if (appkey != null && !appkey.isJsonNull()) u.addProperty("appkey", appkey.getAsString());
            u.addProperty("mobile_online_status", mobile);
            u.addProperty("pc_online_status", pc);
            users.add(u);
        }
        JsonObject res = new JsonObject();
        res.add("users", users);
        return res;
    }

    JsonElement route(String path, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        if (!(PRAISE + "sendMsg").equals(path)) return result(404, "unknown path " + path, null);
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String to = ConnectStubServer.str(req, "praisedUid");
        String text = ConnectStubServer.str(req, "praiseText");
        if (to == null || !server.users.containsKey(to.toLowerCase()) || text == null || text.trim().isEmpty()) {
            return result(400, "no such colleague or empty praise", new JsonPrimitive(false));
        }
        long time = req.has("praiseTime") && !req.get("praiseTime").isJsonNull() ? req.get("praiseTime").getAsLong() : System.currentTimeMillis();
        praises.add(new Praise(account, to.toLowerCase(), text, time));
        return result(0, "", new JsonPrimitive(true));
    }
}

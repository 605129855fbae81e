package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The replacement server's contacts endpoints (part of ConnectStubServer, which routes to it):
 * the virtual-number call service (who may call through a virtual number, and the number bound
 * for a call). Kept in memory.
 */
public final class ContactsEndpoints {

    private final ConnectStubServer server;
    /** account -> the virtual number the account calls through (accounts with that access) */
    public final Map<String, String> virtualNumbers = new ConcurrentHashMap<>();
    /** account -> the uid it last bound a virtual-number call to */
    public final Map<String, String> boundCalls = new ConcurrentHashMap<>();

    ContactsEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        if (!path.startsWith("/mxmail/v5/app/mxcall/")) return null;
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        switch (path.substring("/mxmail/v5/app/mxcall/".length())) {
            case "getUserAppAccess": {
                JsonArray list = new JsonArray();
                if (virtualNumbers.containsKey(account)) {
                    JsonObject access = new JsonObject();
                    access.addProperty("authResourceCode", "MX_CALL");
                    access.addProperty("resourceType", "app");
                    access.addProperty("resourceValue", q.get("appKey"));
                    list.add(access);
                }
                return result(0, "", list);
            }
            case "xNumber/rel": {
                String number = virtualNumbers.get(account);
                if (number == null) return result(403, "no virtual number access", null);
                if (q.get("xUid") == null || !server.users.containsKey(q.get("xUid"))) {
                    return result(61001, "user not found", null);
                }
                boundCalls.put(account, q.get("xUid"));
                JsonObject d = new JsonObject();
                d.addProperty("xNumber", number);
                return result(0, "", d);
            }
            default:
                return null;
        }
    }
}

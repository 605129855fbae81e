package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The replacement server's mail settings endpoints (part of ConnectStubServer, which routes to
 * it): the company's mail server setting the mail SDK signs in with, and each account's mail
 * accounts the app reports (add, list, delete), and each account's count of new mail (the
 * conversation tab's mail entrance), in memory. No mail protocol is served here.
 */
public final class MailEndpoints {
    static final String PREFIX = "/mam/v5/app/sys/";
    static final String NEW_MAIL_COUNT = "/mxmail/v5/app/getNewMailCnt";

    private final ConnectStubServer server;
    /** the company's mail server setting (fields of the SDK's MailConfig); null until set */
    public volatile JsonObject companyConfig;
    /** account -> serviceId -> its mail account as reported (MailAccountInfo) */
    public final Map<String, Map<String, JsonObject>> accounts = new ConcurrentHashMap<>();
    /** account -> its count of new mail */
    public final Map<String, Integer> newMail = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    MailEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    /** Sets the company's mail server (security "SSL", "STARTTLS" or "NONE"). */
    public void setCompanyConfig(String emailType, String storeServer, int storePort, String storeSecurity,
                                 String transportServer, int transportPort, String transportSecurity) {
        JsonObject c = new JsonObject();
        c.addProperty("emailType", emailType);
        c.addProperty("storeServer", storeServer);
        c.addProperty("storePort", String.valueOf(storePort));
        c.addProperty("storeConnectionSecurity", storeSecurity);
        c.addProperty("transportServer", transportServer);
        c.addProperty("transportPort", String.valueOf(transportPort));
        c.addProperty("transportConnectionSecurity", transportSecurity);
        companyConfig = c;
    }

    JsonElement newMailCount(Map<String, String> q, String token) {
        String tk = token != null ? token : q.get("accessToken");
        String account = tk == null ? null : server.tokens.get(tk);
        if (account == null) return result(401, "access token expired", null);
        return result(0, "", new JsonPrimitive(newMail.getOrDefault(account, 0)));
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        Map<String, JsonObject> mine = accounts.computeIfAbsent(account, a -> new ConcurrentHashMap<>());
        switch (path.substring(PREFIX.length())) {
            case "emailConfig":
                return companyConfig == null ? result(404, "no mail server set", null) : result(0, "", companyConfig);
            case "multiEmailConfig": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : mine.entrySet()) {
                    JsonObject a = e.getValue();
                    JsonObject c = new JsonObject();
                    c.addProperty("serviceId", e.getKey());
                    c.addProperty("emailAddr", a.get("emailAddr").getAsString());
                    if (companyConfig != null) c.add("emailType", companyConfig.get("emailType"));
                    c.add("storeServer", a.get("emailServer"));
                    c.addProperty("storePort", a.has("serverPort") ? a.get("serverPort").getAsString() : "");
                    c.addProperty("storeConnectionSecurity", a.has("useSSL") && a.get("useSSL").getAsInt() == 1 ? "SSL" : "NONE");
                    list.add(c);
                }
                return result(0, "", list);
            }
            case "addEmailConfig": {
                JsonObject a = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if (!a.has("emailAddr") || a.get("emailAddr").isJsonNull()) return result(400, "emailAddr missing", null);
                String id = null;
                for (Map.Entry<String, JsonObject> e : mine.entrySet()) {
                    if (e.getValue().get("emailAddr").getAsString().equalsIgnoreCase(a.get("emailAddr").getAsString())) id = e.getKey();
                }
                if (id == null) id = String.valueOf(ids.getAndIncrement());
                mine.put(id, a);
                return result(0, "", new JsonPrimitive(id));
            }
            case "delEmailConfig": {
                String id = q.get("serviceId");
                if (id == null || mine.remove(id) == null) return result(61001, "mail account not found", null);
                return result(0, "", new JsonPrimitive(id));
            }
            default:
                return result(404, "not found", null);
        }
    }
}

package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's roaming history (part of ConnectStubServer, which routes
 * /im/v5/app/roaming/ to it): a page of a session's messages that the server keeps, as the
 * asking account may see them, oldest first.
 */
public final class RoamingEndpoints {

    static final String PREFIX = "/im/v5/app/roaming/";

    private final ConnectStubServer server;

    RoamingEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    /**
     * msgList?sid&limit[&filter=subTypes,...] and one of beginTime (ms: from then on), beginMid
     * (after it), endMid (before it); with none of them, the newest.
     */
    JsonElement route(String path, Map<String, String> q, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        if (!(PREFIX + "msgList").equals(path)) return result(404, "unknown path " + path, null);
        String sid = q.get("sid");
        if (sid == null || sid.isEmpty()) return result(400, "no sid", null);
        List<String> filter = q.get("filter") == null ? new ArrayList<>() : Arrays.asList(q.get("filter").split(","));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : server.messages) {
            if (sid.equals(ConnectStubServer.str(m, "sId")) && server.recipients(m).contains(account)
                    && !server.deleted(account, m) && !filter.contains(String.valueOf(ConnectStubServer.str(m, "subType")))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong(m -> m.get("timestamp").getAsLong()));
        int limit = q.get("limit") == null ? 20 : Integer.parseInt(q.get("limit"));
        int from;
        int to;
        if (q.get("beginTime") != null) {
            long begin = Long.parseLong(q.get("beginTime"));
            from = 0;
            while (from < list.size() && list.get(from).get("timestamp").getAsLong() < begin) from++;
            to = Math.min(list.size(), from + limit);
        } else if (q.get("beginMid") != null) {
            from = indexOf(list, q.get("beginMid"));
            if (from < 0) return result(400, "unknown message " + q.get("beginMid"), null);
            from++;
            to = Math.min(list.size(), from + limit);
        } else {
            to = q.get("endMid") == null ? list.size() : indexOf(list, q.get("endMid"));
            if (to < 0) return result(400, "unknown message " + q.get("endMid"), null);
            from = Math.max(0, to - limit);
        }
        JsonArray page = new JsonArray();
        for (JsonObject m : list.subList(from, to)) page.add(m);
        return result(0, "", page);
    }

    private static int indexOf(List<JsonObject> list, String mid) {
        for (int i = 0; i < list.size(); i++) {
            if (mid.equals(ConnectStubServer.str(list.get(i), "mid"))) return i;
        }
        return -1;
    }
}

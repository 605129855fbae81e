package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The replacement server's favourites endpoints (part of ConnectStubServer, which routes to it):
 * each account's favourites in memory, newest first; add, list a page (keyword, subtypes) and
 * delete.
 */
public final class FavoritesEndpoints {
    static final String PREFIX = "/im/v5/app/favorite/";

    private final ConnectStubServer server;
    /** account -> its favourites, newest first */
    public final Map<String, List<JsonObject>> favorites = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    FavoritesEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(401, "access token expired", null);
        List<JsonObject> mine = favorites.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
        switch (path.substring(PREFIX.length())) {
            case "add": {
                JsonArray added = new JsonArray();
                for (JsonElement e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.addProperty("id", String.valueOf(ids.getAndIncrement()));
                    f.addProperty("favoriteTime", System.currentTimeMillis());
                    mine.add(0, f);
                    added.add(f);
                }
                return result(0, "", added);
            }
            case "list": {
                String keyword = q.get("keyword") == null ? "" : q.get("keyword").toLowerCase(Locale.ROOT);
                List<String> subtypes = q.get("subtype") == null ? null : Arrays.asList(q.get("subtype").split(","));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject f : mine) {
                    if (subtypes != null && !subtypes.contains(f.get("favoriteSubtype").getAsString())) continue;
                    if (!keyword.isEmpty() && !(str(f, "sourceName") + "\n" + str(f, "content")).toLowerCase(Locale.ROOT).contains(keyword)) continue;
                    found.add(f);
                }
                int pageNum = Math.max(1, num(q.get("pageNum")));
                int pageSize = Math.max(1, num(q.get("pageSize")));
                JsonArray list = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) list.add(found.get(i));
                JsonObject page = new JsonObject();
                page.addProperty("pageNum", pageNum);
                page.addProperty("pageSize", pageSize);
                page.addProperty("total", found.size());
                page.addProperty("isFirstPage", pageNum == 1);
                page.addProperty("hasNextPage", pageNum * pageSize < found.size());
                page.add("list", list);
                return result(0, "", page);
            }
            case "delete": {
                List<String> del = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) del.add(e.getAsString());
                mine.removeIf(f -> del.contains(str(f, "id")));
                return result(0, "", null);
            }
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

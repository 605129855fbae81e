/*
 * route resolves the token to an account and user, answering 40001 when either is unknown and
 * 50001 for an identifier that is not a platform module, then dispatches on the path after PREFIX,
 * returning null for any other path. A comments page reverses a copy of the oldest-first list, so
 * page 1 holds the 10 newest. Each entry is a deep copy whose account field becomes that account's
 * score, 0 if none. Scores 4 and 5 average 4.5, rounded to 5; a later score from one account
 * replaces the earlier one.
 */
package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement server's app store side (part of ConnectStubServer, which routes to it): each
 * module's comments (newest first, paged), each user's score of a module (the module's score is
 * the rounded mean), and the screenshots of a module's version. In memory.
 */
public final class AppStoreEndpoints {
    static final String PREFIX = "/mam/v5/app/store/";
    static final int PAGE_SIZE = 10;

    private final ConnectStubServer server;
    private final AtomicInteger ids = new AtomicInteger(1);
    /** module identifier -> its comments, oldest first */
    public final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** module identifier -> account -> score (1-5) */
    public final Map<String, Map<String, Integer>> scores = new ConcurrentHashMap<>();
    /** module identifier + "/" + version -> screenshot addresses */
    public final Map<String, List<String>> snapshots = new ConcurrentHashMap<>();

    AppStoreEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    public void addSnapshot(String identifier, String version, String url) {
        snapshots.computeIfAbsent(identifier + "/" + version, k -> new CopyOnWriteArrayList<>()).add(url);
    }

    JsonElement route(String path, Map<String, String> q, String token) {
        String account = token == null ? null : server.tokens.get(token);
        ConnectStubServer.User me = account == null ? null : server.users.get(account);
        if (me == null) return result(40001, "access token expired", null);
        String identifier = q.get("identifier");
        if (identifier == null || !server.platform.modules.containsKey(identifier)) return result(50001, "no such module", null);
        switch (path.substring(PREFIX.length())) {
            case "score": {
                JsonObject o = new JsonObject();
                o.addProperty("score", score(identifier));
                o.addProperty("commentNum", comments.getOrDefault(identifier, new ArrayList<>()).size());
                return result(0, "", o);
            }
            case "comments": {
                List<JsonObject> all = new ArrayList<>(comments.getOrDefault(identifier, new ArrayList<>()));
                java.util.Collections.reverse(all);
                int page = Math.max(1, num(q.get("page")));
                JsonArray list = new JsonArray();
                Map<String, Integer> given = scores.getOrDefault(identifier, new ConcurrentHashMap<>());
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                    JsonObject c = all.get(i).deepCopy();
                    c.addProperty("score", given.getOrDefault(c.remove("account").getAsString(), 0));
                    list.add(c);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                o.addProperty("total", all.size());
                o.addProperty("pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                return result(0, "", o);
            }
            case "snapshots": {
                JsonArray list = new JsonArray();
                for (String url : snapshots.getOrDefault(identifier + "/" + q.get("version"), new ArrayList<>())) {
                    JsonObject s = new JsonObject();
                    s.addProperty("url", url);
                    list.add(s);
                }
                return result(0, "", list);
            }
            case "comment/add": {
                String content = q.get("content");
                if (content == null || content.trim().isEmpty()) return result(50002, "empty comment", null);
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(ids.getAndIncrement()));
                c.addProperty("identifier", identifier);
                c.addProperty("uid", me.uid);
                c.addProperty("userName", me.name);
                c.addProperty("content", content);
                c.addProperty("anonymous", Boolean.parseBoolean(q.get("anonymous")));
                c.addProperty("account", account);
                c.addProperty("createTime", System.currentTimeMillis());
                comments.computeIfAbsent(identifier, k -> new CopyOnWriteArrayList<>()).add(c);
                return result(0, "", null);
            }
            case "score/add": {
                int score = num(q.get("score"));
                if (score < 1 || score > 5) return result(50003, "score out of range", null);
                scores.computeIfAbsent(identifier, k -> new ConcurrentHashMap<>()).put(account, score);
                return result(0, "", null);
            }
            default:
                return null;
        }
    }

    /** The rounded mean of the users' scores, 0 when nobody scored the module. */
    int score(String identifier) {
        Map<String, Integer> given = scores.get(identifier);
        if (given == null || given.isEmpty()) return 0;
        double sum = 0;
        for (int s : given.values()) sum += s;
        return (int) Math.round(sum / given.size());
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}

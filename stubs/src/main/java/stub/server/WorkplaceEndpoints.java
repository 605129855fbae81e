package stub.server;

import static stub.server.PlatformEndpoints.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement server's workplace cards (part of ConnectStubServer, which routes to it): the
 * cards each tag offers, the cards each user chose under a tag (in order), which tags the user may
 * edit, card editing and deleting, and the widget modules of given widget ids. In memory.
 */
public final class WorkplaceEndpoints {
    static final String PREFIX = "/mam/v5/app/card/";
    /** the tag of requests that name none */
    private static final String NO_TAG = "";

    private final ConnectStubServer server;
    /** tag -> the cards it offers */
    public final Map<String, List<JsonObject>> tagCards = new ConcurrentHashMap<>();
    /** tags whose cards users may edit */
    public final Map<String, Boolean> editable = new ConcurrentHashMap<>();
    /** account + "/" + tag -> ids of the user's cards, in order */
    public final Map<String, List<String>> chosen = new ConcurrentHashMap<>();

    WorkplaceEndpoints(ConnectStubServer server) {
        this.server = server;
    }

    /**
     * A card under a tag (null: the default tag). cardType 0 is native (platformType 1 the app
     * grid, 2 the banner), 1 a module's widget card (widgetId).
     */
    public JsonObject addCard(String tag, String id, String name, int cardType, int platformType, String widgetId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("tagIdentifier", tag);
        c.addProperty("cardType", cardType);
        c.addProperty("platformType", platformType);
        c.addProperty("widgetId", widgetId);
        c.addProperty("isLock", 0);
        List<JsonObject> cards = tagCards.computeIfAbsent(tag(tag), t -> new CopyOnWriteArrayList<>());
        c.addProperty("cardIndex", cards.size());
        cards.add(c);
        return c;
    }

    JsonElement route(String path, Map<String, String> q, byte[] body, String token) {
        String account = token == null ? null : server.tokens.get(token);
        if (account == null) return result(40001, "access token expired", null);
        switch (path.substring(PREFIX.length())) {
            case "userTagCard": {
                String tag = tag(q.get("tagIdentifier"));
                JsonArray cards = new JsonArray();
                for (String id : mine(account, tag)) {
                    JsonObject c = card(tag, id);
                    if (c != null) cards.add(c);
                }
                return result(0, "", tagCards(tag, cards));
            }
            case "editCards": {
                JsonObject b = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String tag = tag(ConnectStubServer.str(b, "tagIdentifier"));
                List<String> ids = mine(account, tag);
                JsonArray cards = new JsonArray();
                for (String id : ids) {
                    JsonObject c = card(tag, id);
                    if (c != null) cards.add(edit(c, true));
                }
                for (JsonObject c : tagCards.getOrDefault(tag, new ArrayList<>())) {
                    if (!ids.contains(c.get("id").getAsString())) cards.add(edit(c, false));
                }
                return result(0, "", tagCards(tag, cards));
            }
            case "save": {
                String tag = tag(q.get("tagIdentifier"));
                if (!editable.getOrDefault(tag, false)) return result(51102, "tag may not be edited", null);
                List<String> ids = new CopyOnWriteArrayList<>();
                for (JsonElement e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    String id = ConnectStubServer.str(e.getAsJsonObject(), "id");
                    if (card(tag, id) == null) return result(1, "no such card: " + id, null);
                    ids.add(id);
                }
                chosen.put(account + "/" + tag, ids);
                return result(0, "", null);
            }
            case "delete": {
                boolean found = false;
                for (String tag : tagCards.keySet()) found |= mine(account, tag).remove(q.get("id"));
                return found ? result(0, "", null) : result(1, "no such card", null);
            }
            case "widgetsByIds": {
                JsonArray ids = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
                JsonArray list = new JsonArray();
                for (JsonObject m : server.platform.modules.values()) {
                    if (m.has("widgetId") && ids.contains(m.get("widgetId"))) list.add(m);
                }
                return result(0, "", list);
            }
            default:
                return null;
        }
    }

    private static String tag(String tag) {
        return tag == null ? NO_TAG : tag;
    }

    /** The user's cards under a tag: all the tag's cards until the user saves a choice. */
    private List<String> mine(String account, String tag) {
        return chosen.computeIfAbsent(account + "/" + tag, k -> {
            List<String> ids = new CopyOnWriteArrayList<>();
            for (JsonObject c : tagCards.getOrDefault(tag, new ArrayList<>())) ids.add(c.get("id").getAsString());
            return ids;
        });
    }

    private JsonObject card(String tag, String id) {
        for (JsonObject c : tagCards.getOrDefault(tag, new ArrayList<>())) {
            if (c.get("id").getAsString().equals(id)) return c;
        }
        return null;
    }

    private static JsonObject edit(JsonObject card, boolean auth) {
        JsonObject c = card.deepCopy();
        c.addProperty("isAuth", auth);
        return c;
    }

    private JsonObject tagCards(String tag, JsonArray cards) {
        JsonObject d = new JsonObject();
        d.addProperty("isEdit", editable.getOrDefault(tag, false) ? 1 : 0);
        d.add("cards", cards);
        return d;
    }
}

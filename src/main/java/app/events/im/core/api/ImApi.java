package app.events.im.core.api;

import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

/**
 * The IM groups (teams) the client knows, kept by the IM group manager.
 */
public class ImApi {
    private static final ImApi INSTANCE = new ImApi();

    public static ImApi getInstance() {
        return INSTANCE;
    }

    /**
     * @param notify whether listeners hear about a changed team (none are kept locally)
     */
    public TeamInfo getTeam(String teamId, DataFetchType type, boolean notify) {
        return GroupManager.get().getTeam(teamId, type);
    }

    public List<TeamInfo> getTeams() {
        return GroupManager.get().getTeams();
    }

    /**
     * Creates a group of the given accounts (the creator among them) on the IM server (IM call
     * `team.create`) and keeps it. Blocks: call off the main thread.
     */
    public TeamInfo create(String[] uids, String[] appKeys, String[] nicks, String icon, String creator, String name, int businessType, String classId) {
        JsonObject data = new JsonObject();
        JsonArray members = new JsonArray();
        for (int i = 0; i < uids.length; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("account", uids[i]);
            member.addProperty("app_key", appKeys[i]);
            member.addProperty("nick", nicks[i]);
            members.add(member);
        }
        data.add("members", members);
        data.addProperty("icon", icon);
        data.addProperty("creator", creator);
        data.addProperty("name", name);
        data.addProperty("businessType", businessType);
        data.addProperty("classId", classId);
        return GroupManager.get().createTeam("team.create", data);
    }

    /** Creates a group of the people of the given departments (IM call `team.dept.create`). */
    public Observable<TeamInfo> createByDepart(String appKey, String name, int businessType, String[] deptIds) {
        return Observable.fromCallable(() -> {
            JsonObject data = new JsonObject();
            JsonArray depts = new JsonArray();
            for (String deptId : deptIds) depts.add(deptId);
            data.add("deptIds", depts);
            data.addProperty("appKey", appKey);
            data.addProperty("name", name);
            data.addProperty("businessType", businessType);
            return GroupManager.get().createTeam("team.dept.create", data);
        });
    }
}

package app.events.im.core.manager;

import com.drarezo.im.Response;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.core.ConnectManager;
import com.google.gson.JsonObject;

/**
 * The IM server's face-to-face group calls: people nearby who type the same four digits join one
 * group. Both calls block: call them off the main thread.
 */
public class PrivateGroupApi {
    private static final PrivateGroupApi INSTANCE = new PrivateGroupApi();

    public static PrivateGroupApi getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the face-to-face group of these digits at this place (IM call `team.private.create`);
     * the others in it hear of the join (TeamPrivateListener).
     */
    public PrivateCreateResult createPrivate(String privateId, String appKey, String account, String nick, float longitude, float latitude) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("code", privateId);
        data.addProperty("appKey", appKey);
        data.addProperty("account", account);
        data.addProperty("nick", nick);
        data.addProperty("longitude", longitude);
        data.addProperty("latitude", latitude);
        Response response = ConnectManager.getInstance().newCall("team.private.create", data).execute();
        if (!response.isSuccessful()) throw new ImResponseException(response.getMsg().getErr());
        return IMMessage.getGson().fromJson(response.getMsg().getData(), PrivateCreateResult.class);
    }

    /** Enters the chat group of the face-to-face group groupId (IM call `team.private.apply`); it is kept. */
    public TeamInfo applyPrivate(String privateId, String groupId, String appKey, String account, String nick, int businessType) {
        JsonObject data = new JsonObject();
        data.addProperty("code", privateId);
        data.addProperty("groupId", groupId);
        data.addProperty("appKey", appKey);
        data.addProperty("account", account);
        data.addProperty("nick", nick);
        data.addProperty("businessType", businessType);
        return GroupManager.get().createTeam("team.private.apply", data);
    }
}

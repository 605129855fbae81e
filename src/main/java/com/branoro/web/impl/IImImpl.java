/*
 * Serves the web container's IM requests from the in-process IM client. Group ids come from
 * ImApi's team list, deletion goes through ChatMessageHelper one message at a time, and access
 * flags come from UserAppAccess. Results return through the given callback or the return value, on
 * the caller's thread.
 */
package com.branoro.web.impl;

import android.os.RemoteException;

import com.branoro.bean.UserAppAccess;
import com.branoro.web.IIm;
import com.branoro.web.cb.IGetTeamIdCallback;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.plugin.IDeleteRemoteFileCallback;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.BuildConfigHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.events.im.core.api.ImApi;

/** The IM side the web container reaches through WebAidlManger: the signed-in user's IM client. */
public class IImImpl implements IIm {

    /** The ids of the groups the IM client knows. */
    @Override
    public void getListGroupId(IGetTeamIdCallback callback) throws RemoteException {
        // The ids keep the order getTeams() returns; with no teams the callback still runs, with
        // an empty list.
        List<String> ids = new ArrayList<>();
        for (TeamInfo team : ImApi.getInstance().getTeams()) {
            ids.add(team.team_id);
        }
        callback.call(ids);
    }

    /** Deletes the messages from the IM store as the chat's delete does. */
    @Override
    public void deleteRemoteMsg(IMMessage[] msgs, IDeleteRemoteFileCallback callback) throws RemoteException {
        try {
            for (IMMessage msg : msgs) {
                // blockingFirst() waits for each deletion before the next starts, so success is
                // reported only after all are done; an error, or a deletion that emits nothing
                // (NoSuchElementException), throws here and stops the loop, leaving earlier
                // messages deleted.
                ChatMessageHelper.deleteMessage(msg, -1).blockingFirst();
            }
        } catch (RuntimeException e) {
            // The callback gets the exception's simple class name and message, and onSuccess is
            // skipped by the return.
            callback.onError(e.getClass().getSimpleName(), e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    /** The IM features the user is granted. */
    @Override
    public Object getImAppAccess() throws RemoteException {
        // LinkedHashMap keeps insertion order, so anything that serialises the map sees the keys
        // in the order put here.
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("groupAccess", UserAppAccess.hasGroupAccess());
        access.put("groupLimit", UserAppAccess.getGroupLimit());
        access.put("imageAccess", UserAppAccess.hasImageAccess());
        access.put("onlineEdit", UserAppAccess.hasMxImOnlineEdit());
        access.put("shareFile", UserAppAccess.hasMxImShareFile());
        access.put("chatFileThirdParty", UserAppAccess.hasIM_CHAT_FILE_SUPPORT_THIRD_PARTY());
        return access;
    }

    @Override
    public String getOnLineEditUrl() throws RemoteException {
        return BuildConfigHelper.Companion.onOnlineFileEditUrl();
    }
}

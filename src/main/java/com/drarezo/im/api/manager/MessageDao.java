package com.drarezo.im.api.manager;

import androidx.annotation.Nullable;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.rest.ImRestHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The current user's messages, kept in memory by mid (a local "local:" mid until the server
 * numbers the message) with a local row id.
 */
public final class MessageDao implements MessageManager {
    public static final MessageDao instance = new MessageDao();

    public static MessageDao getInstance() {
        return instance;
    }

    public static MessageDao get() {
        return instance;
    }

    public static MessageDao messageManager() {
        return instance;
    }

    /** Whether the stored message with this mid was recalled. */
    public synchronized boolean isMsgRecall(String mid) {
        IMMessage m = mid == null ? null : byMid.get(mid);
        return m != null && m.isRecalled();
    }

    private final Map<String, IMMessage> byMid = new LinkedHashMap<>();
    private final AtomicInteger rowIds = new AtomicInteger();

    private static final Comparator<IMMessage> NEWEST_FIRST = (a, b) -> {
        int c = Long.compare(b.getTimestamp(), a.getTimestamp());
        return c != 0 ? c : Integer.compare(b.getId(), a.getId());
    };

    /** Stores the message, or replaces the stored one with the same mid (or row id). */
    public synchronized int createOrUpdate(IMMessage message) {
        if (message.getId() == 0) {
            IMMessage stored = message.getMid() == null ? null : byMid.get(message.getMid());
            message.setId(stored != null ? stored.getId() : rowIds.incrementAndGet());
        }
        String key = message.getMid() != null ? message.getMid() : "id:" + message.getId();
        // the mid may have changed (server numbered a local message): drop the row's old key
        byMid.entrySet().removeIf(e -> e.getValue().getId() == message.getId() && !e.getKey().equals(key));
        byMid.put(key, message);
        return 1;
    }

    /** A local notice (never sent): it gets a local mid and the current time when it has none. */
    public synchronized int createOrUpdateForNotify(IMMessage message) {
        if (message.getMid() == null) message.setMid("local:" + java.util.UUID.randomUUID());
        if (message.getTimestamp() == 0) message.setTimestamp(IMTime.currentTimeMillis());
        return createOrUpdate(message);
    }

    @Nullable
    public synchronized IMMessage queryByMid(String mid) {
        return mid == null ? null : byMid.get(mid);
    }

    /** The stored messages among these mids, in the order given. */
    public synchronized List<IMMessage> queryByMid(String... mids) {
        List<IMMessage> list = new ArrayList<>();
        for (String mid : mids) {
            IMMessage m = byMid.get(mid);
            if (m != null) list.add(m);
        }
        return list;
    }

    /** Messages of a session, newest first, limit rows after skipping offset. */
    public synchronized List<IMMessage> query(String sid, long limit, int offset) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : byMid.values()) {
            if (sid != null && sid.equals(m.getSId())) list.add(m);
        }
        Collections.sort(list, NEWEST_FIRST);
        int from = Math.min(offset, list.size());
        int to = (int) Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    /** The session's newest visible message, or null when it has none. */
    public synchronized IMMessage queryLast(String sid) {
        List<IMMessage> last = queryChatList(sid, 1, 0, true);
        return last.isEmpty() ? null : last.get(0);
    }

    /** How many received messages of the session @ the user and are not read yet. */
    public synchronized long queryAtMsgCount(String sid) {
        long count = 0;
        for (IMMessage m : byMid.values()) {
            if (sid != null && sid.equals(m.getSId()) && m.getIsAtMe() != 0 && !m.isSender() && m.getIsLocalRead() == 0) count++;
        }
        return count;
    }

    /**
     * The received messages of every session that @ the user, newest first: read or not as read
     * says, newer than after and (unless before is 0) older than before.
     */
    public synchronized List<IMMessage> queryAtMsgs(boolean read, long before, long after) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : byMid.values()) {
            if (m.getIsAtMe() != 0 && !m.isSender() && (m.getIsLocalRead() != 0) == read
                    && m.getTimestamp() > after && (before == 0 || m.getTimestamp() < before)) list.add(m);
        }
        Collections.sort(list, NEWEST_FIRST);
        return list;
    }

    /** How many messages queryAtMsgs(read, before, after) gives. */
    public synchronized long queryAtMsgCount(boolean read, long before, long after) {
        return queryAtMsgs(read, before, after).size();
    }

    /** The user's to-do ("handle later") messages: marked with the local ext "extra_add_todo_timestamp". */
    public synchronized List<IMMessage> getTodoMsgList(int offset) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : byMid.values()) {
            String added = m.getLocalExtValue("extra_add_todo_timestamp");
            if (added != null && !added.isEmpty()) list.add(m);
        }
        Collections.sort(list, NEWEST_FIRST);
        return new ArrayList<>(list.subList(Math.min(offset, list.size()), list.size()));
    }

    /** How many to-do messages were added after the time given (0: all). */
    public synchronized long getTodoMsgCount(long after) {
        long count = 0;
        for (IMMessage m : getTodoMsgList(0)) {
            try {
                if (Long.parseLong(m.getLocalExtValue("extra_add_todo_timestamp")) > after) count++;
            } catch (NumberFormatException e) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized List<IMMessage> queryChatList(String sid, long limit, int offset, boolean visibleOnly) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : query(sid, Long.MAX_VALUE, 0)) {
            if (!visibleOnly || m.getVisible() > 0) list.add(m);
        }
        int from = Math.min(offset, list.size());
        int to = (int) Math.min(list.size(), from + limit);
        List<IMMessage> page = new ArrayList<>(list.subList(from, to));
        Collections.reverse(page);
        return page;
    }

    @Override
    public synchronized long queryMsgOffset(IMMessage message) {
        long count = 0;
        for (IMMessage m : query(message.getSId(), Long.MAX_VALUE, 0)) {
            if (NEWEST_FIRST.compare(m, message) <= 0) count++;
        }
        return count;
    }

    @Override
    public synchronized long getMsgOffset(String sid, long timestamp) {
        long count = 0;
        for (IMMessage m : query(sid, Long.MAX_VALUE, 0)) {
            if (m.getTimestamp() >= timestamp) count++;
        }
        return count;
    }

    @Override
    public synchronized List<IMMessage> queryAtMsgList(String sid, boolean unreadOnly) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : query(sid, Long.MAX_VALUE, 0)) {
            if (m.getIsAtMe() != 0 && !m.isSender() && (!unreadOnly || m.getIsLocalRead() == 0)) list.add(m);
        }
        return list;
    }

    public synchronized int updateVisible(String mid, int visible) {
        IMMessage m = byMid.get(mid);
        if (m == null) return 0;
        m.setVisible(visible);
        return 1;
    }

    /** Sets the stored message's fields (IMMessage's field names) to the values given as text. */
    public synchronized int updateMessage(String mid, String[] columns, String[] values) {
        IMMessage m = byMid.get(mid);
        if (m == null) return 0;
        try {
            for (int i = 0; i < columns.length; i++) {
                java.lang.reflect.Field f = IMMessage.class.getDeclaredField(columns[i]);
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(m, Integer.parseInt(values[i]));
                else if (t == long.class) f.setLong(m, Long.parseLong(values[i]));
                else f.set(m, values[i]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return 1;
    }

    public synchronized int updateDeliveryState(String mid, int state) {
        IMMessage m = byMid.get(mid);
        if (m == null) return 0;
        m.setMsgDeliveryState(state);
        return 1;
    }

    public synchronized int delete(String mid) {
        return byMid.remove(mid) != null ? 1 : 0;
    }

    /** Removes the stored message (by its mid, else its row id). */
    public synchronized int remove(IMMessage message) {
        String key = message.getMid() != null ? message.getMid() : "id:" + message.getId();
        return byMid.remove(key) != null ? 1 : 0;
    }

    public synchronized int clear(String sid) {
        int before = byMid.size();
        byMid.values().removeIf(m -> sid.equals(m.getSId()));
        return before - byMid.size();
    }

    public synchronized void clearAll() {
        byMid.clear();
    }

    /**
     * The roaming (server-kept) history of the session: the first count messages from the time
     * (seconds), oldest first, the sub types in filterSubType left out. Not stored here.
     */
    public List<ImBizMessage> getRoamingMessage(String sid, long time, int count, int[] filterSubType) {
        return ImRestHelper.getInstance().roamingMessages(sid, time * 1000, null, null, count, filterSubType).blockingFirst();
    }

    /** The count roaming messages that follow the message mid, oldest first. */
    public List<ImBizMessage> getRoamingMessageByBeginId(String sid, String mid, int count, int[] filterSubType) {
        return ImRestHelper.getInstance().roamingMessages(sid, null, mid, null, count, filterSubType).blockingFirst();
    }

    /** The count roaming messages that precede the message mid, oldest first. */
    public List<ImBizMessage> getRoamingMessageByEndId(String sid, String mid, int count, int[] filterSubType) {
        return ImRestHelper.getInstance().roamingMessages(sid, null, null, mid, count, filterSubType).blockingFirst();
    }

    /**
     * Fetches the count newest roaming messages of the session (those before endMid when it is
     * given) and stores them; a message stored already keeps its local state. Oldest first.
     */
    public Observable<List<IMMessage>> syncRoamingMessage(String sid, @Nullable String endMid, int count, int[] filterSubType) {
        return ImRestHelper.getInstance().roamingMessages(sid, null, null, endMid, count, filterSubType)
                .map(list -> {
                    List<IMMessage> synced = new ArrayList<>();
                    synchronized (this) {
                        for (ImBizMessage m : list) {
                            IMMessage stored = queryByMid(m.getMid());
                            if (stored == null) createOrUpdate(m);
                            synced.add(stored != null ? stored : m);
                        }
                    }
                    return synced;
                });
    }
}

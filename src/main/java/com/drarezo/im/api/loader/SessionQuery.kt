/*
 * Builds session-list queries and turns stored session rows into IMSession objects. createQuery
 * filters the user's session table by aid type and a SessionFilterType, then sorts the result.
 * parseCursor maps a raw cursor row to a session, and decorate attaches the last message parsed
 * from the session's extra map. Both parseCursor and decorate finish by applying mute state, and
 * decorate shares one message cache across all sessions.
 */
package com.drarezo.im.api.loader

import im.sdk.core.support.util.Logger2
import im.sdk.core.support.util.MuteDecorator
import im.sdk.core.helper.ImSidDelimiter
import com.j256.ormlite.stmt.PreparedQuery
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.utils.LruCache
import com.tencent.wcdb.Cursor
import im.sdk.core.user.IUserHelper

class SessionQuery {
    companion object {

        /**
         * Every decorate call uses this cache, keyed by message id and capped at 64 entries, so
         * decorating the same session again skips JSON parsing.
         */
        @JvmField
        val lruCache = LruCache<String, IMMessage>(64)

        @JvmStatic
        fun createQuery(filterType: SessionFilterType, aidType: Int): PreparedQuery<IMSession> {
            val userHelper = IUserHelper.get()
            val builder = userHelper.dao.queryBuilder()
            // Every filter starts from this aid_type match, and the other conditions are chained
            // onto it with and().
            val where = builder.where().eq("aid_type", aidType)
            when (filterType) {
                SessionFilterType.UNREAD -> where.and().gt("unread", 0)
                // GROUP keeps only sids that match none of three patterns: the service_no_ prefix,
                // the sid delimiter anywhere in the sid, or the sn_aid prefix.
                SessionFilterType.GROUP -> where.and().not().like("sid", "service_no_%").and().not().like("sid", "%" + ImSidDelimiter.getSidDelimiter() + "%").and().not().like("sid", "sn_aid%")
                // SERVICE_NO selects sids that start with service_no_ or with sn_aid.
                SessionFilterType.SERVICE_NO -> where.and(where, where.or(where.like("sid", "service_no_%"), where.like("sid", "sn_aid%")))
                // MIXIN_NO matches sids that start with the MiXin delimiter and contain the sid
                // delimiter somewhere after it, or that start with mixin_aid.
                SessionFilterType.MIXIN_NO -> where.and(where, where.or(where.like("sid", ImSidDelimiter.getMiXinDelimiter() + "%" + ImSidDelimiter.getSidDelimiter() + "%"), where.like("sid", "mixin_aid%")))
                // ALL adds no condition, so only the aid_type match applies.
                SessionFilterType.ALL -> {

                }
            }
            // All three keys sort in descending order: pinned sessions come first, then higher
            // weight, then the largest last value.
            builder.orderBy("isTop", false).orderBy("weight", false).orderBy("last", false)
            return builder.prepare()
        }

        @JvmStatic
        fun decorate(session: IMSession): IMSession {
            // The last message is stored as JSON in the extra map under the IMMessage class simple
            // name. When that entry is absent, only mute decoration runs.
            val msgStr = session.extraMap[IMMessage::class.java.simpleName] as String?
            if (msgStr != null) {
                try {
                    // A missing mid becomes empty, which turns off both cache lookup and cache
                    // insertion, so such messages are parsed again on every call.
                    val mid = session.extraMap["mid"] as String? ?: ""
                    var lru: IMMessage? = if (mid.isEmpty()) null else lruCache[mid]
                    if (null == lru) {
                        lru = IMMessage.getGson().fromJson(msgStr, IMMessage::class.java)
                        // serial() runs only on freshly parsed messages, because cached instances
                        // were already processed when they were first inserted.
                        lru.serial()
                        if (mid.isNotEmpty()) {
                            lruCache.put(mid, lru)
                        }
                    }
                    session.message = lru
                } catch (e: Exception) {
                    // A parse or cast failure is logged and leaves session.message unchanged, and
                    // mute decoration still runs afterwards.
                    Logger2.getInstance().e(e)
                }
            }
            MuteDecorator.getInstance().decorateMute(session)
            return session
        }

        /**
         * 从游标里转换IMSession
         */
        @JvmStatic
        fun parseCursor(cursor: Cursor): IMSession {
            // Boolean columns are stored as integers and only 1 counts as true. For example, an
            // isTop value of 2 yields false.
            val builder = IMSession.builder().id(cursor.getInt(cursor.getColumnIndex("id"))).sid(cursor.getString(cursor.getColumnIndex("sid"))).name(cursor.getString(cursor.getColumnIndex("name"))).uid(cursor.getString(cursor.getColumnIndex("uid"))).last(cursor.getLong(cursor.getColumnIndex("last"))).serviceNo(cursor.getString(cursor.getColumnIndex("serviceNo"))).groupId(cursor.getString(cursor.getColumnIndex("groupId"))).isShown(cursor.getInt(cursor.getColumnIndex("isShown")) == 1).extra(cursor.getString(cursor.getColumnIndex("extra"))).isTop(cursor.getInt(cursor.getColumnIndex("isTop")) == 1).unread(cursor.getInt(cursor.getColumnIndex("unread"))).hasAt(cursor.getInt(cursor.getColumnIndex("hasAt")) == 1).aidType(cursor.getInt(cursor.getColumnIndex("aid_type"))).mute(cursor.getInt(cursor.getColumnIndex("mute")) == 1).weight(cursor.getInt(cursor.getColumnIndex("weight"))).subTitle(cursor.getString(cursor.getColumnIndex("subTitle"))).draft(cursor.getString(cursor.getColumnIndex("draft"))).icon(cursor.getString(cursor.getColumnIndex("icon"))).msgId(cursor.getInt(cursor.getColumnIndex("msgId"))).msgSendState(cursor.getInt(cursor.getColumnIndex("msgSendState"))).flags(cursor.getInt(cursor.getColumnIndex("flags"))).sidType(cursor.getInt(cursor.getColumnIndex("sidType"))).appkey(cursor.getString(cursor.getColumnIndex("appkey")))
            val session = builder.build()
            MuteDecorator.getInstance().decorateMute(session)
            return session
        }
    }
}

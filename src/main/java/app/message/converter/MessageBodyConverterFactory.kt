/*
 * Turns a raw message body string into a typed object chosen by the message's main type and
 * subtype. msgBodyConverter routes on main type to one of four parsers. Each parser switches on
 * subtype and falls back to the superclass converter for subtypes it does not handle, and
 * unhandled main types go there too. Any exception thrown along that path is logged with type,
 * subtype and body, and the result becomes null. All JSON work uses the shared Gson from
 * IMMessage.
 */
package app.message.converter

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.Converter
import com.drarezo.im.api.model.ElementGroupBulletin
import com.drarezo.im.api.model.ElementLenovoCloud
import com.drarezo.im.api.model.ElementLocation
import com.drarezo.im.api.model.ElementLuckyMoney
import com.drarezo.im.api.model.ElementMergeMsg
import com.drarezo.im.api.model.ElementMideaCall
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.ElementShareInfo
import com.drarezo.im.api.model.ElementSplitLucyMoney
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.SessionServicePushInfo
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.biz.model.ElementMsgCard
import com.drarezo.im.biz.model.ElementOnlineDoc
import com.drarezo.im.biz.model.ElementOnlineWps
import com.drarezo.im.biz.model.ElementStickerNotice
import com.drarezo.log.MLog

open class MessageBodyConverterFactory : Converter.Factory() {

    /**
     * Gson needs these TypeToken subclasses to keep the element type of generic lists and sets,
     * which a plain Class object loses.
     */
    private class RichTextListType : TypeToken<List<ElementRichText>>()
    private class CardListType : TypeToken<List<ElementMsgCard>>()
    private class MidSetType : TypeToken<HashSet<String>>()


    private fun parseChatBody(type: Int, subType: Int, body: String?): Any? {
        return when (subType) {
            // Common chat text is not parsed and is returned as the original string.
            MessageType.SubType.MESSAGE_CHAT_COMMON.value -> {
                body
            }
            MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value -> {
                val objects = IMMessage.getGson().fromJson<List<ElementRichText>>(body, RichTextListType().type)
                // Only image elements are numbered, in order among images. For elements text,
                // image, text, image, the two images get index 0 and 1, and the text elements keep
                // their own index.
                var imgIndex = 0
                // Gson returns null for a null or empty body, so the safe call skips numbering and
                // null is returned.
                objects?.forEach { richElement ->
                    if (richElement.type == "image") {
                        richElement.index = imgIndex++
                    }
                }
                objects
            }
            MessageType.SubType.MESSAGE_CHAT_LOCATION.value -> {
                IMMessage.getGson().fromJson<ElementLocation>(body, ElementLocation::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_SHARE.value -> {
                IMMessage.getGson().fromJson<ElementShareInfo>(body, ElementShareInfo::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_TELEPHONE.value -> {
                IMMessage.getGson().fromJson<ElementMideaCall>(body, ElementMideaCall::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_RED_PACKET.value -> {
                IMMessage.getGson().fromJson<ElementLuckyMoney>(body, ElementLuckyMoney::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_RED_PACKET_TIP.value -> {
                IMMessage.getGson().fromJson<ElementSplitLucyMoney>(body, ElementSplitLucyMoney::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_MERGE.value -> {
                IMMessage.getGson().fromJson<ElementMergeMsg>(body, ElementMergeMsg::class.java)
            }
            // Like common text, bulletin chat bodies stay as the raw string.
            MessageType.SubType.MESSAGE_CHAT_BULLETIN.value -> {
                body
            }
            MessageType.SubType.MESSAGE_CHAT_LENOVO_CLOUD.value -> {
                IMMessage.getGson().fromJson<ElementLenovoCloud>(body, ElementLenovoCloud::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_CARD.value -> {
                // A card body is a JSON array, parsed into a list of cards through CardListType.
                IMMessage.getGson().fromJson<List<ElementMsgCard>>(body, CardListType().type)
            }
            MessageType.SubType.MESSAGE_CHAT_ONLINE_DOCUMENT.value -> {
                IMMessage.getGson().fromJson<ElementOnlineDoc>(body, ElementOnlineDoc::class.java)
            }
            MessageType.SubType.MESSAGE_CHAT_ONLINE_WPS_DOCUMENT.value -> {
                IMMessage.getGson().fromJson<ElementOnlineWps>(body, ElementOnlineWps::class.java)
            }
            else -> super.msgBodyConverter(type, subType, body)
        }
    }


    private fun parseNormalNotifyBody(type: Int, subType: Int, body: String?): Any? {
        return when (subType) {
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP.value -> {
                IMMessage.getGson().fromJson<ElementSplitLucyMoney>(body, ElementSplitLucyMoney::class.java)
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP.value -> {
                // A file tip body is made of fields joined by the literal "|,|", and only the
                // first field is kept as fName. For example, "a.pdf|,|2048" gives
                // {"fName":"a.pdf"}. A body without the separator goes to the superclass.
                if (body != null && body.contains("|,|")) {
                    val split = body.split("|,|")
                    JsonObject().apply { addProperty("fName", split.getOrNull(0)) }
                } else {
                    super.msgBodyConverter(type, subType, body)
                }
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.value -> {
                // Invalid JSON, or JSON that is not an object, gives an empty set instead of an
                // error. Otherwise the "mids" array becomes a set, so {"mids":["a","b"]} gives {a,
                // b}. If the key is missing, Gson gets null and returns null.
                val result = runCatching { JsonParser().parse(body) }.getOrNull()
                if (result != null && result.isJsonObject) {
                    IMMessage.getGson().fromJson(result.asJsonObject["mids"], MidSetType().type)
                } else {
                    HashSet<String>()
                }
            }
            MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_STICKER_CHANGE.value -> {
                IMMessage.getGson().fromJson<ElementStickerNotice>(body, ElementStickerNotice::class.java)
            }
            else -> super.msgBodyConverter(type, subType, body)
        }
    }

    private fun parseGroupBody(type: Int, subType: Int, body: String?): Any? {
        return when (subType) {
            MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED.value -> {
                // The bulletin must sit under a "team_bulletin" object key. A non-object body
                // throws here and ends as null through the catch in msgBodyConverter, while a
                // missing key passes null to Gson and yields null.
                val jsonElement = JsonParser().parse(body)
                val teamJson = jsonElement.asJsonObject.getAsJsonObject("team_bulletin")
                IMMessage.getGson().fromJson(teamJson, ElementGroupBulletin::class.java)
            }
            else -> super.msgBodyConverter(type, subType, body)
        }
    }

    private fun parseOtherBody(type: Int, subType: Int, body: String?): Any? {
        // Every subtype of the other main type is read as a SessionServicePushInfo, and the
        // subtype is not checked.
        return IMMessage.getGson().fromJson<SessionServicePushInfo>(body, SessionServicePushInfo::class.java)
    }

    override fun msgBodyConverter(type: Int, subType: Int, body: String?): Any? {
        // The catch takes Throwable, so Gson syntax errors and illegal-state errors from
        // asJsonObject are both caught here.
        try {
            return when (type) {
                // Chat and mixin chat share one subtype table.
                MessageType.MESSAGE_CHAT.typeValue, MessageType.MESSAGE_MIXIN_CHAT.typeValue -> {
                    return parseChatBody(type, subType, body)
                }
                MessageType.MESSAGE_NOTIFICATION_NORMAL.typeValue -> {
                    return parseNormalNotifyBody(type, subType, body)
                }
                MessageType.MESSAGE_NOTIFICATION_GROUP.typeValue -> {
                    return parseGroupBody(type, subType, body)
                }
                MessageType.MESSAGE_OTHER.typeValue -> {
                    return parseOtherBody(type, subType, body)
                }
                else -> {
                    super.msgBodyConverter(type, subType, body)
                }
            }
        } catch (e: Throwable) {
            // The whole body text is written to the log before null is returned to the caller.
            MLog.e("MsgConverterFactory msgBodyConverter error:${e.message} type:$type subType:$subType body:$body")
            return null
        }

    }

}

package com.drarezo.session.widget

import android.content.Context
import com.branoro.connect.R
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage

/*
 * Quotes in rich text: a rich-text body holds the quoted messages' elements first (each marked
 * with quote, one group per quoted message), then the user's own elements. Grouping splits the
 * body at each quoted message; the last group is the user's own part.
 */

/** Whether the body quotes a message. */
fun List<ElementRichText>?.hasQuoteText(): Boolean = this?.any { !it.quote.isNullOrEmpty() } == true

/**
 * The body split into groups: one per quoted message (consecutive quote elements of the same
 * message) and the user's own elements last. With more than [depth] quoted groups only the last
 * [depth] are kept.
 */
@JvmOverloads
fun List<ElementRichText>.groupByQuote(depth: Int = Int.MAX_VALUE): List<List<ElementRichText>> {
    val quotes = ArrayList<MutableList<ElementRichText>>()
    val own = ArrayList<ElementRichText>()
    for (element in this) {
        if (element.quote.isNullOrEmpty()) {
            own.add(element)
            continue
        }
        val last = quotes.lastOrNull()
        if (last != null && last[0].mid != null && last[0].mid == element.mid) last.add(element) else quotes.add(mutableListOf(element))
    }
    val kept = if (quotes.size > depth) quotes.subList(quotes.size - depth, quotes.size) else quotes
    return ArrayList<List<ElementRichText>>(kept).apply { add(own) }
}

/**
 * As [groupByQuote]; with [asText] each quoted group becomes one text element (see
 * [toTextElement]).
 */
fun groupByQuoteWithText(context: Context, elements: List<ElementRichText>, depth: Int, asText: Boolean): List<List<ElementRichText>> {
    val groups = elements.groupByQuote(depth)
    if (!asText) return groups
    return groups.mapIndexed { i, group ->
        if (i < groups.size - 1 && (group.size > 1 || group[0].type != "text")) listOf(toTextElement(context, group)) else group
    }
}

/** One text element standing for the group: its text, author and quoted message. */
fun toTextElement(context: Context, group: List<ElementRichText>): ElementRichText {
    val first = group[0]
    return ElementRichText().apply {
        type = "text"
        text = toString(context, group)
        quote = first.quote
        quoteText = first.quoteText
        fId = first.fId
        fName = first.fName
        appkey = first.appkey
        mid = first.mid
        timestamp = first.timestamp
        srcType = first.srcType
        srcSubType = first.srcSubType
        body = first.body
        isRecall = first.isRecall
    }
}

/**
 * The text of elements, or of groups of elements one after another: text and mentions as written,
 * a picture as "[Image]".
 */
fun toString(context: Context, elements: List<*>?): String {
    val text = StringBuilder()
    elements?.forEach { item ->
        when (item) {
            is ElementRichText -> text.append(elementText(context, item))
            is List<*> -> text.append(toString(context, item))
        }
    }
    return text.toString()
}

private fun elementText(context: Context, element: ElementRichText): String = when (element.type) {
    "text" -> element.text ?: ""
    "remind" -> (element.text ?: "") + " "
    "image" -> context.getString(R.string.message_session_type_image)
    else -> ""
}

/** The quote bar's text of a group: [quote] puts the author in front ("Ann: hi"). */
@JvmOverloads
fun getShortText(context: Context, group: List<ElementRichText>?, quote: Boolean = false): CharSequence {
    if (group.isNullOrEmpty()) return ""
    val body = group.joinToString("") { if (!it.quoteText.isNullOrEmpty() && !it.quote.isNullOrEmpty()) it.quoteText!! else elementText(context, it) }
    val name = group[0].fName
    return if (quote && !name.isNullOrEmpty()) "$name: $body" else body
}

/** The messages a rich-text message quotes, oldest first, as they were sent (for the quote preview). */
fun toQuoteMsgList(msg: IMMessage): List<IMMessage> {
    val elements = IMMessage.getGson().fromJson(msg.body, Array<ElementRichText>::class.java)?.toList() ?: return emptyList()
    val groups = elements.groupByQuote()
    return groups.subList(0, groups.size - 1).map { group ->
        val first = group[0]
        IMMessage().apply {
            mid = first.mid
            sId = msg.sId
            fId = first.fId
            fName = first.fName
            setfApp(first.appkey)
            timestamp = first.timestamp
            if (first.body != null && first.srcSubType != 0) {
                type = first.srcType
                subType = first.srcSubType
                body = if (first.body!!.isJsonPrimitive) first.body!!.asString else first.body.toString()
            } else {
                type = 1
                subType = 108
                body = IMMessage.getGson().toJson(group.map { e -> ElementRichText().also { it.type = e.type; it.text = if (e.quote == "text") e.quoteText ?: e.text else e.text; it.url = e.url; it.fileKey = e.fileKey } })
            }
            serial()
        }
    }
}

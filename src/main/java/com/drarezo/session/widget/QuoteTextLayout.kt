/*
 * Shows a quote preview above the chat input and turns the quoted content plus the typed text into
 * an outgoing message. The quote is kept as a tag on the EditText passed to setAuthorView, keyed
 * by this layout's own view id. The tag holds an IMMessage, a list of rich-text elements, or null,
 * and visibility is worked out from it each time it changes. setAuthorView has to be called first,
 * because every other method reads or writes the tag through that field. generateMsgBody then
 * reads the tag, adds one text element for the user's input, and takes @-mention data from spans.
 */
package com.drarezo.session.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drarezo.im.api.manager.ChatSessionManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.ElementRichText
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.ChatMessageHelper
import com.drarezo.util.StringUtils
import com.branoro.bean.MessageBuilder
import com.branoro.connect.R
import com.branoro.utils.OrgUtils
import com.branoro.utils.RemindHandler
import org.json.JSONArray

class QuoteTextLayout : LinearLayout {
    constructor(context: Context?) : this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.p_session_layout_quote_text, this)
        findViewById<ImageView>(R.id.quote_text_close_btn).setOnClickListener {
            clearMsg()
        }
        orientation = HORIZONTAL
        gravity=Gravity.CENTER_VERTICAL;
    }

    /**
     * Input field that owns the quote tag and receives mention spans. While it is null, setting a
     * quote stores nothing and generateMsgBody returns a builder with nothing set.
     */
    var mAuthorView:EditText? =null
    fun setAuthorView(view: EditText){
        mAuthorView=view
        // Replaces any focus listener already on the field. The preview is re-checked on both
        // focus gain and loss.
        view.onFocusChangeListener=View.OnFocusChangeListener { v, hasFocus ->
            setVisible(v)
        }
    }
    private fun setVisible(v: View) {
        // Only the tag decides: hasFocus is never consulted, so with no quote tag the layout is
        // GONE in any focus state.
        visibility = if (v.getTag(id)==null) View.GONE else View.VISIBLE
    }

    fun setQuoteMsg(msg:IMMessage){
        // The tag is written before the text view is filled, so the visibility update at the end
        // already sees the new quote.
        mAuthorView?.setTag(id, msg)
        // In group chats, quoting someone else's message also puts an @-mention of its sender at
        // the start of the input. Removing first keeps repeated quotes of the same sender from
        // stacking mentions.
        if (ChatSessionManager.getInstance().isGroupChat(msg.sId) &&!msg.isSender!!){
            removeQuoteSpan(msg.fId, msg.getfApp(), msg.fName)
            addQuoteSpan(msg.fId, msg.getfApp(), msg.fName)
        }
        if (msg.messageSubType===MessageType.SubType.MESSAGE_CHAT_RICHTEXT){
            msg.serial()
            (msg.bodyElement as List<ElementRichText>?)?.let {
                // Only the last group returned for the rich-text elements is summarised in the
                // preview.
                groupByQuoteWithText(context,it,1, true).lastOrNull().let {
                    findViewById<TextView>(R.id.quote_text_tv)?.text = getShortText(context, it)
                }
            }
        }else{
            findViewById<TextView>(R.id.quote_text_tv)?.text = ChatMessageHelper.getCommonText(context, msg)
        }
        StringUtils.setTextViewSpannableEllipsizeEnd(findViewById<TextView>(R.id.quote_text_tv))
        mAuthorView?.let {
            setVisible(it)
        }
    }

    fun clearMsg(){
        // Clearing the tag is what hides the preview. Any @-mention added by setQuoteMsg stays in
        // the input.
        mAuthorView?.setTag(id,null)
        mAuthorView?.let {
            setVisible(it)
        }
    }


    fun setQuoteElements(quoteElementList: List<ElementRichText>){
        // Stores the element list itself, so getQuoteMsg returns null for this kind of quote while
        // generateMsgBody still sends it.
        mAuthorView?.setTag(id, quoteElementList)
        val lastOrNull = groupByQuoteWithText(context, quoteElementList, 1, true).lastOrNull()

        findViewById<TextView>(R.id.quote_text_tv)?.text = getShortText(context, lastOrNull, true)
        StringUtils.setTextViewSpannableEllipsizeEnd(findViewById<TextView>(R.id.quote_text_tv))
        mAuthorView?.let {
            setVisible(it)
        }
    }



    /**
     * With a quote tag, the body is a JSON array of the quote elements followed by one text
     * element holding the input, with subtype rich text. Without a tag, the body is the raw input
     * with subtype common. Both paths set mention ids and appkeys.
     */
    fun generateMsgBody(input:CharSequence): MessageBuilder{
        val messageBuilder = MessageBuilder.builder()
        mAuthorView?.let { showView->
            showView.getTag(id)?.let {
                val quoteElements=if (it is IMMessage) {
                    val quoteElements= mutableListOf<ElementRichText>()
                    if (it.messageSubType ==MessageType.SubType.MESSAGE_CHAT_RICHTEXT){
                        handleRichText(it,quoteElements)
                    }else{
                        quoteElements.add(createElement(it))
                    }
                    quoteElements
                }else{
                    // The cast list is the stored tag list itself, so the text element added below
                    // also goes into that stored list.
                    it as MutableList<ElementRichText>
                }
                // The typed text becomes the last element, credited to the current user by display
                // name, uid and app key.
                val textELe = ElementRichText()
                val userInfo = MucSdk.curUserInfo()
                textELe.type="text"
                textELe.text = input.toString()
                textELe.setFName(OrgUtils.getShowName(userInfo.name,userInfo.nameEn))
                textELe.fId = userInfo.uid
                textELe.appkey = MucSdk.appKey()
                quoteElements.add(textELe)

                messageBuilder.body(Gson().toJson(quoteElements))
                // SpannableString copies the spans of a Spanned input, so the mention spans in the
                // edited text reach getAtInfo. Index 0 is the ids JSON and index 1 the appkeys
                // JSON.
                getAtInfo(SpannableString(input)).let {
                    messageBuilder.atIds(it[0])
                    messageBuilder.atAppkeys(it[1])
                }

                messageBuilder.subType(MessageType.SubType.MESSAGE_CHAT_RICHTEXT)
            }?:run {
                messageBuilder.body(input.toString())
                getAtInfo(SpannableString(input)).let {
                    messageBuilder.atIds(it[0])
                    messageBuilder.atAppkeys(it[1])
                }

                messageBuilder.subType(MessageType.SubType.MESSAGE_CHAT_COMMON)
            }
        }

        return messageBuilder
    }


    /**
     * Collects mention targets into two parallel lists and returns them as JSON array strings, ids
     * first. A mention-all span takes priority: only the first one is read, and its userInfoJson
     * array supplies account and appKey pairs. Otherwise every member span adds its uid and
     * appkey. A pair is skipped only when its id is already listed and the appkey stored at that
     * id's first position matches, so (a,k1) followed by (a,k2) keeps both entries.
     */
    private fun getAtInfo(input : SpannableString): List<String> {
        val atIdsList = ArrayList<String>()
        val atAppkeysList = ArrayList<String>()

        val allList = input.getSpans(0, input.length, RemindHandler.RemindAllDynamicDrawableSpan::class.java)
        if (allList.isNotEmpty()) {
            //@所有人
            val first = allList[0]
            val userInfoJson = first.userInfoJson
            // JSONArray throws JSONException on malformed userInfoJson, and nothing here catches
            // it.
            val userIdJsonArray = JSONArray(userInfoJson)
            val length = userIdJsonArray.length()
            for (i in 0 until length) {
                val optJSONObject = userIdJsonArray.optJSONObject(i)
                val s = optJSONObject.optString("account")
                val optString = optJSONObject.optString("appKey")
                if (!atIdsList.contains(s) || !TextUtils.equals(atAppkeysList[atIdsList.indexOf(s)], optString)) {
                    atIdsList.add(s)
                    atAppkeysList.add(optString)
                }
            }
        } else {
            val list = input.getSpans(0, input.length, RemindHandler.RemindDynamicDrawableSpan::class.java)
            for (i in list.indices) {
                val item = list[i]
                val uid = item.uid
                val item2 = list[i]
                val appkey = item2.appkey
                if (!atIdsList.contains(uid) || !TextUtils.equals(atAppkeysList[atIdsList.indexOf(uid)], appkey)) {
                    atIdsList.add(uid)
                    atAppkeysList.add(appkey)
                }
            }
        }

        return arrayListOf(IMMessage.getGson().toJson(atIdsList),IMMessage.getGson().toJson(atAppkeysList))
    }

    fun getQuoteMsg():IMMessage?{
        return mAuthorView?.getTag(id) as? IMMessage
    }

    /**
     * A request to become visible is turned into GONE while there is no quote tag, so callers
     * cannot show an empty preview. GONE and INVISIBLE pass through unchanged.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility==View.VISIBLE){
            super.setVisibility(if (mAuthorView?.getTag(id)==null) GONE else VISIBLE)
        }else{
            super.setVisibility(visibility)
        }

    }

    /**
     * Inserts the span's string form plus a space at the very start of the input and spans only
     * the string form, so the trailing space stays plain text. EXCLUSIVE_EXCLUSIVE keeps text
     * typed at the span's edges out of it.
     */
    private fun addQuoteSpan(uid: String, appkey: String, nickname: String) {
        val editable = mAuthorView?.text
        if (editable == null) {
            return
        }
        val atDynamicDrawableSpan: RemindHandler.RemindDynamicDrawableSpan =
                RemindHandler.RemindDynamicDrawableSpan(context, uid, appkey, "@$nickname")
        val insertText: String = "$atDynamicDrawableSpan "
        editable.insert(0, insertText)
        editable.setSpan(atDynamicDrawableSpan, 0, atDynamicDrawableSpan.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    }

    /**
     * Looks only at member spans overlapping the first nickname.length characters, and only at the
     * first one found. That span is removed only when uid, appkey and the @-prefixed nickname all
     * match. Its text and one following space are then deleted, which undoes addQuoteSpan.
     */
    private fun removeQuoteSpan(uid: String, appkey: String, nickname: String) {
        val editable = mAuthorView?.text
        if (editable == null) {
            return
        }
        val atAllDynamicDrawableSpans: Array<out RemindHandler.RemindDynamicDrawableSpan>? = editable.getSpans(0, nickname.length,
                RemindHandler.RemindDynamicDrawableSpan::class.java)
        if (atAllDynamicDrawableSpans != null) {
            atAllDynamicDrawableSpans.getOrNull(0)?.let {
                if (it.uid == uid && it.appkey == appkey && "@$nickname" == it.nickname) {
                    editable.removeSpan(it)
                    editable.delete(0, it.toString().length)
                    editable.getOrNull(0)?.let {first->
                        if (first==' '){
                            editable.delete(0,1)
                        }
                    }
                }
            }

        }
    }

    /**
     * Turns any message into one quote element whose text is its common text followed by a dashed
     * divider, carrying sender, mid, timestamp and source type. Common messages get no body. Rich
     * text with quote text keeps only its last quote group as the body; other messages keep their
     * parsed raw body. Any failure while building the body leaves it null.
     */
    private fun createElement(msg:IMMessage): ElementRichText {
        val result = ElementRichText()
        result.fId = msg.fId
        result.fName=msg.fName
        result.appkey=msg.getfApp()
        result.mid=msg.mid
        result.timestamp = msg.millisTimestamp
        result.type = "text"
        //文件、名片都用text来组合quote部分
        result.quote = "text"
        result.quoteText = ChatMessageHelper.getCommonText(context,msg)
        result.text= result.quoteText+"\n-------------------------\n"
        result.srcType=msg.type
        result.srcSubType=msg.subType

        if (msg.messageSubType!=MessageType.SubType.MESSAGE_CHAT_COMMON){
            val body = try {
                if (msg.messageSubType==MessageType.SubType.MESSAGE_CHAT_RICHTEXT){
                    val richElements=msg.bodyElement as List<ElementRichText>?
                    if (richElements.hasQuoteText()){
                        val richElementsList = richElements!!.groupByQuote()
                        Gson().toJsonTree(richElementsList[richElementsList.size - 1])
                    }else{
                        JsonParser().parse(msg.body)
                    }
                }else{
                    JsonParser().parse(msg.body)
                }
            }catch (e:Throwable){
                null
            }
            result.body =body
        }

        return result
    }

    /**
     * Splits the rich-text body into quote groups. A single group is quoted whole through
     * createElement. Otherwise every group except the last is copied as it is, and the last group
     * becomes one quote element. For example, groups [q1],[q2],[t] give q1, q2, then t itself with
     * its text rewritten as sender name, text and divider. If the body parses to null, nothing is
     * added.
     */
    private fun handleRichText(msg:IMMessage,newElementList:MutableList<ElementRichText>){
        val richElements=IMMessage.getGson().fromJson<MutableList<ElementRichText>>(msg.body, object : TypeToken<List<ElementRichText>>() {}.type)
        richElements?.let {
            val richElements=it.groupByQuote(Int.MAX_VALUE)
            if (richElements.size==1){
                newElementList.add(createElement(msg))
            }else{
                for (i in 0 until richElements.size){
                    if (i!=richElements.size-1){
                        newElementList.addAll(richElements[i])
                    }
                }
                val last = richElements.last()
                // A last group with several elements, or one non-text element, is flattened by
                // toTextElement and keeps its elements as the JSON body, with rich text as its
                // source type.
                val lastElement = if (last.size>1||last[0].type!="text"){
                    toTextElement(context, last).apply {
                        body=Gson().toJsonTree(last)
                        srcType=MessageType.SubType.MESSAGE_CHAT_RICHTEXT.mainType
                        srcSubType=MessageType.SubType.MESSAGE_CHAT_RICHTEXT.value
                    }
                }else{
                    last[0]
                }
                lastElement.apply {
                    type="text"
                    mid=msg.mid
                    quote = "text"
                    // quoteText has to be copied before text is rewritten; otherwise it would
                    // include the name and the divider.
                    quoteText = text
                    text= "$fName $text \n-------------------------\n"
                    timestamp = msg.millisTimestamp
                }
                newElementList.add(lastElement)
            }


        }
    }

}

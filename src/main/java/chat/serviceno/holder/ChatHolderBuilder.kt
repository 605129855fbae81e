/*
 * Builds RecyclerView view holders for chat list rows from an integer item type. Call setParent
 * and setItemType on a builder (plus setRecycledViewPool for multi rows), then createHolder
 * inflates the row layout and, for bubble rows, attaches a content holder that fills the bubble.
 * Types whose magnitude is at least TYPE_TEXT_RECEIVED become bubbles, with the sign choosing the
 * side; every other type maps to a dedicated holder or a notice row. A registry shared across the
 * process and filled by register supplies the content holder class and layout for card bubbles.
 */
package chat.serviceno.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.branoro.serviceno.R
import com.branoro.serviceno.adapter.helper.MailNotifyViewHolder
import com.branoro.serviceno.adapter.helper.MiKaTextHolder
import com.branoro.serviceno.adapter.helper.MikaTLBHolder
import com.branoro.serviceno.adapter.helper.MultiViewHolder
import com.branoro.serviceno.adapter.helper.SNChatViewHolder
import com.branoro.serviceno.adapter.helper.SingleViewHolder
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.drarezo.session.widget.ChatBubbleLayout
import java.util.HashMap
import kotlin.math.absoluteValue

/**
 * 聊天界面 Holder 构建器
 **/
class ChatHolderBuilder {
    companion object {

        /**
         * Registry keyed by item type, shared by every builder instance and written by register;
         * it is read only by instantiate, which createHolder calls only for card types.
         */
        private val holderClasses: HashMap<Int, Class<*>> = hashMapOf()
        private val layoutResIds: HashMap<Int, Int> = hashMapOf()

        /**
         * Creates the registered content holder through its public no-argument constructor and
         * inflates its registered layout into parent. Any failure inside runCatching yields null
         * and leads to the unknown-type fallback below. Failures include a type with no layout
         * (the !! throws), a class without that constructor, or a class that is not a
         * ContentHolder.
         */
        private fun instantiate(schemeIndex: Int, parent: ViewGroup): ContentHolder {
            val holderClz = holderClasses[schemeIndex]
            if (holderClz != null) {
                val contentHolder = kotlin.runCatching {
                    val instance = holderClz.getConstructor().newInstance() as ContentHolder
                    instance.createContent(parent,
                            layoutResIds[schemeIndex]!!
                    )
                    instance
                }.getOrNull()
                if (contentHolder != null) return contentHolder
            }

            // Unregistered or failed holder types fall back to the unknown-type holder
            return  UnknownContentHolder().createContent(parent, R.layout.sn_chat_text_content)
        }

        /**
         * Registering the same type again replaces both its class and its layout.
         */
        @JvmStatic
        fun <T : ContentHolder> register(type: Int, holderClz: Class<T>, @LayoutRes layoutResId: Int) {
            holderClasses[type] = holderClz
            layoutResIds[type] = layoutResId
        }
    }

    /**
     * Must be set through setParent before createHolder, which dereferences it with !!.
     */
    private var parent: ViewGroup? = null
    /**
     * Defaults to 0, which createHolder renders as a notice row.
     */
    private var itemType: Int = 0
    /**
     * Handed only to MultiViewHolder and may stay null.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?): ChatHolderBuilder {
        this.recycledViewPool = recycledViewPool
        return this
    }

    fun setParent(parent: ViewGroup): ChatHolderBuilder {
        this.parent = parent
        return this
    }

    fun setItemType(itemType: Int): ChatHolderBuilder {
        this.itemType = itemType
        return this
    }

    fun createHolder(): SNChatViewHolder {
        val inflater = LayoutInflater.from(parent!!.context)
        // Bubble rows cover received (positive) and sent (negative) types whose magnitude is 100
        // or more. For example, -101 has magnitude 101, so it takes this branch and, being
        // negative, gets the right-hand layout.
        when {
            (itemType.absoluteValue >= ChatItemType.TYPE_TEXT_RECEIVED) -> {
                val view = inflater.inflate(when {
                    itemType > 0 -> R.layout.sn_chat_list_left_cell_item
                    else -> R.layout.sn_chat_list_right_cell_item
                }, parent, false)
                val holder = SNChatViewHolder(view)
                // Content holders inflate into the cell's bubble container, not into the list
                // parent.
                val contentView = holder.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout)
                when (itemType) {
                    ChatItemType.TYPE_TEXT_SENT, ChatItemType.TYPE_TEXT_RECEIVED -> {
                        holder.setContentHolder(TextContentHolder().createContent(contentView, R.layout.sn_chat_text_content))
                    }
                    ChatItemType.TYPE_IMAGE_SENT, ChatItemType.TYPE_IMAGE_RECEIVED -> {
                        holder.setContentHolder(ImageContentHolder().createContent(contentView, R.layout.sn_chat_image_content))
                    }
                    ChatItemType.TYPE_CARD_SENT, ChatItemType.TYPE_CARD_RECEIVED -> {
                        holder.setContentHolder(instantiate(itemType, contentView))
                    }
                    else -> {
                        // Any other type whose magnitude is 100 or more, such as 103 or -150,
                        // still gets a bubble, but with unknown-type content.
                        holder.setContentHolder(UnknownContentHolder().createContent(contentView, R.layout.sn_chat_text_content))
                    }
                }
                return holder
            }
            else -> {
                // Types below magnitude 100 arrive here, including negative ones such as -5 and
                // the default 0. Unmatched values such as TYPE_RESERVED_18 get the notice layout
                // with no content holder.
                return when (itemType) {
                    ChatItemType.TYPE_SINGLE -> SingleViewHolder(inflater.inflate(R.layout.sn_chat_single_item, parent, false))
                    ChatItemType.TYPE_MULTI -> MultiViewHolder(inflater.inflate(R.layout.sn_chat_multi_item, parent, false), recycledViewPool)
                    ChatItemType.TYPE_TODO -> ToDoViewHolder(inflater.inflate(R.layout.sn_chat_todo_item, parent, false))
                    // TYPE_LEFT_TEXT and TYPE_LEFT_TEXT_ALT build identical rows.
                    ChatItemType.TYPE_LEFT_TEXT -> SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item, parent, false))
                        .also {
                            it.setContentHolder(MiKaTextHolder().createContent(it.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout), R.layout.sn_chat_text_content))
                       }
                    ChatItemType.TYPE_LEFT_TEXT_ALT -> SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item, parent, false))
                        .also {
                            it.setContentHolder(MiKaTextHolder().createContent(it.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout), R.layout.sn_chat_text_content))
                        }
                    ChatItemType.TYPE_LEFT_IMAGE -> SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item, parent, false))
                        .also {
                            // Left image rows use CardContentHolder with the image content layout.
                            it.setContentHolder(CardContentHolder().createContent(it.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout), R.layout.sn_chat_image_content))
                        }
                    ChatItemType.TYPE_MIKA_TLB -> SNChatViewHolder(inflater.inflate(R.layout.sn_chat_list_left_cell_item, parent, false))
                        .also {
                            it.setContentHolder(MikaTLBHolder().createContent(it.itemView.findViewById<ChatBubbleLayout>(R.id.bubble_layout), R.layout.sn_chat_mika_tlb_content))
                        }
                    // Default and notice rows are a plain SNChatViewHolder with no content holder
                    // attached.
                    ChatItemType.TYPE_DEFAULT, ChatItemType.TYPE_NOTICE -> SNChatViewHolder(inflater.inflate(R.layout.sn_chat_notice_item, parent, false))
                    ChatItemType.TYPE_MAIL_NOTIFY -> MailNotifyViewHolder(inflater.inflate(R.layout.sn_chat_mail_notify_item, parent, false))
                    else -> SNChatViewHolder(inflater.inflate(R.layout.sn_chat_notice_item, parent, false))
                }
            }
        }
    }
}

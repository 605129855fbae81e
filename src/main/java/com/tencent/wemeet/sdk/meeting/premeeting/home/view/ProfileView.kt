/*
 * Renders a profile screen from maps pushed by a StatefulViewModel of type 44 and reports user
 * taps back to it as numeric handle codes. Once the view model is attached the view sends
 * handle(0), and VMProperty callbacks then deliver data. The main UI map fans out to the header,
 * logout button, personal meeting code, business card, practice-center cards, menu list and
 * switch-identity button. Menu rows are rebuilt into mProfileList on every list bind, and their
 * click and long-press listeners are keyed by cell_type. Card images with no local file yet are
 * tagged with their URL and parked until a later load-success callback supplies the downloaded
 * path.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.ModuleViewFactoryImpl
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmProfileViewBinding
import com.tencent.wemeet.sdk.ktextensions.getDp
import com.tencent.wemeet.sdk.loginutlis.AuthController
import com.tencent.wemeet.sdk.meeting.inmeeting.BeautifulCodeUtil
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.HelpCenterActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MessageMenu
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.EngineType
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageEngineWrapper
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.MenuView
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setMarginRight
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The view is its own click and long-click listener, so one onClick routes every fixed view by its
 * id. Menu rows get separate lambdas in onBindProfileList.
 */
@WemeetModule("app")
class ProfileView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(
    context,
    attributeSet
),
    View.OnClickListener, View.OnLongClickListener,
    MVVMView<StatefulViewModel> {

    companion object {
        const val TAG = "ProfileView"
        /**
         * Fraction of screen width used by resizeSPIfNeeded: the nickname shrinks once the width
         * left beside it drops below 40% of the screen.
         */
        const val MIN_BOUND = 0.4
        /**
         * Compared with each practice-center entry's config_id: 1 fills clPracticeCenter, 2 fills
         * clRecommend, and other ids are ignored.
         */
        const val CONFIG_ID_PRACTICE = 1L
        const val CONFIG_ID_SHARE_TO_OTHER = 2L
        /**
         * Values of tip_icon in the pmi map, read by onBindPersonalMeetingCode.
         */
        const val ICON_NEW = 1
        const val ICON_FREE = 2
        const val ICON_NONE = 0
    }

    private var hasShownUpdateDialog: Boolean = false

    /**
     * Rebuilt from scratch on every onBindProfileList and handed to rvProfileItems as its item
     * list.
     */
    private var mProfileList: MutableList<MenuView.MenuItem> = mutableListOf()
    /**
     * Set by onBindProfile. While it is true, taps on the wechat row do nothing.
     */
    private var mIsBindWechat: Boolean = false

    /**
     * ImageViews waiting for a static image download. Each one's tag holds the URL that
     * onBindUIConfigImageLoadSuccess matches against.
     */
    private val mImageViewForLoadListener = arrayListOf<ImageView>()
    /**
     * Same role as the list above, but the views here are loaded as GIFs when their file arrives.
     */
    private val mImageViewForGifLoadListener = arrayListOf<ImageView>()

    /**
     * Copy of the last header map. It stays null until the first header bind, and the name-row
     * long press reads it.
     */
    private var headerParam: Variant.Map? = null

    /**
     * Turns one entry of the list array into a MenuItem. Full rows copy every display field and
     * derive viewId from cell_type; for example, cell_type 7 gets profile_item_settings. A
     * cell_type of 0 adds a bare MenuItem(1) with no fields copied.
     */
    private fun addItem(itemData: Variant.Map) {
        // cell_type 0 gets menu style 1, cell_type 11 (check update) style 2, all others style 0
        val itemType: Int
        if (itemData.getInt("cell_type") == 0) {
            itemType = 1
        } else if (itemData.getInt("cell_type") == 11) {
            itemType = 2
        } else {
            itemType = 0
        }
        when (itemType) {
            0 -> {
                mProfileList.add(MenuView.MenuItem(0).apply {
                    this.cellType = itemData.getInt("cell_type")
                    this.labelStr = itemData.getString("title")
                    // When the text key is missing, the content becomes an empty string rather
                    // than staying unset.
                    this.content = if (itemData.has("text")) itemData.getString("text") else ""
                    // The color is applied only when text_color is present and non-empty;
                    // otherwise contentColor keeps the MenuItem's own default.
                    if (itemData.has("text_color") && !TextUtils.isEmpty(itemData.getString("text_color"))) this.contentColor =
                        itemData.getString("text_color").toColorOrDefault()
                    this.hasRedDot = itemData.getBoolean("red_dot")
                    // is_new is touched only when the key exists, so the item's default value
                    // survives otherwise.
                    if (itemData.has("is_new")) {
                        this.isNew = itemData.getBoolean("is_new")
                    }
                    this.isClickable = itemData.getBoolean("can_click")
                    this.url = if (itemData.has("url")) itemData.getString("url") else ""
                    if (itemData.has("red_dot_path")) this.redDotPath =
                        itemData.getString("red_dot_path")
                    if (itemData.has("tip_icon")) {
                        this.tipIcon = itemData.getInteger("tip_icon")
                    }
                    // The pair holds the menu title and the text to copy. copyMenuItemToClipboard
                    // reads only the second element.
                    if (itemData.has("longpress_action")) {
                        val longPressAction = itemData.getMap("longpress_action")
                        longPressAction?.let {
                            this.longpressContent = Pair(
                                first = it.getString("title"),
                                second = it.getString("copy_content")
                            )
                        }
                    }
                    // Cell types with no case here, such as 13, 20, 21, 22 and 23, get viewId 0.
                    this.viewId = when (this.cellType) {
                        1 -> R.id.profile_item_phone
                        2 -> R.id.profile_item_email
                        3 -> R.id.profile_item_wechat
                        5 -> R.id.profile_item_sharetoother
                        6 -> R.id.profile_item_password
                        7 -> R.id.profile_item_settings
                        9 -> R.id.profile_item_aboutus
                        10 -> R.id.profile_item_feedback
                        12 -> R.id.profile_item_onlineservice
                        14 -> R.id.profile_item_helpcenter
                        15 -> R.id.profile_item_webaccount_center
                        17 -> R.id.profile_item_personal_meetingid
                        else -> 0
                    }
                })
            }
            1 -> {
                mProfileList.add(MenuView.MenuItem(1))
            }
            2 -> {
                // The check-update row copies fewer fields: it gets no url, tip icon or long-press
                // content, and its viewId is fixed.
                mProfileList.add(MenuView.MenuItem(2).apply {
                    this.cellType = itemData.getInt("cell_type")
                    this.labelStr = itemData.getString("title")
                    this.content = if (itemData.has("text")) itemData.getString("text") else ""
                    if (itemData.has("text_color") && !TextUtils.isEmpty(itemData.getString("text_color"))) this.contentColor =
                        itemData.getString("text_color").toColorOrDefault()
                    this.hasRedDot = itemData.getBoolean("red_dot")
                    this.isClickable = itemData.getBoolean("can_click")
                    this.viewId = R.id.profile_item_checkupgrade
                })
            }
        }
    }

    /**
     * Does nothing when the item has no long-press pair. Otherwise it copies the pair's second
     * value as a string.
     */
    fun copyMenuItemToClipboard(menuItem: MenuView.MenuItem) {
        val copyContent = menuItem.longpressContent?.second ?: return
        ClipboardUtil.copyTextToClipboard(context, copyContent.toString())
    }

    // phone, email and wechat cells support copying on long press
    private val longClickList: List<Int> by lazy {
        listOf(1, 2, 3)
    }

    /**
     * Runs in the constructor. The two-argument inflate attaches the layout under this view, so
     * the views that initClickListener later finds by id already exist.
     */
    val binding: WmProfileViewBinding = WmProfileViewBinding.inflate(LayoutInflater.from(context), this)

    @VMProperty(name = 441900)
    fun onBindProfile(data: Variant.Map) {
        // Only the wechat binding flag is taken from this map; it decides whether a wechat row tap
        // starts authorization.
        mIsBindWechat = data.getBoolean("is_bind_wechat")
    }

    @VMProperty(name = 239959)
    fun onBindSwitchIdentityBtnVisible(visible: Boolean) {
        // The arrow mirrors the button's visibility. onBindSwitchIdentityBtn sets the same pair,
        // so whichever callback runs last wins.
        binding.btnSwitchIdentity.visibility = if (visible) View.VISIBLE else View.GONE
        binding.switchArrow.visibility = binding.btnSwitchIdentity.visibility

    }

    @VMProperty(name = 442102)
    fun onBindUIConfigImageLoadSuccess(data: Variant.Map) {
        val url = data.getString("url")
        val path = data.getString("path")
        if (url.isBlank() || path.isBlank()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "image load result wrong url:$url path:$path",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }
        val engine = ImageEngineWrapper.createImageLoader(EngineType.Glide)
        for (i in mImageViewForLoadListener) {
            if (i.tag == url) {
                engine.loadImage(
                    getActivity().application,
                    "file://$path",
                    ImageTarget(i, 0)
                )
            }
        }
        for (i in mImageViewForGifLoadListener) {
            if (i.tag == url) {
                engine.loadAsGifImage(
                    getActivity().application,
                    "file://$path",
                    ImageTarget(i, 0)
                )
            }
        }
    }

    @VMProperty(name = 442100)
    fun onBindUIData(data: Variant.Map) {
        // Each section is bound only when its map is present. A missing section leaves that part
        // of the screen as it was.
        data.getMap("header")?.let {
            onBindHeader(it)
        }
        data.getMap("logout_btn")?.let {
            onBindLogOutBtn(it)
        }
        data.getMap("pmi")?.let {
            onBindPersonalMeetingCode(it)
        }
        // Card visibility follows only whether the key exists, and it is set before the card's
        // content is bound.
        binding.clBusinessCardInfo.setVisible(data.has("business_card"))
        data.getMap("business_card")?.let {
            onBindBusinessCard(it)
        }
        // practice_center_list and list are read without a has() check, unlike the optional maps
        // above.
        onBindPracticeCenter(data.get("practice_center_list").asList().copy())
        onBindProfileList(data.get("list").asList())
        // Visibility is set after binding, from the presence of the pmi key alone.
        binding.clPersonalMeetingCode.visibility =
            if (data.has("pmi")) View.VISIBLE else View.GONE

        data.getMap("switch_identity_btn")?.let {
            onBindSwitchIdentityBtn(it)
        }
    }

    /**
     * Logs the raw map, then sets the title and whether the card reacts to taps.
     */
    private fun onBindBusinessCard(it: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "business_card: data=$it",
            null, "unknown_file", "unknown_method", 0
        )
        binding.tvProfileBusinessCard.text = it.getString("title")
        binding.clBusinessCardInfo.isClickable = it.getBoolean("can_click")
    }

    private fun onBindSwitchIdentityBtn(param: Variant.Map) {
        binding.btnSwitchIdentity.text = param.getString("title")
        binding.btnSwitchIdentity.visibility =
            if (param.getBoolean("visible")) View.VISIBLE else View.GONE
        binding.newAccountText.text = param.getString("sub_title")

        binding.switchArrow.visibility = binding.btnSwitchIdentity.visibility
    }

    /**
     * tip_icon 0 or any unknown value hides the badge. A value of 1 shows the new-version drawable
     * and 2 shows the free drawable.
     */
    private fun onBindPersonalMeetingCode(it: Variant.Map) {
        binding.tvPersonalMeetingCodeTitle.text = it.getString("title")
        when (it.getInt("tip_icon")) {
            ICON_NONE -> binding.ivNewVersion.visibility = GONE
            ICON_NEW -> {
                binding.ivNewVersion.visibility = VISIBLE
                binding.ivNewVersion.setImageResource(R.drawable.wm_new_version)
            }
            ICON_FREE -> {
                binding.ivNewVersion.visibility = VISIBLE
                binding.ivNewVersion.setImageResource(R.drawable.wm_pim_free)
            }
            else -> binding.ivNewVersion.visibility = GONE
        }

        binding.tvPersonalMeetingCode.text = it.getString("text")
        binding.tvPersonalMeetingCode.setTextColor(it.getString("text_color").toColorOrDefault())
        // Receives the whole pmi map together with the code's text view.
        BeautifulCodeUtil.updateBeautifulCodePic(binding.tvPersonalMeetingCode, it)
        binding.clPersonalMeetingCode.isClickable = it.getBoolean("can_click")
    }

    /**
     * Clears and refills mProfileList, pushes it to the menu view, then reinstalls both listeners.
     * Each listener receives the tapped MenuItem, so it always works on the current list's data.
     */
    private fun onBindProfileList(itemSrc: Variant.List) {
        mProfileList.clear()
        // Iterates over a copy of the incoming list.
        itemSrc.copy().forEach {
            addItem(it.asMap())
        }
        binding.rvProfileItems.setMenuItems(mProfileList)

        // Only cell types 1 to 3 react to a long press. A message menu is anchored on the row's
        // child view, and choosing type 1 copies that item's copy_content.
        binding.rvProfileItems.setItemOnLongClickListener { pos, menuItem ->
            if (longClickList.contains(menuItem.cellType)) {
                val itemView = binding.rvProfileItems.getChildAt(pos)
                MessageMenu.showMessageMenu(itemView, 1, object : MessageMenu.OnMenuListener {
                    override fun onMenuItemClick(type: Int) {
                        if (type == 1) {
                            copyMenuItemToClipboard(menuItem)
                        }
                    }
                })
            }
        }
        // Each case runs only when the row is clickable and maps the cell type to a handle code;
        // for example, a tap on cell type 7 sends handle(8). Cell types without a case, such as 4,
        // 8, 15 or 17, do nothing here.
        binding.rvProfileItems.setItemOnClickListener { pos, menuItem ->
            when(menuItem.cellType){
                // phone
                1 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(3)
                    }
                }
                // email
                2 ->{
                    if(menuItem.isClickable) {
                        getViewModel().handle(4)
                    }
                }
                // wechat
                3 ->{
                    // Starts wechat authorization only while no account is bound. The returned
                    // auth code goes to the view model under handle(15).
                    if (!mIsBindWechat && menuItem.isClickable) {
                        AuthController.withView(this)
                            .byWeChat()
                            .login {
                                getViewModel().handle(15, Variant.ofMap("auth_code" to it.authCode))
                            }
                    }
                }
                // share to others
                5 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(6)
                    }
                }
                // password
                6 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(7)
                    }
                }
                // settings
                7 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(8)
                    }
                }
                // about us
                9 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(12)
                    }
                }
                // feedback
                10 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(19)
                        // handle(19) is sent before the url check, so the view model is notified
                        // even when the row has no url to open.
                        val url = menuItem.url ?: return@setItemOnClickListener
                        GestureUIWebViewActivity.openUrl(getActivity(), url, true)
                    }
                }
                // check update
                11 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(18)
                        // If the child at pos is not a CheckUpdateView, the listener returns after
                        // handle(18) has already been sent.
                        val checkView = binding.rvProfileItems.getChildAt(pos) as? CheckUpdateView
                            ?: return@setItemOnClickListener
                        checkView.onClick()
                    }
                }
                // online service
                12 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(13)
                    }
                }
                13 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(24)
                    }
                }
                // help center
                14 ->{
                    if(menuItem.isClickable){
                        // Sends the same code as feedback, then opens HelpCenterActivity for
                        // result 10003. The url is passed as docs_list_url and the row label as
                        // subject.
                        getViewModel().handle(19)
                        val url = menuItem.url ?: return@setItemOnClickListener
                        val intent = Intent(getActivity(), HelpCenterActivity::class.java)
                        intent.putExtra("docs_list_url", url)
                        intent.putExtra("subject", menuItem.labelStr?.toString())
                        intent.putExtra("show_sub_title", false)
                        intent.putExtra("useWebTitle", true)
                        intent.putExtra("only_fix_first_page_title", true)
                        getActivity().startActivityForResult(intent, 10003)
                    }
                }
                20 ->{
                    if(menuItem.isClickable){
                        // The page opens first and the view model is told afterwards. If the item
                        // has no url, only handle(26) happens.
                        menuItem.openGestureUIWebView(getActivity())
                        getViewModel().handle(26)
                    }
                }
                21 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(27)
                    }
                }
                22 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(28)
                    }
                }
                23 ->{
                    if(menuItem.isClickable){
                        getViewModel().handle(30)
                    }
                }
            }
        }

    }

    /**
     * Opens the item's url in GestureUIWebViewActivity with the label as the extra string
     * argument. It does nothing when url is null.
     */
    private fun MenuView.MenuItem.openGestureUIWebView(activity: Activity) {
        url?.let {
            GestureUIWebViewActivity.openUrl(
                activity,
                url!!,
                true,
                labelStr.toString()
            )
        }
    }

    /**
     * Logs the list, shows the parting line when there are two or more entries, and sets the card
     * padding. It then clears both waiting lists and routes each entry to its card by config_id.
     */
    private fun onBindPracticeCenter(param: Variant.List) {

        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "$param",
            null, "unknown_file", "unknown_method", 0
        )
        // Runs before setMiddleItemPadding, which hides the line again when both cards use
        // item_ui_style 1.
        if (param.sizeDeprecated() > 1) {
            binding.vPartingLine.visibility = View.VISIBLE
        }
        setMiddleItemPadding(param)

        // Cleared before the cards re-register their views, so repeated binds don't stack
        // duplicate entries.
        mImageViewForLoadListener.clear()
        mImageViewForGifLoadListener.clear()
        param.forEach {
            it.asMap().run {
                val configId = getInteger("config_id")
                val itemUiStyle = getInteger("item_ui_style")

                val itemMiddleView = findViewById<View>(R.id.clPracticeCenter)
                val itemRecommendView = findViewById<View>(R.id.clRecommend)
                when (configId) {
                    CONFIG_ID_PRACTICE -> showItemByTemplateId(itemUiStyle, this, itemMiddleView)
                    CONFIG_ID_SHARE_TO_OTHER -> showItemByTemplateId(
                        itemUiStyle,
                        this,
                        itemRecommendView
                    )
                }
            }
        }
    }

    /**
     * A card counts only if its item_ui_style is 1. With both such cards, the middle card gets top
     * 4dp and bottom 7dp, the recommend card gets top 7dp and bottom 4dp, and the parting line is
     * hidden. A lone middle card gets 4dp over 14dp; a lone recommend card gets 14dp over 4dp.
     * With neither, padding is untouched.
     */
    private fun setMiddleItemPadding(param: Variant.List) {
        var isHasMiddleItem = false
        var isHasRecommendItem = false
        param.forEach {
            it.asMap().run {
                val isBgImgType = 1L == getInteger("item_ui_style")
                val configId = getInteger("config_id")
                if (CONFIG_ID_PRACTICE == configId && isBgImgType) {
                    isHasMiddleItem = true
                } else if (CONFIG_ID_SHARE_TO_OTHER == configId && isBgImgType) {
                    isHasRecommendItem = true
                }
            }

        }
        val side = 16.getDp()
        val upDownPaddingBig = 14.getDp()
        val upDownPaddingSmall = 4.getDp()
        val upPaddingSmall = 7.getDp()

        val itemMiddleView = findViewById<View>(R.id.clPracticeCenter)
        val itemRecommendView = findViewById<View>(R.id.clRecommend)

        if (isHasMiddleItem && isHasRecommendItem) {
            binding.vPartingLine.visibility = View.GONE
            itemMiddleView.setPadding(side, upDownPaddingSmall, side, upPaddingSmall)
            itemRecommendView.setPadding(side, upPaddingSmall, side, upDownPaddingSmall)
        } else if (isHasMiddleItem) {
            itemMiddleView.setPadding(side, upDownPaddingSmall, side, upDownPaddingBig)
        } else if (isHasRecommendItem) {
            itemRecommendView.setPadding(side, upDownPaddingBig, side, upDownPaddingSmall)
        }
    }

    /**
     * Makes the card visible and sets its three texts. Style 1 shows a full background image with
     * white text and removes the card's background. Style 2 sets a badge and a static or GIF icon.
     * Any other style gets the texts only.
     */
    private fun showItemByTemplateId(itemUiStyle: Long, data: Variant.Map, parent: View) {
        parent.visibility = View.VISIBLE
        val bgImage = parent.findViewById<ImageView>(R.id.bgImg)
        val iconImage = parent.findViewById<ImageView>(R.id.ivIcon)
        val labImage = parent.findViewById<ImageView>(R.id.ivLab)
        val tvTitle = parent.findViewById<TextView>(R.id.tvTitle)
        val tvContent = parent.findViewById<TextView>(R.id.tvDesc)
        val tvAction = parent.findViewById<TextView>(R.id.tvAction)
        tvTitle.text = data.getString("title")
        tvContent.text = data.getString("description")
        tvAction.text = data.getString("btnTitle")

        // Missing keys become empty strings, so the later isBlank checks treat them as absent.
        val iconUrl = if (data.has("icon_url")) data.getString("icon_url") else ""
        val iconDynamicUrl =
            if (data.has("icon_dynamic_url")) data.getString("icon_dynamic_url") else ""
        val iconPath = if (data.has("path")) data.getString("path") else ""
        val iconDynamicPath = if (data.has("dynamic_path")) data.getString("dynamic_path") else ""

        if (itemUiStyle == 1L) {
            labImage.visibility = View.GONE
            iconImage.visibility = View.GONE
            bgImage.visibility = View.VISIBLE

            // With no local file, the image view is tagged with its URL and parked for the
            // load-success callback. Otherwise the file loads now with a default-background
            // placeholder.
            if (iconPath.isBlank()) {
                bgImage.tag = iconUrl
                mImageViewForLoadListener.add(bgImage)
            } else {
                GlideLoader.loadImageWhitPlaceHolder(
                    getActivity().application,
                    "file://$iconPath",
                    ImageTarget(bgImage, R.drawable.wm_item_default_bg)
                )
            }
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.wm_white))
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.wm_white))

            tvAction.setTextColor(ContextCompat.getColor(context, R.color.wm_white))
            tvAction.setBackgroundResource(R.drawable.wm_bg_profile_practice_center_text_bg_round)
            // Both the end and right margins are set to the same 12dp.
            tvAction.setMarginEnd(DimenUtil.dp2px(12f))
            tvAction.setMarginRight(DimenUtil.dp2px(12f))
            parent.background = null
        } else if (itemUiStyle == 2L) {
            // tip_icon 1 or 2 selects the hot badge and 3 selects the new badge. Other values
            // leave whatever drawable labImage already had.
            when (data.getInteger("tip_icon")) {
                1L, 2L -> {
                    labImage.setImageResource(R.drawable.wm_lab_hot_en)
                }
                3L -> {
                    labImage.setImageResource(R.drawable.wm_lab_new)
                }
            }


            // A missing icon_type becomes -1, which routes the card to the static icon branch.
            val iconType = if (data.has("icon_type")) data.getInteger("icon_type") else -1L
            // The GIF path is taken only with a non-empty dynamic URL and icon_type 2.
            if (iconDynamicUrl.isNotEmpty() && 2L == iconType) {
                if (iconDynamicPath.isBlank()) {
                    iconImage.tag = iconDynamicUrl
                    mImageViewForGifLoadListener.add(iconImage)
                } else {
                    GlideLoader.loadAsGifImage(
                        getActivity().application,
                        "file://$iconDynamicPath",
                        ImageTarget(iconImage, R.drawable.wm_icon_default_bg)
                    )
                }
            } else {
                if (iconPath.isBlank()) {
                    iconImage.tag = iconUrl
                    mImageViewForLoadListener.add(iconImage)
                } else {
                    GlideLoader.loadImageWhitPlaceHolder(
                        getActivity().application,
                        "file://$iconPath",
                        ImageTarget(iconImage, R.drawable.wm_icon_default_bg)
                    )
                }
            }
        }
    }

    private fun onBindLogOutBtn(param: Variant.Map) {
        binding.btnProfileLogout.text = param.getString("title")
    }

    /**
     * The copy is stored for the name-row long press. Resizing runs right after the nickname text
     * is set, but it reads the width from the latest layout pass.
     */
    private fun onBindHeader(headerParam: Variant.Map) {
        binding.tvProfileNickname.text = headerParam.getString("nick_name")
        binding.tvProfileNickname.setTextColor(headerParam.getString("nick_name_color").toColorOrDefault())

        this.headerParam = headerParam.copy()
        resizeSPIfNeeded()
        binding.tvProfileNickname.isEnabled = headerParam.getBoolean("nick_name_can_click")
        binding.ivProfileRightArrow.visibility =
            if (headerParam.getBoolean("can_click")) View.VISIBLE else View.GONE
        binding.clProfileNameItem.isEnabled = headerParam.getBoolean("can_click")
        binding.ivProfileAvatar.isEnabled = headerParam.getBoolean("can_click")
        binding.tvCorpName.visibility =
            if (headerParam.getBoolean("corp_name_visible")) View.VISIBLE else View.GONE
        binding.tvCorpName.text = headerParam.getString("corp_name")
        binding.tvCorpName.setTextColor(headerParam.getString("corp_name_color").toColorOrDefault())

        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "pay_tag_visible = ${headerParam.getBoolean("pay_tag_visible")}",
            null, "unknown_file", "unknown_method", 0
        )
        //account pay info view
        var accountPayInfoView =
            findViewById<View>(R.id.aivProfileCardInfo)
        if (accountPayInfoView == null) {
            ModuleViewFactoryImpl.install(
                context, binding.aivProfileCardInfoStub, "com.tencent.wemeet.module.account.view.AccountPayInfoView"
            )
            accountPayInfoView = findViewById(R.id.aivProfileCardInfo)
        }
        accountPayInfoView?.let {
            // Only when the installed view has the expected class name is every declared
            // setActionFrom method called with 0 through reflection.
            if (it.javaClass.canonicalName == "com.tencent.wemeet.module.account.view.AccountPayInfoView") {
                it.javaClass.declaredMethods.filter {
                    it.name == "setActionFrom"
                }.forEach {
                    it.invoke(accountPayInfoView, 0)
                }
            }
        }

        updatePayTagImage(headerParam)
    }

    /**
     * Example: on a 1080px screen the bound is 432px, so a nickname wider than 648px gets the 16dp
     * text size in pixels. A width of 0, before the first layout, never triggers the resize, and
     * nothing here enlarges the text again.
     */
    private fun resizeSPIfNeeded() {
        val screenWidth = AppGlobals.application.resources.displayMetrics.widthPixels
        val tipViewWidth = binding.tvProfileNickname.width

        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "tvProfileNickname width = $tipViewWidth,Screen width = $screenWidth",
            null, "unknown_file", "unknown_method", 0
        )
        if (screenWidth - tipViewWidth < (screenWidth.times(MIN_BOUND))) {
            binding.tvProfileNickname.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.wm_textSize16dp))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Listeners are attached here because the binding's views were already inflated in the
        // constructor.
        initClickListener()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMView>.onViewModelAttached(vm)

        // handle(0) is sent after the base attach, so the view model is connected before it is
        // asked for data.
        vm.handle(0)
    }

    override val viewModelType: Int get() = 44

    private fun initClickListener() {
        // Every fixed target uses a throttled click listener. Only the name row also gets a
        // long-click listener.
        binding.btnProfileLogout.setOnThrottleClickListener(this)
        binding.ivProfileAvatar.setOnThrottleClickListener(this)
        binding.clProfileNameItem.setOnThrottleClickListener(this)
        binding.clProfileNameItem.setOnLongClickListener(this)
        binding.tvProfileNickname.setOnThrottleClickListener(this)
        binding.clPersonalMeetingCode.setOnThrottleClickListener(this)
        binding.btnSwitchIdentity.setOnThrottleClickListener(this)
        //practice center
        val itemMiddleView = findViewById<View>(R.id.clPracticeCenter)
        val itemRecommendView = findViewById<View>(R.id.clRecommend)
        itemMiddleView.setOnThrottleClickListener(this)
        itemRecommendView.setOnThrottleClickListener(this)

        binding.clBusinessCardInfo.setOnThrottleClickListener(this)
    }

    /**
     * The avatar and the name row share handle(1). The recommend card sends 6, the same code as
     * the share-to-others row, and the practice card sends 24, the same code as cell type 13.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnProfileLogout -> {
                getViewModel().handle(14)
            }
            R.id.ivProfileAvatar, R.id.clProfileNameItem -> {
                getViewModel().handle(1)
            }
            R.id.tvProfileNickname -> {
                getViewModel().handle(16)
            }
            R.id.clPersonalMeetingCode -> {
                getViewModel().handle(22)
            }
            R.id.btnSwitchIdentity -> {
                getViewModel().handle(23)
            }
            R.id.clPracticeCenter -> {
                getViewModel().handle(24)
            }
            R.id.clRecommend -> {
                getViewModel().handle(6)
            }
            R.id.clBusinessCardInfo -> {
                getViewModel().handle(29)
            }

        }
    }

    /**
     * Copies copy_content from the most recently bound header. Returns true for the name row, so
     * the long press is consumed there.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v?.id == R.id.clProfileNameItem) {
            MessageMenu.showMessageMenu(binding.clProfileNameItem, 1, object : MessageMenu.OnMenuListener {
                override fun onMenuItemClick(type: Int) {
                    if (type == 1) {
                        headerParam?.getMap("longpress_action")?.let {
                            ClipboardUtil.copyTextToClipboard(context, it.getString("copy_content"))
                        }
                    }
                }
            })
        }
        return v?.id == R.id.clProfileNameItem
    }

    /**
     * Resets the name row to a white background before the visibility check, so a team-edition
     * background from an earlier bind does not stay. pay_tag 2 shows the enterprise icon, 11 adds
     * the team background and icon, and any other tag loads pay_tag_icon by URL.
     */
    private fun updatePayTagImage(headerParam: Variant.Map) {
        val payTagVisible = headerParam.getBoolean("pay_tag_visible")
        binding.ivPayTagType.visibility = if (payTagVisible) View.VISIBLE else View.GONE
        val payTagType = headerParam.getInt("pay_tag")
        binding.clProfileNameItem.setBackgroundColor(Color.WHITE)
        if (!payTagVisible) {
            return
        }

        when (payTagType) {
            2 -> {
                binding.ivPayTagType.setImageResource(R.drawable.wm_ic_profile_account_enterprise)
            }
            11 -> {
                binding.clProfileNameItem.setBackgroundResource(R.drawable.wm_bg_team_edition)
                binding.ivPayTagType.setImageResource(R.drawable.wm_team_edition)
            }
            else -> {
                binding.ivPayTagType.setImageUrl(headerParam.getString("pay_tag_icon"))
            }
        }
    }
}

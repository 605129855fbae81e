/*
 * Builds a lazily loaded workplace screen of cards for one user tag. handleData fixes local module
 * state once, asks the server for the tag's card list, caches that list as JSON under a per-tag
 * key, and falls back to the cache when the call fails or is unsuccessful. loadData turns card
 * records into card views, and initView hands them to the scaffold. getTaskCount queries each
 * module's count URL, writes the counts to the local module table, and pushes per-module badges
 * and a total to the parent tab. EventBus events re-run these steps when modules, task counts or
 * the tag's edit mode change.
 */
package com.drarezo.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.drarezo.app.card.AbsCardView
import com.drarezo.app.card.AppGridCardViewCustom
import com.drarezo.app.card.BannerCardViewCustom
import com.drarezo.app.card.CardView
import com.drarezo.app.card.EditCardView
import com.drarezo.app.card.EmptyCardLineView
import com.drarezo.app.card.EmptyCardViewCustom
import com.drarezo.app.card.WeexCardView
import com.drarezo.app.event.TagCardEvent
import com.drarezo.base.annotation.McAspect
import com.drarezo.log.MLog
import com.drarezo.main.MainTabHelper
import com.drarezo.util.ResUtils
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.events.RefreshModuleTaskCountEvent
import com.branoro.fragment.McLazyFragment
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.event.MdEvent
import com.branoro.map.sdk.event.RefreshModuleProgressEvent
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.TagWidget
import com.branoro.map.sdk.model.UserTagInfo
import com.branoro.map.sdk.model.WidgetCard

import app.muc.relogin.LoginRetry

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.p_app_fragment_workplace_v5_custom.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.json.JSONObject

import com.drarezo.http.result.Result
import com.drarezo.mam.MamSdk

class AppFragmentCustom : McLazyFragment() {

    /**
     * Kept so that a TagCardEvent can later remove the edit card from the scaffold; it is assigned
     * only in loadData when isEdit is 1 and userTagInfo is set.
     */
    private var editCardView: CardView? = null
    /**
     * Card views keyed by the card's cardIndex. loadData clears and rebuilds it, and
     * RefreshModuleEvent walks it to reload app grids.
     */
    private val absCardViewMap = HashMap<Int, AbsCardView>()
    private var configId: String? = null
    /**
     * When 1, loadData appends the edit card. It is seeded from userTagInfo, then overwritten by
     * the server result and by TagCardEvent.
     */
    private var isEdit: Int = 0
    private var userTagInfo: UserTagInfo? = null
    /**
     * Ids of every card of type 0 or 1, in server order, even when no view was built for the card;
     * handed to EditCardView.
     */
    private val ids = ArrayList<String>()
    /**
     * Taken from the last platform-type-1 card. Any nonzero value makes the app grid show all
     * local favorites, while 0 limits it to tagWidget.
     */
    private var isTagConfig = 1
    private var tagWidget: List<TagWidget> = ArrayList()
    private var tagIdentifier: String? = null
    /**
     * Lets handleData run the module fixState step only on its first call in this fragment
     * instance.
     */
    private var fixState = true
    /**
     * Per-identifier counts kept across refreshes, so a single-module update can recompute the
     * total over all modules.
     */
    private val taskCounts = HashMap<String, Int>()
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.p_app_fragment_workplace_v5_custom, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(view.context, com.branoro.oss.R.attr.colorPrimary))
        refresh_layout.setOnRefreshListener { }
    }

    override fun fetchData() {
        // The current value is kept only when no tag info was passed in the arguments.
        isEdit = userTagInfo?.isEdit ?: isEdit
        handleData()
        // Starts alongside the card request; initView calls it again once cards are shown.
        getTaskCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are written by newInstance and may be null.
        configId = arguments?.getString(ARG_CONFIG_ID)
        userTagInfo = arguments?.getSerializable(ARG_USER_TAG_INFO) as UserTagInfo?
    }

    /**
     * Fills an app grid from the local module table, using the mode chosen by isTagConfig.
     */
    private fun getNativeAppList(appGridCardViewCustom: AppGridCardViewCustom) {
        val moduleInfos = ArrayList<ModuleInfo>()
        // Nonzero mode: every local module that is favorite and not hidden on mobile, highest seq
        // first.
        if (isTagConfig != 0) {
            //本地所有配置
            ModuleDao.getInstance(context!!).queryAll().forEach {
                if (it.isFavorite() && !it.isMobileHidden) {
                    moduleInfos.add(it)
                }
            }
            if (moduleInfos.size > 1) {
                moduleInfos.sortByDescending {
                    it.seq
                }
            }
            appGridCardViewCustom.setData(moduleInfos)
        } else {
            // Tag mode: each tag widget is looked up by identifier, and those with no local row
            // are skipped. If none match, setData is not called and the grid keeps its earlier
            // data.
            tagWidget.forEach {
                val id = ModuleDao.getInstance(context!!).queryForIdentifier(it.widgetIdentifier)
                if (id != null) {
                    moduleInfos.add(id)
                }
            }
            if (moduleInfos.isNotEmpty()) {
                if (moduleInfos.size > 1) {
                    moduleInfos.sortByDescending {
                        it.seq
                    }
                }
                appGridCardViewCustom.setData(moduleInfos)
            }
        }
    }

    /**
     * A null or empty identifier refreshes every favorite module; otherwise only the module with
     * that identifier is refreshed.
     */
    private fun getTaskCount(identifier: String?=null) {
        Observable.fromCallable {
            val context = MapSDK.getContext()
            val timelineModuleList = if (!TextUtils.isEmpty(identifier)) {
                arrayListOf(ModuleDao.getInstance(context).queryForIdentifier(identifier))
            } else {
                ModuleDao.getInstance(context).queryForFavorite()
            }
            // The module list is flattened, GetTaskCount drops modules without a URL or with
            // rejected results, and each count is saved on the io thread. The survivors are then
            // collected into one list on the main thread.
            timelineModuleList
        }.subscribeOn(Schedulers.io())
                .concatMap { modules -> Observable.fromIterable(modules) }
                .compose(GetTaskCount())
                .doOnNext { module ->
                    ModuleDao.getInstance(context!!).updateBadgeCount(module.identifier, module.taskCount)
                }
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe({ modules ->
                    var total = 0
                    // Builds identifier-to-count pairs from the modules that returned a count.
                    var map = HashMap<String, Int>()
                    for (module in modules) {
                        total += module.taskCount
                        val identifier = module.identifier
                        map[identifier] = module.taskCount
                    }
                    scaffold?.updateBadge(map)
                    // A full refresh clears the old counts, and its total is the sum of this batch
                    // only. A single refresh merges into the stored counts and sums them all: with
                    // stored a:2 and b:3, an event for b returning 5 gives a:2 and b:5, so the
                    // total is 7.
                    if (TextUtils.isEmpty(identifier)) {
                        taskCounts.clear()
                    }
                    taskCounts.putAll(map)
                    if (!TextUtils.isEmpty(identifier)) {
                        total = taskCounts.values.sum()
                    }
                    // The total is shown on the parent tab's badge.
                    MainTabHelper.getBadge(parentFragment)?.setBadgeNumber(total)
                }, { error -> MLog.e(error) })
    }

    private fun handleData() {
        tagIdentifier = userTagInfo?.tagIdentifier
        Observable.fromCallable {
            // The emitted boolean only triggers the request that follows.
            if (fixState) {
                ModuleBean.getInstance(MapSDK.getContext()).fixState()
                fixState = false
            }
            fixState
        }.concatMap {
            MapSDK.provideMapRestClient(context).getUserTagCard(configId, tagIdentifier)
        }
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry())
                .compose(this.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        val value = result.data
                        val userCards = value.getCards()
                        isEdit = value.isEdit
                        // Cache key is "userCard_" plus the tag identifier; a null tag becomes
                        // "userCard_null" through the string template. loadCache reads the same
                        // key.
                        ConfigBean.getInstance().config("userCard_$tagIdentifier", Gson().toJson(userCards), true)
                        initView(loadData(userCards))
                    } else {
                        // Unsuccessful results and errors both fall back to the cache.
                        loadCache(tagIdentifier)
                    }
                }, {
                    loadCache(tagIdentifier)
                })
    }

    /**
     * Stops the refresh spinner, shows the cards and refreshes task counts. On an empty list or an
     * error it shows a single empty card instead.
     */
    private fun initView(observable: Observable<ArrayList<CardView>>) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ cardViews ->
            refresh_layout.isRefreshing = false
            if (cardViews.size > 0) {
                scaffold?.setData(cardViews)
                getTaskCount()
            } else {
                cardViews.add(EmptyCardViewCustom(this, R.layout.p_app_empty_card_view))
                scaffold?.setData(cardViews)
            }
        }, { throwable ->
            refresh_layout.isRefreshing = false
            val views = ArrayList<CardView>()
            views.add(EmptyCardViewCustom(this, R.layout.p_app_empty_card_view))
            scaffold?.setData(views)
            MLog.e(throwable.message)
        })
    }

    private fun loadCache(tagIdentifier: String?) {
        Observable.fromCallable {
            // An empty or missing entry gives an empty list, which loadData turns into the leading
            // line card plus an empty card. A JSON parse error reaches initView as an error.
            val json = ConfigBean.getInstance().get("userCard_$tagIdentifier", "", true)
            if (!TextUtils.isEmpty(json)) {
                return@fromCallable Gson().fromJson(json, Array<WidgetCard>::class.java).toMutableList()
            } else {
                return@fromCallable ArrayList<WidgetCard>()
            }
        }.subscribeOn(Schedulers.io()).compose(bindToLifecycle<List<WidgetCard>>()).subscribe({ list ->
            initView(loadData(list))
        }, { error ->
            initView(Observable.error<ArrayList<CardView>>(error))
        })
    }

    /**
     * Builds views in server order after a leading EmptyCardLineView. Type 0 with platform 1 gives
     * an app grid, type 0 with platform 2 gives a banner, and type 1 gives a widget card found by
     * widgetId. Other types are skipped entirely, ids included.
     */
    private fun loadData(userCards: List<WidgetCard>): Observable<ArrayList<CardView>> {
        val list = ArrayList<CardView>()
        val list1 = ArrayList<WidgetCard>(userCards)
        ids.clear()
        absCardViewMap.clear()
        list.add(EmptyCardLineView(this, "com.drarezo.native.EmptyCardLineView"))

        for (card in list1) {
            when (card.cardType) {
                0 -> {
                    // In tag-config mode the grid gets a freshly built ModuleInfo carrying only
                    // the grid identifier. Otherwise a local row for that identifier is required,
                    // and without it no grid is added.
                    if (1 == card.platformType) {
                        isTagConfig = card.isTagConfig
                        tagWidget = card.tagWidgets
                        // These are fragment fields, so later getNativeAppList calls, including
                        // those from RefreshModuleEvent, use the values from the last such card.
                        if (isTagConfig == 0) {
                            if (tagWidget.isNotEmpty()) {
                                val moduleInfo = ModuleInfo().apply {
                                    identifier = "com.drarezo.native.app"
                                }
                                val className = AppGridCardViewCustom(this, moduleInfo, card, isTagConfig)
                                getNativeAppList(className)
                                list.add(className)
                                absCardViewMap[card.cardIndex] = className
                            }
                        } else {
                            val moduleInfo = ModuleDao.getInstance(context!!).queryForIdentifier("com.drarezo.native.app")
                            moduleInfo?.let {
                                val className = AppGridCardViewCustom(this, it, card, isTagConfig)
                                getNativeAppList(className)
                                list.add(className)
                                absCardViewMap[card.cardIndex] = className
                            }
                        }
                    }
                    if (2 == card.platformType) {
                        val moduleInfo = ModuleDao.getInstance(context!!).queryForIdentifier("com.drarezo.native.ad")
                        moduleInfo?.let {
                            // A banner is added only when the tag identifier is set and the local
                            // ad module exists.
                            val className = if (tagIdentifier != null) {
                                BannerCardViewCustom(this, it, tagIdentifier!!)
                            } else null
                            className?.let { c ->
                                absCardViewMap[card.cardIndex] = c
                                list.add(c)
                            }

                        }
                    }
                }

                1
                -> {
                    val moduleInfo = ModuleDao.getInstance(context!!).queryForWidgetId(card.widgetId)
                    moduleInfo?.run {
                        val className = WeexCardView(this@AppFragmentCustom, moduleInfo)
                        list.add(className)
                        absCardViewMap[card.cardIndex] = className
                    }
                }

                else -> continue
            }


            // Reached for card types 0 and 1 even when the module was missing and no view was
            // added.
            ids.add(card.id)
        }
        // With no cards at all, the empty card is stored under key 0, since the map was cleared
        // and nothing else was added.
        if (list1.isEmpty()) {
            list.add(EmptyCardViewCustom(this, R.layout.p_app_empty_card_view).run {
                absCardViewMap[absCardViewMap.size] = this
                this
            })
        }
        absCardViewMap.toSortedMap()
        // The edit card always goes last.
        if (isEdit == 1) {
            if (userTagInfo != null) {
                editCardView = EditCardView(this, userTagInfo!!, configId, ids)
                list.add(editCardView!!)
            }
        }
        // The list is already built when this is called; just only wraps it.
        return Observable.just(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleProgressEvent) {
        // Only state 3 is forwarded. The state is copied onto the module before the scaffold
        // updates it.
        if (event.state == 3) {
            event.moduleInfo.state = event.state
            scaffold?.updateModule(event.moduleInfo)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The first load is covered by fetchData, so only later visible moments refresh
            // counts. Visibility is forwarded to the scaffold either way.
            if (!isFirstLoad) {
                getTaskCount()
            }
        }
        scaffold?.setUserVisibleHint(isVisibleToUser)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshModuleTaskCountEvent) {
        // Refreshes only the named module and merges its count into taskCounts.
        getTaskCount(event.identifier)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MdEvent.RefreshModuleEvent) {
        // Reloads the existing grids from the local table, then repeats the full fetch.
        for ((_, value) in absCardViewMap.entries) {
            if (value is AppGridCardViewCustom) {
                getNativeAppList(value)
            }
        }
        fetchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TagCardEvent) {
        // Only events for this fragment's tag are handled. Showing the edit card reloads the whole
        // list so loadData appends it, while hiding removes the existing card without a request.
        if (TextUtils.equals(userTagInfo?.tagIdentifier, event.tagIdentifier)) {
            isEdit = if (event.isShowEdit) 1 else 0
            if (event.isShowEdit) {
                handleData()
            } else {
                editCardView?.let {
                    scaffold?.removeData(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Turns each module with a count URL into a request and emits the module with taskCount filled
     * in. flatMap lets results arrive in any order.
     */
    inner class GetTaskCount : ObservableTransformer<ModuleInfo, ModuleInfo> {
        override fun apply(upstream: Observable<ModuleInfo>): ObservableSource<ModuleInfo> {
            return upstream.filter { module -> !TextUtils.isEmpty(module.taskCountUrl) }
                    .flatMap { module ->
                        var link = "?"
                        // A URL that already has a query string gets "&" appended, and one without
                        // gets "?".
                        if (module.taskCountUrl!!.contains(link)) {
                            link = "&"
                        }
                        val url = getTaskCountUrl(module.taskCountUrl, link)
                        MamSdk.restClient()
                                .getFromUrl(url)
                                .onErrorResumeNext(Observable.just(Result.empty<Any>()))
                                .filter { result ->
                                    MLog.i("GetTaskCount:$result")
                                    // Network errors become an empty result here. Only success or
                                    // codes 0 and 1 pass through.
                                    result.isSuccess || result.code == 1 || result.code == 0
                                }
                                .map { result ->
                                    val data = JSONObject(result.toString()).optJSONObject("data")
                                    // The result's string form is parsed as JSON. The count comes
                                    // from data.count, else data.data, else 0 when there is no
                                    // data object: data {"count":4} gives 4, data {"data":7} gives
                                    // 7.
                                    val count: Int
                                    count = if (data != null) {
                                        if (data.has("count")) {
                                            data.optInt("count")
                                        } else {
                                            data.optInt("data")
                                        }
                                    } else 0

                                    module.taskCount = count
                                    module
                                }
                    }
        }
    }

    @McAspect
    private fun getTaskCountUrl(taskCountUrl: String, link: String): String {
        return taskCountUrl + link;
    }

    companion object {
        const val ARG_CONFIG_ID = "configId"
        const val ARG_USER_TAG_INFO = "userTagInfo"

        /**
         * Stores both values in the arguments bundle, which onCreate reads back when the fragment
         * is created.
         */
        fun newInstance(configId: String?, userTagInfo: UserTagInfo?): AppFragmentCustom {
            val fragment = AppFragmentCustom()
            val args = Bundle()
            args.putString(ARG_CONFIG_ID, configId)
            args.putSerializable(ARG_USER_TAG_INFO, userTagInfo)
            fragment.arguments = args
            return fragment
        }
    }

}

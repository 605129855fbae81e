/*
 * Shows the cards from a server request as two lists in one screen: the user's own cards (in
 * order) and the other available cards. The user can move cards between the lists and reorder
 * their own. On back, any change to their own list is saved to the server. The load fetches
 * missing widget entries into the local module store first, caches the card list under a key built
 * from configId and tagIdentifier, and falls back to that cache on failure. myCards, notMyCards
 * and oldCardIds are shared by the load, the click handlers and the save; oldCardIds holds the
 * order as loaded, which is the baseline for detecting a change.
 */
package com.drarezo.app.activity

import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.UiThread
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager
import com.drarezo.app.adapter.WorkplaceCardEditAdapterCustom
import com.drarezo.app.adapter.WorkplaceCardEditAdapterCustom.CardEditViewHolder
import com.drarezo.app.adapter.WorkplaceCardEditAdapterCustom.OnClickListener
import com.drarezo.app.event.TagCardEvent
import com.drarezo.app.model.EditCardsRequestBody
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.adapter.MergeAdapter
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ConfigBean
import com.branoro.connect.R
import com.branoro.events.ConnectionChangeEvent
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.EditCardsInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.TagCardInfo
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import app.muc.relogin.LoginRetry

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 卡片编辑
 */
class CardEditActivityCustom : McBaseActivity() {
    /**
     * Read from the launching intent, like configId; both go into the card request body, the save
     * query and the cache key.
     */
    private var tagIdentifier: String? = null
    private var configId: String? = null
    /**
     * Two adapters are shown one after the other by the MergeAdapter in refreshView, with the
     * user's own cards first.
     */
    private var myCardAdapter: WorkplaceCardEditAdapterCustom? = null
    private var notMyCardAdapter: WorkplaceCardEditAdapterCustom? = null
    private val MAX_CARDS_NUM = 5//最大添加卡片数
    /**
     * Ids of the cards that were already the user's at load time, in load order; hasChange
     * compares myCards against this list position by position.
     */
    val oldCardIds: MutableList<String> = mutableListOf()
    /**
     * The user's own cards (isAuth true), in display order; this list is the JSON body of the save
     * request.
     */
    val myCards: MutableList<EditCardsInfo> = mutableListOf()
    val notMyCards: MutableList<EditCardsInfo> = mutableListOf()
    /**
     * True when connected: checkNetWork sets it from the current connectivity, and onEvent sets it
     * for each connectivity event; while false, add, delete and drag are refused with a toast.
     */
    private var netWorkError = true//是否具备网络
    var ids: ArrayList<String> = ArrayList()
    /**
     * 初始化信息
     */
    private fun afterView() {
        // The list view needs a layout manager before refreshView attaches the merged adapter.
        findViewById<RecyclerView>(R.id.content).layoutManager = LinearLayoutManager(this)

        myCardAdapter = WorkplaceCardEditAdapterCustom(R.string.p_app_my_card_title,
                R.layout.p_app_empty_card_view)
        notMyCardAdapter = WorkplaceCardEditAdapterCustom(R.string.p_app_more_card_title,
                R.layout.p_card_edit_empty)
        // Drags only reorder the user's own list; a locked card (isLock == 1) or a missing item
        // returns no movement flags, so it cannot be picked up.
        val callback = object : SimpleItemTouchHelperCallback(myCardAdapter) {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val item = myCardAdapter!!.getItem(viewHolder.adapterPosition)
                return if (item == null || item.isLock == 1) {
                    makeMovementFlags(0, 0)
                } else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // The check here is on the target, so an unlocked card can never be dropped onto a
                // locked card's position; locked cards keep their slots.
                val item = myCardAdapter!!.getItem(target.adapterPosition)
                return if (item == null || item.isLock == 1) {
                    false
                } else super.onMove(recyclerView, source, target)
            }

            // Long-press drag and swipe are off, so a drag can start only through startDrag in
            // onDragStart below.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.content))
        // One listener serves both adapters; each action moves the card object between myCards and
        // notMyCards and sets isAuth to match the list it lands in.
        val listener: OnClickListener = object : OnClickListener {
            override fun onDragStart(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                itemTouchHelper.startDrag(viewHolder)
            }

            override fun onDragEnd(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder) {}

            override fun moved() {}

            override fun onClickAdd(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                // Only unlocked cards count toward the limit. For example, with 2 locked and 5
                // unlocked cards, addedTagNum() returns 5 and the add is refused; with 4 unlocked
                // it returns 4 and the sixth unlocked card may be added.
                if (addedTagNum() >= MAX_CARDS_NUM) {
                    ToastUtils.showShort(this@CardEditActivityCustom, getString(R.string.p_app_card_number))
                    return
                }
                moduleInfo.isAuth = true
                notMyCards.remove(moduleInfo)
                // The source adapter gets a removal notice at the holder's position, and the
                // target adapter is refreshed in full with setData.
                notMyCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                myCards.add(moduleInfo)
                myCardAdapter!!.setData(myCards)
            }

            override fun onClickDelete(moduleInfo: EditCardsInfo, viewHolder: CardEditViewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                moduleInfo.isAuth = false
                // A delete has no count check, so any card, locked or not, can be moved to the
                // other list.
                myCards.remove(moduleInfo)
                myCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                notMyCards.add(moduleInfo)
                notMyCardAdapter!!.setData(notMyCards)
            }
        }
        myCardAdapter!!.setOnClickListener(listener)
        notMyCardAdapter!!.setOnClickListener(listener)
        // The load starts only after both adapters and their listener exist, because loadData and
        // refreshView use them.
        handlerData()
    }

    private fun checkNetWork() {
        // Called in onCreate after afterView, so the load has already begun when the flag is first
        // read from the device.
        netWorkError = NetworkUtils.isConnected(context!!)
    }

    /**
     * 初始化数据
     */
    private fun handlerData() {
        // The lists are emptied so that loadData starts from nothing; the loading indicator is
        // hidden in both the success and the error handler.
        showLoading()
        myCards.clear()
        notMyCards.clear()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(
                EditCardsRequestBody("efc6f32a", true, configId,tagIdentifier)))
        MapSDK.provideMapRestClient(this).userGetEditCardsInfo(body)
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry())
                .flatMap(Function<Result<TagCardInfo<EditCardsInfo>>, ObservableSource<out Result<*>>> { result ->
                    if (result.isSuccess && result.data != null) {
                        val cards = result.data!!.cards
                        val ids: MutableList<String> = ArrayList()
                        for (editCardsInfo in cards) {
                            // Cards with no widgetId, or whose widget is already in ModuleDao, are
                            // skipped. Only the missing widget ids are requested, so a second load
                            // with a full cache makes one request only.
                            if (editCardsInfo.widgetId != null) {
                                val cache = ModuleDao.getInstance(this@CardEditActivityCustom).queryForWidgetId(editCardsInfo.widgetId)
                                if (cache == null) {
                                    ids.add(editCardsInfo.widgetId)
                                }
                            }
                        }
                        // The widget result is emitted first for caching, followed by the card result.
                        if (ids.size > 0) {
                            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(ids.toTypedArray()))
                            // The two sources are joined with concat, so the widget list is stored
                            // before the card result arrives. If the widget request fails, the
                            // whole chain fails and the cache is used.
                            return@Function Observable.concat<Result<*>>(MapSDK.provideMapRestClient(context).getWidgetsWithLangByIds(body), Observable.just(result))
                        }
                    }
                    Observable.just(result)
                }).flatMap(Function<Result<*>, ObservableSource<out Result<*>>> { listResult->
                    if (listResult.isSuccess && listResult.data is List<*>) {
                        val list = listResult.data as List<ModuleInfo>
                        val instance = context?.let { ModuleDao.getInstance(it) }
                        val dao: Dao<ModuleInfo, String> = instance!!.dao
                        // All rows are written in one transaction. cardSerial() is called on each
                        // entry before insertOrUpdate.
                        TransactionManager.callInTransaction(dao.connectionSource) {
                            if (!list.isEmpty()) {
                                for (info in list) {
                                    info.cardSerial()
                                    instance.insertOrUpdate(info)
                                }
                            }
                            true
                        }
                    }
                    Observable.just(listResult)
                }).takeLast(1).delay(100, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listResult: Result<*> ->
                    hideTipsDialog()
                    // A failed result, or data of another type, falls back to the cache with no
                    // toast. Only a thrown error (httpError true) shows a message.
                    if (listResult.data is TagCardInfo<*>) {
                        if (listResult.isSuccess) {
                            val data = listResult.data as TagCardInfo<*>
                            val data1 = data.cards as List<EditCardsInfo>
                            // A successful card list is written to the same key that loadCache
                            // reads, so a later failed load shows this list.
                            ConfigBean.getInstance().config("CardEdit_" + configId + "+_" + tagIdentifier, Gson().toJson(data1), true)
                            loadData(data1)
                        } else {
                            loadCache(false)
                        }
                    } else {
                        loadCache(false)
                    }
                }) { throwable ->
                    hideTipsDialog()
                    // The toast chooses between the server error and the no-network message by the
                    // current connectivity flag.
                    loadCache(true)
                    MLog.e(throwable.message)
                }
    }

    /**
     * Counts unlocked cards in the user's list; locked cards (isLock != 0) are left out of the
     * count.
     */
    private fun addedTagNum(): Int {
        var i = 0
        for (tag in myCards) {
            if (tag.isLock == 0) {
                i++
            }
        }
        return i
    }

    private fun hasChange(): Boolean {
        // The check depends on order: the same ids in a new order count as a change. A different
        // size, from an add or a delete, returns at once.
        if (myCards.size != oldCardIds.size) {
            return true
        }
        for (j in myCards.indices) {
            if (!TextUtils.equals(myCards[j].id, oldCardIds[j])) {
                return true
            }
        }
        return false
    }

    /**
     * whether the ids passed in differ from the loaded card ids
     */
    private fun hasParentChange(): Boolean {
        if (ids.size != oldCardIds.size) {
            return true
        }
        for (j in oldCardIds.indices) {
            if (!TextUtils.equals(ids[j], oldCardIds[j])) {
                return true
            }
        }
        return false
    }

    private fun loadCache(httpError: Boolean) {
        if (httpError) {
            if (netWorkError) {
                ToastUtils.showShort(this, getString(R.string.p_app_server_error))
            } else {
                ToastUtils.showShort(this, getString(R.string.p_app_tag_error))
            }
        }
        Observable.fromCallable {
            // A missing or empty cache entry gives an empty list, and loadData then only refreshes
            // the empty view.
            val data = ConfigBean.getInstance().get("CardEdit_" + configId + "+_" + tagIdentifier, "", true)
            if (!TextUtils.isEmpty(data)) {
                // The cached JSON is the card list that the success path stored with Gson.
                val editCardsInfos = Gson().fromJson(data, Array<EditCardsInfo>::class.java).toMutableList()
                return@fromCallable editCardsInfos
            }
            return@fromCallable ArrayList<EditCardsInfo>()
        }
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { editCardsInfos: List<EditCardsInfo>? -> loadData(editCardsInfos) }
    }

    private fun loadData(editCardsInfos: List<EditCardsInfo>?) {
        if (editCardsInfos != null && !editCardsInfos.isEmpty()) {
            for (data in editCardsInfos) {
                try {
                    // The name from the local module store replaces the server's name. Any failure
                    // in the lookup is ignored, and then the card keeps its own name.
                    val cache = ModuleDao.getInstance(context).queryForWidgetId(data.widgetId)
                    //always get name by local cache
                    data.name = cache.name
                } catch (e: Exception) {
                }
                if (!data.isAuth) {
                    notMyCards.add(data)
                } else {
                    myCards.add(data)
                    // Only cards that start in the user's list are recorded, in order. This list
                    // is the baseline that hasChange uses on back.
                    oldCardIds.add(data.id)
                }
            }
        }
        //刷新效果
        refreshView()
    }

    /**
     * 刷新视图
     */
    private fun refreshView() {
        // A new MergeAdapter is set each time. setData then fills both sections from the shared
        // lists.
        val mergeAdapter = MergeAdapter(myCardAdapter, notMyCardAdapter)
        findViewById<RecyclerView>(R.id.content).adapter = mergeAdapter
        myCardAdapter!!.setData(myCards)
        notMyCardAdapter!!.setData(notMyCards)
    }

    override fun onBackPressed() {
        // With no change in size or order, the screen closes with no request.
        if (!hasChange()) {
            finish()
        } else {
            // The current myCards list, in display order and with the isAuth flags as set by the
            // click handlers, is the request body.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(myCards))
            val map: MutableMap<String, String> = HashMap()
            // A missing tagIdentifier or configId (the default tag) is left out of the query.
            tagIdentifier?.let { map["tagIdentifier"] = it }
            configId?.let { map["configId"] = it }
            MapSDK.provideMapRestClient(this).saveCardInfo(map, body)
                    .subscribeOn(Schedulers.io())
                    .compose(LoginRetry())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: Result<Any> ->
                        MLog.i(result.msg)
                        //编辑成功，发布事件修改首页卡片
                        if (result.isSuccess) {
                            // Other screens are told by event that the cards for this tag changed.
                            // The two refusal codes below post the same event with false.
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, true))
                        } else if (result.code == 51102) {
                            ToastUtils.showShort(this@CardEditActivityCustom,
                                    resources.getString(R.string.p_app_tag_no_edit))
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, false))
                        } else if (result.code == 51103) {//无卡片编辑权限
                            ToastUtils.showShort(this@CardEditActivityCustom,
                                    resources.getString(R.string.p_app_card_no_edit))
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, false))
                        }else if (result.code == 1) {
                            // For code 1, the server's own message is shown, and no event is
                            // posted.
                            ToastUtils.showShort(this@CardEditActivityCustom, result.msg)
                        }
                        // The screen closes after any response, and also on error below, so a
                        // failed save is only logged.
                        finish()
                    }) { throwable ->
                        MLog.e(throwable.message)
                        finish()
                    }
        }
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_app_my_card_edit_title
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_app_card_edit)
        // Both extras may be absent. A null value is sent as JSON null in the load body and left
        // out of the save query.
        tagIdentifier = intent.getStringExtra("tagIdentifier")
        configId = intent.getStringExtra("configId")
        val idss = intent.getStringArrayListExtra("ids");
        if (idss != null) {
            ids.addAll(idss)
        }
        // afterView sets up the views and starts the load, so it must run after setContentView.
        afterView()
        checkNetWork()
    }

    @UiThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectionChangeEvent) {
        // The connectivity flag becomes false only for an event type of -1; any other type sets it
        // to true.
        netWorkError = event.type != -1
    }
}

/*
 * A card for a WidgetCard that shows the card's name and, when the confirm button is tapped,
 * deletes that card for the user through the map REST client. The request runs on the IO scheduler
 * with LoginRetry applied and delivers its result on the main thread. On success it posts a
 * TagCardEvent for the card's tag identifier, and failures are only logged. Each subscription is
 * collected and cleared in onDestroy.
 */
package com.drarezo.app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.LifecycleHost
import app.muc.relogin.LoginRetry
import com.drarezo.app.event.TagCardEvent
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.branoro.connect.R
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.WidgetCard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class UnUsedCardViewCustom(
    provider: LifecycleHost,
    val widgetCard: WidgetCard
) : AbsCardView(provider, ModuleInfo().apply {
    this.identifier = "com.drarezo.native.UnUsedCardViewCustom"
    this.showCard = true
    this.cardStatus = 1
    this.cardSeq = -100
}) {
    // Holds the subscription of each delete request; every tap adds one, so repeated taps start
    // separate requests.
    private val disposables = CompositeDisposable()


    override fun visible(): Boolean {
        return true
    }

    override fun getView(): View? {
        return container
    }

    override fun onCreateView(controller: CardController): View {
        this.controller = controller
        container =
            LayoutInflater.from(provider.context).inflate(R.layout.p_add_card_unused, null, false) as ViewGroup
        container?.findViewById<TextView>(R.id.app_title)?.let {
            it.text=widgetCard.name
        }
        container?.findViewById<TextView>(R.id.dialog_confirm)?.setOnClickListener {
            MapSDK.provideMapRestClient(provider.context)
                .deleteUserCard(widgetCard.id)
                .subscribeOn(Schedulers.io())
                .compose(LoginRetry<Result<Any>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post(TagCardEvent(widgetCard.tagIdentifier,false))
                }, {
                    MLog.e(it.message)
                }).also { disposables.add(it) }
        }
        return container!!
    }


    override fun onDestroy() {
        // clear() disposes pending requests but keeps the container usable, so no success or error
        // callback runs after the card is destroyed.
        disposables.clear()
    }
}

/*
 * setData rebuilds the card list from modules sorted by card seq. It reuses an old card when its
 * identifier matches and it accepts the same items, creates new ones otherwise, and destroys the
 * leftovers. Each card's view is made once and cached per card, and every row is a bare
 * FrameLayout that the cached view is moved into on bind. As the CardController, the adapter shows
 * or hides a card's cached view and forwards change notifications to the card's row.
 */
package com.drarezo.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.app.card.AppGridCardViewCustom;
import com.drarezo.app.card.BannerCardViewCustom;
import com.drarezo.app.card.CardController;
import com.drarezo.app.card.CardView;
import com.drarezo.app.card.EmptyCardView;
import com.drarezo.app.card.WeexCard;
import com.drarezo.log.MLog;
import com.branoro.activity.McBaseActivity;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.model.WidgetCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.activity.LifecycleHost;

/**
 * The workplace's card list (WorkplaceFragmentV2): one card a module, in card order. The empty
 * placeholder, the app grid (the favourite apps) and the ad banner are native cards; every other
 * module shows its Weex card. The host fragment hands its activity, itself and its list.
 */
public abstract class WorkplaceCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CardController {

    /**
     * Cards in display order. Views holds each card's one view, made lazily in viewOf and dropped
     * when the card is removed.
     */
    private final List<CardView> cards = new ArrayList<>();
    private final Map<CardView, View> views = new HashMap<>();

    public abstract McBaseActivity getContext();

    public abstract Fragment getFragment();

    public abstract RecyclerView getRecyclerView();

    public List<CardView> getCards() {
        return cards;
    }

    /** Shows the modules' cards by card seq; a card whose module is unchanged is kept. */
    public void setData(List<ModuleInfo> moduleInfos) {
        List<ModuleInfo> modules = new ArrayList<>(moduleInfos);
        // Sorting a copy leaves the caller's list in its own order.
        Collections.sort(modules, (o1, o2) -> Integer.compare(o1.getCardSeq(), o2.getCardSeq()));
        List<CardView> old = new ArrayList<>(cards);
        cards.clear();
        for (ModuleInfo module : modules) {
            ArrayList<ModuleInfo> data = new ArrayList<>();
            data.add(module);
            CardView card = null;
            for (CardView c : old) {
                // A card is reused only if the identifier matches and areItemsTheSame accepts a
                // one-module list. Because a matched card is taken out of old, two modules with
                // one identifier never share one card.
                if (c.identifier().equals(module.getIdentifier()) && c.areItemsTheSame(data)) {
                    card = c;
                    break;
                }
            }
            if (card != null) {
                old.remove(card);
            } else {
                card = createCard(module);
            }
            cards.add(card);
        }
        // Cards not reused lose their cached view and are destroyed; reused cards keep theirs.
        for (CardView removed : old) {
            views.remove(removed);
            removed.onDestroy();
        }
        notifyDataSetChanged();
    }

    protected LifecycleHost host() {
        return (LifecycleHost) getFragment();
    }

    protected CardView createCard(ModuleInfo module) {
        switch (module.getIdentifier()) {
            case "com.drarezo.native.empty":
                return new EmptyCardView(host());
            case "com.drarezo.native.app":
                // The app grid shows the favourite modules, read from the dao on the calling
                // thread. If that read throws, the grid gets an empty list.
                return appGrid(module, queryFavorites());
            case "com.drarezo.native.ad":
                return new BannerCardViewCustom(host(), module, "");
            default:
                return new WeexCard(host(), module);
        }
    }

    /** An app grid card titled with the module's name over the given apps. */
    protected AppGridCardViewCustom appGrid(ModuleInfo module, List<ModuleInfo> apps) {
        WidgetCard widgetCard = new WidgetCard();
        widgetCard.name = module.getName();
        AppGridCardViewCustom card = new AppGridCardViewCustom(host(), module, widgetCard, 1);
        card.setData(apps);
        return card;
    }

    private List<ModuleInfo> queryFavorites() {
        try {
            return ModuleDao.getInstance(getContext()).queryForFavorite();
        } catch (Exception e) {
            MLog.e(e);
            return new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        View view = viewOf(cards.get(position));
        // After recycling, a card's view may still sit in another row's frame. A view can have
        // only one parent, so it is detached from there first and this frame's old content is
        // cleared.
        if (view.getParent() != frame) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.removeAllViews();
            frame.addView(view);
        }
    }

    private View viewOf(CardView card) {
        View view = views.get(card);
        if (view == null) {
            view = card.onCreateView(this);
            card.onViewCreated();
            // A card that starts invisible still gets its view, but set to gone; showCard can
            // reveal it later.
            if (!card.visible()) {
                view.setVisibility(View.GONE);
            }
            views.put(card, view);
        }
        return view;
    }

    @Override
    public void showCard(CardView card) {
        View view = views.get(card);
        // A card whose view is not created yet is ignored. The view made later follows
        // card.visible() instead.
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCard(CardView card) {
        View view = views.get(card);
        if (view != null) view.setVisibility(View.GONE);
    }

    @Override
    public void notifyCard(CardView card, Object payload) {
        int index = cards.indexOf(card);
        if (index >= 0) {
            // Posted to the list so the change runs after any layout pass in progress. The index
            // is taken now, before the post runs.
            getRecyclerView().post(() -> notifyItemChanged(index, payload));
        }
    }
}

package com.drarezo.app.card;

import android.view.View;

import com.branoro.map.sdk.model.ModuleInfo;

import java.util.ArrayList;
import java.util.Map;

import app.card.CardViewDefaultsKt;

/**
 * A card of the workplace: one module's view (or a group of them) that the workplace list places
 * by seq and id, binds to the module data the server hands and refreshes. The optional members
 * default to CardViewDefaults.
 */
public interface CardView {
    View getView();

    int seq();

    long id();

    String identifier();

    boolean visible();

    View onCreateView(CardController controller);

    void onViewCreated();

    void onDestroy();

    default boolean areItemsTheSame(ArrayList<ModuleInfo> data) {
        return CardViewDefaultsKt.areItemsTheSame(this, data);
    }

    @SuppressWarnings("unchecked")
    default ArrayList<ModuleInfo> getData() {
        return (ArrayList<ModuleInfo>) CardViewDefaultsKt.getData(this);
    }

    default void onBind(ArrayList<ModuleInfo> data) {
        CardViewDefaultsKt.onBind(this, data);
    }

    default void onRefresh() {
        CardViewDefaultsKt.onRefresh(this);
    }

    default void setUserVisibleHint(boolean isVisibleToUser) {
        CardViewDefaultsKt.setUserVisibleHint(this, isVisibleToUser);
    }

    default void updateBadge(Map<String, Integer> map) {
        CardViewDefaultsKt.updateBadge(this, map);
    }
}

/*
 * Loads every module row on an io thread, keeps those that show a card, sorts them by card seq and
 * fills the list on the main thread. Tapping a row's action flips the module's card status in
 * memory and redraws at once. It then writes the row on an io thread and posts a refresh event
 * once the write has finished.
 */
package com.drarezo.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.log.MLog;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.model.ModuleInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Card editing of the workplace home (WorkplaceFragmentV2): lists the modules that offer a card, in
 * card order; "Add"/"Remove" puts a card on the home or takes it off (its card status 1 or 0 in the
 * module table), and the home reloads (MdEvent.RefreshModuleEvent).
 */
public class CardEditActivity extends McBaseActivity {

    /**
     * The adapter's rows. They are replaced by the load result and read by the adapter, both on
     * the main thread.
     */
    public final List<ModuleInfo> cards = new ArrayList<>();
    private final CardAdapter adapter = new CardAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_app_card_edit);
        setTitle(R.string.p_app_card_edit);
        RecyclerView list = findViewById(R.id.content);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ModuleDao dao = ModuleDao.getInstance(this);
        // bindToLifecycle ties the query to the activity's lifecycle, so a result that arrives
        // after the activity ends is not delivered to the list.
        Flowable.fromCallable(() -> {
            List<ModuleInfo> result = new ArrayList<>();
            for (ModuleInfo info : dao.queryAll()) {
                if (info.isShowCard()) {
                    result.add(info);
                }
            }
            // Sorts ascending by card seq. Integer.compare avoids subtraction overflow, and
            // Collections.sort is stable, so modules with equal seqs keep the dao's order.
            Collections.sort(result, (o1, o2) -> Integer.compare(o1.getCardSeq(), o2.getCardSeq()));
            return result;
        })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    cards.clear();
                    cards.addAll(result);
                    adapter.notifyDataSetChanged();
                }, MLog::e);
    }

    private void toggle(ModuleInfo info) {
        // When isFavCard is true the status becomes 0, else 1. It is set on the same ModuleInfo
        // the row shows, so the redraw right after already flips the button label before anything
        // is saved.
        info.setCardStatus(info.isFavCard() ? 0 : 1);
        adapter.notifyDataSetChanged();
        ModuleDao dao = ModuleDao.getInstance(this);
        // The refresh event is posted only after the update completes. A failed write is only
        // logged, the home is not told, and the in-memory status stays flipped.
        Completable.fromAction(() -> dao.update(info))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> EventBus.getDefault().post(new MdEvent.RefreshModuleEvent()), MLog::e);
    }

    private class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_app_card_edit_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ModuleInfo info = cards.get(position);
            ((TextView) holder.itemView.findViewById(R.id.card_name)).setText(info.getName());
            TextView action = holder.itemView.findViewById(R.id.card_action);
            action.setText(info.isFavCard() ? R.string.p_app_card_remove : R.string.p_app_card_add);
            action.setOnClickListener(v -> toggle(info));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}

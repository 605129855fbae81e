/*
 * Lists the members of one group chat in a RecyclerView built in code, one text row per member.
 * The members load off the main thread from GroupManager with the LOCAL_REMOTE fetch type and
 * replace the list on the main thread. A failed load shows a short load-failed toast. A tap on a
 * row hands the holder and its member item to the listener, if one is set, and the load is
 * disposed when the view is destroyed.
 */
package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The members of a group chat ("sid"), as GroupManager gives them; a tap hands the member to the
 * listener.
 */
public class GroupMemberFragment extends Fragment {

    public interface OnMemberItemClickListener {
        void onMemberItemClick(RecyclerView.ViewHolder viewHolder, MemberSelectedItem item);
    }

    /**
     * Only the load result fills this list. The adapter reads it for its size and rows, so it must
     * change on the main thread and be followed by a notify.
     */
    private final List<MemberSelectedItem> items = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored.
     */
    private OnMemberItemClickListener listener;
    private Disposable disposable;

    /** {@code multiChoose} is kept in the arguments; the member list itself is the same. */
    public static GroupMemberFragment newInstance(String sid, boolean multiChoose) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle args = new Bundle();
        args.putString("sid", sid);
        args.putBoolean("multiChoose", multiChoose);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnMemberItemClickListener(OnMemberItemClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Rows use the platform's simple_list_item_1 layout, whose root is a TextView, which is
        // why itemView is cast to TextView when binding.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MemberSelectedItem item = items.get(position);
                ((TextView) holder.itemView).setText(item.name());
                // The listener is read at tap time, so one set after the rows are bound still
                // receives taps.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) listener.onMemberItemClick(holder, item);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        String sid = requireArguments().getString("sid");
        // The sid comes from the arguments set in newInstance. A fragment created without
        // arguments fails in requireArguments.
        disposable = Observable.fromCallable(() -> GroupManager.getInstance().getMembers(sid, DataFetchType.LOCAL_REMOTE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> {
                    // The items field outlives the view, so clearing first keeps a recreated view
                    // from listing each member twice.
                    items.clear();
                    for (Member member : members) items.add(new MemberSelectedItem(member));
                    adapter.notifyDataSetChanged();
                }, error -> Toast.makeText(list.getContext(), com.branoro.connect.R.string.tips_load_fail, Toast.LENGTH_SHORT).show());
        return list;
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a load that is still running from updating the adapter of a view that is
        // already gone.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }
}

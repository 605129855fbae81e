/*
 * Shows the group chats ImApi returns as rows with a name, a member count and a check box, plus an
 * empty view when there are none. The list is refilled each time the view is created. Each bound
 * row wraps its team in a new GroupSelectedItem whose tick state and lock come from the
 * environment. A tap goes to the base class's onItemClick, which picks or toggles the item by
 * mode, and notifyDataSetChanged refreshes the rows and the empty view together.
 */
package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.contacts.choose.item.GroupSelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;

import java.util.ArrayList;
import java.util.List;

import app.events.im.core.api.ImApi;

/**
 * The group chats the user is in; a tap picks a group.
 */
public class GroupsFragment extends McChooseFragment {

    /**
     * Only onViewCreated fills this list, and the adapter reads it for its size and rows.
     */
    public final List<TeamInfo> teams = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView emptyView;

    public static GroupsFragment newInstance() {
        return new GroupsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_contacts_fragment_choose_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps a recreated view from showing each team twice.
        teams.clear();
        teams.addAll(ImApi.getInstance().getTeams());
        emptyView = view.findViewById(R.id.empty_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycler_item_choose, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TeamInfo team = teams.get(position);
                // A new item is built on every bind, so the tick shows only when the selection set
                // treats it as equal to an item built earlier from the same team.
                GroupSelectedItem item = new GroupSelectedItem(team);
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(team.getName());
                ((TextView) holder.itemView.findViewById(R.id.subtitle)).setText(String.valueOf(team.getMember_num()));
                McCheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
                // The check box shows only in multi mode. setMultiMode calls notifyDataSetChanged,
                // which rebinds the rows so this line runs again.
                checkBox.setVisibility(multiMode ? View.VISIBLE : View.GONE);
                if (env != null) env.setCheckBoxCanChooseOwn(checkBox, item);
                holder.itemView.setOnClickListener(v -> onItemClick(item));
            }

            @Override
            public int getItemCount() {
                return teams.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Runs once here so the empty view matches the freshly loaded list.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Both views are null before onViewCreated, for example when setMultiMode runs early, and
        // nothing is refreshed then.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (emptyView != null) emptyView.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

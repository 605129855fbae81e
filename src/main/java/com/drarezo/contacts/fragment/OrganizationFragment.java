/*
 * Shows one level of the organisation tree in a RecyclerView and acts on taps according to the
 * mode. load() fetches the children of the current department, or of the directory root when
 * deptId is null, off the main thread and refills nodes. For each node the adapter asks itemOf()
 * for a pickable SelectedItem or none. In browse mode a department opens in place, and its
 * predecessor is pushed onto history so goBack() can return. In the other modes each department
 * opens as a new fragment added through env.
 */
package com.drarezo.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.log.MLog;
import com.drarezo.widget.McCheckBox;
import com.branoro.connect.R;
import com.branoro.core.impl.Organization;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One level of the organisation tree: the department's sub-departments, then its people. A tap on
 * a department opens the next level; people (or, in department mode, departments) are picked.
 */
public class OrganizationFragment extends McChooseFragment {
    /**
     * Browsing the directory (the organisation screen): a person opens their contact card.
     */
    public static final int MODE_BROWSE = 0;
    /**
     * Modes other than MODE_BROWSE pick items. MODE_DEPT picks departments and calls
     * env.forceMultiple() in onViewCreated; the other two pick people.
     */
    public static final int MODE_SINGLE_USER = 1;
    public static final int MODE_MULTI_USER = 2;
    public static final int MODE_DEPT = 3;

    /**
     * The default applies when the fragment is built without newInstance(int); onCreate reads a
     * saved mode back over it.
     */
    public int mode = MODE_SINGLE_USER;
    /**
     * Null means the root. deptName goes with the id into the getChildren request; navigateTo()
     * and goBack() set it back to null.
     */
    public String deptId;
    public String deptName;
    public final List<OrganizationNode> nodes = new ArrayList<>();
    /**
     * The departments shown before the current one while browsing, for goBack().
     */
    public final java.util.ArrayDeque<String> history = new java.util.ArrayDeque<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    private final NodeAdapter adapter = new NodeAdapter();

    public static OrganizationFragment newInstance(int mode) {
        OrganizationFragment fragment = new OrganizationFragment();
        fragment.mode = mode;
        return fragment;
    }

    /**
     * Browsing, opened at the user's department (the root when the user has none).
     */
    public static OrganizationFragment newInstance(OrganizationUser user) {
        OrganizationFragment fragment = newInstance(MODE_BROWSE);
        fragment.deptId = user == null ? null : user.getDeptId();
        return fragment;
    }

    /**
     * Shows the user's department in place.
     *
     * @param keepHistory whether the department shown now stays reachable by goBack()
     */
    public void navigateTo(OrganizationUser user, boolean keepHistory) {
        if (keepHistory) {
            // The root is pushed as "" because ArrayDeque refuses null elements; goBack() turns ""
            // back into null.
            history.push(deptId == null ? "" : deptId);
        } else {
            // Dropping the history makes the new department a starting point, and goBack() returns
            // false until another department is opened.
            history.clear();
        }
        deptId = user == null ? null : user.getDeptId();
        deptName = null;
        // Before the fragment is added only the fields change; the load() in onViewCreated shows
        // the department later.
        if (isAdded()) load();
    }

    /**
     * Steps back to the department shown before; false when there is none.
     */
    public boolean goBack() {
        if (history.isEmpty()) return false;
        String previous = history.pop();
        // Example: browsing root, then A, then B pushes "" and then A. Two goBack() calls show A
        // and then the root; a third returns false.
        deptId = previous.isEmpty() ? null : previous;
        deptName = null;
        load();
        return true;
    }

    /**
     * The department to show; none shows the organisation's root.
     */
    public OrganizationFragment deptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the mode is saved and read back here; deptId, deptName and history are not
            // written to the bundle.
            mode = savedInstanceState.getInt("organization_mode", mode);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("organization_mode", mode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_contacts_fragment_choose_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        if (mode == MODE_DEPT && env != null) {
            env.forceMultiple();
        }
        // The level loads each time the view is created, which also shows a department set by
        // navigateTo() before the fragment was added.
        load();
    }

    public void load() {
        Organization organization = Organization.getInstance(requireContext());
        OrganizationDepart depart = new OrganizationDepart();
        // A null deptId requests the root department as the directory holds it. Otherwise a bare
        // department carrying the id and any known name is built for the request.
        if (deptId == null) {
            OrganizationNode root = organization.getRoot();
            if (root == null) {
                // the directory is not synced yet: HideSyncLoadingEvent brings us back
                showEmpty();
                return;
            }
            depart = root.getDepart();
        } else {
            depart.setId(deptId);
            depart.setName(deptName);
        }
        // The children are fetched on the io scheduler and delivered on the main thread, where
        // nodes is replaced in full. On error the failure is only logged and the empty view
        // updated, so rows from an earlier successful load stay shown.
        organization.getChildren(OrgRequestHeaderBuilder.min(), depart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    nodes.clear();
                    nodes.addAll(list);
                    notifyDataSetChanged();
                }, e -> {
                    MLog.e(e);
                    showEmpty();
                });
    }

    private void showEmpty() {
        if (emptyView != null) emptyView.setVisibility(nodes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSyncFinish(HideSyncLoadingEvent event) {
        // A finished directory sync reloads the level; this is how an empty first load at the
        // unsynced root gets filled.
        load();
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /**
     * The selection item a node stands for in this mode; null where the node can't be picked.
     */
    @Nullable
    public SelectedItem itemOf(OrganizationNode node) {
        if (node.isDepart()) {
            // Departments are pickable only in MODE_DEPT, people only in modes other than
            // MODE_DEPT and MODE_BROWSE. In browse mode every node maps to null.
            return mode == MODE_DEPT ? new DeptSelectedItem(node.getDepart()) : null;
        }
        return mode == MODE_DEPT || mode == MODE_BROWSE ? null : new UserSelectedItem(node.getUser());
    }

    public void openDept(OrganizationNode node) {
        if (mode == MODE_BROWSE) {
            history.push(deptId == null ? "" : deptId);
            deptId = node.getId();
            deptName = node.getName();
            load();
            return;
        }
        // In the picking modes each department opens as a new fragment with the same mode, and the
        // same arguments are passed on to every level.
        OrganizationFragment next = newInstance(mode).deptId(node.getId());
        next.deptName = node.getName();
        next.setArguments(getArguments());
        env.addFragment(next);
    }

    /**
     * The person's contact card.
     */
    public void openCard(OrganizationUser user) {
        // The card screen is started by class name with uid, appkey and deptId extras; a user
        // without a department sends a null deptId.
        Intent intent = new Intent().setClassName(requireContext(), "com.drarezo.contacts.activity.V5VCardActivity");
        intent.putExtra("uid", user.getUid());
        intent.putExtra("appkey", user.getAppkey());
        intent.putExtra("deptId", user.getDeptId());
        startActivity(intent);
    }

    class NodeAdapter extends RecyclerView.Adapter<NodeHolder> {
        @NonNull
        @Override
        public NodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycler_item_choose, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NodeHolder holder, int position) {
            OrganizationNode node = nodes.get(position);
            SelectedItem item = itemOf(node);
            holder.name.setText(node.getName());
            holder.subtitle.setText(node.isDepart() ? null : node.getUser().getPositionname());
            // The box shows only for rows that itemOf() maps to an item, and only while multiMode
            // is set.
            holder.checkBox.setVisibility(item != null && multiMode ? View.VISIBLE : View.GONE);
            if (item != null && env != null) {
                env.setCheckBoxCanChooseOwn(holder.checkBox, item);
            }
            holder.itemView.setOnClickListener(v -> {
                // A tap opens a department except in MODE_DEPT. In browse mode a person opens
                // their card. Otherwise a pickable item goes to onItemClick, and a node without an
                // item does nothing.
                if (node.isDepart() && mode != MODE_DEPT) {
                    openDept(node);
                } else if (mode == MODE_BROWSE) {
                    openCard(node.getUser());
                } else if (item != null) {
                    onItemClick(item);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                // in department mode a long press opens the department instead of picking it
                if (node.isDepart() && mode == MODE_DEPT) {
                    openDept(node);
                    return true;
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView subtitle;
        final McCheckBox checkBox;

        NodeHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            subtitle = itemView.findViewById(R.id.subtitle);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}

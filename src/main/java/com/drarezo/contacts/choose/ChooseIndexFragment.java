/*
 * Inflates the chooser's index page and shows or hides its organisation and group-chat entries
 * according to the screen's handler. A tap on either entry opens the matching page through the
 * environment.
 */
package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.contacts.fragment.OrganizationFragment;
import com.branoro.connect.R;

/**
 * The chooser's first page: the ways to find someone (organisation tree, group chats).
 */
public class ChooseIndexFragment extends McChooseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_contacts_fragment_choose_index, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View org = view.findViewById(R.id.org_entry);
        View groups = view.findViewById(R.id.group_entry);
        // Without an environment the organisation entry still shows and the group entry hides.
        // Groups also hide when only users may be picked or when the handler turns them off.
        boolean orgVisible = env == null || env.getSelectHandler().orgVisible();
        boolean groupVisible = env != null && !env.onlySelectUser() && env.getSelectHandler().groupVisible();
        org.setVisibility(orgVisible ? View.VISIBLE : View.GONE);
        groups.setVisibility(groupVisible ? View.VISIBLE : View.GONE);
        org.setOnClickListener(v -> {
            // The organisation page follows this page's multi mode and gets the same arguments
            // this page received.
            OrganizationFragment fragment = OrganizationFragment.newInstance(multiMode ? OrganizationFragment.MODE_MULTI_USER : OrganizationFragment.MODE_SINGLE_USER);
            fragment.setArguments(getArguments());
            env.addFragment(fragment);
        });
        groups.setOnClickListener(v -> env.addFragment(GroupsFragment.newInstance()));
    }

    @Override
    public void notifyDataSetChanged() {
    }
}

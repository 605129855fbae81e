/*
 * Shows the chooser's current selection in an alert dialog. Tapping an entry removes it from the
 * environment's selection and from the dialog's list, then tells the environment which item
 * changed. The environment is set only through newInstance and is not kept in the arguments, so it
 * is null after the system recreates the fragment.
 */
package com.drarezo.contacts.choose;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.contacts.adapter.SelectedAdapter;
import com.branoro.connect.R;

/**
 * The whole current selection as a list; a tap on an entry removes it.
 */
public class SelectedBottomDialogFragment extends DialogFragment {

    public ChooseEnv env;

    public static SelectedBottomDialogFragment newInstance(ChooseEnv env) {
        SelectedBottomDialogFragment fragment = new SelectedBottomDialogFragment();
        fragment.env = env;
        return fragment;
    }

    public void show(FragmentManager manager) {
        show(manager, "selected");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // onCreateDialog must still return a Dialog, so the null case hands back the default one
        // while the fragment dismisses itself.
        if (env == null) {
            // recreated without its chooser: nothing to show
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.p_contacts_fragment_choose_list, null);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        SelectedAdapter adapter = new SelectedAdapter(env, env.getSelectedItemSet());
        adapter.setOnItemClickListener((holder, item) -> {
            // When the environment refuses the item the tap does nothing. Otherwise the
            // environment's selection is changed first, then the adapter's list, so both show the
            // same entries.
            if (env.checkSelected(item)) {
                env.removeSelected(item);
                adapter.removeSelectedItem(item);
                env.notifyItemChange(item);
            }
        });
        list.setAdapter(adapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.p_contacts_selected_title)
                .setView(view)
                .create();
    }
}

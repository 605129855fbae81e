package com.drarezo.contacts.choose;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.base.BaseFragment;
import com.drarezo.contacts.choose.item.SelectedItem;

/**
 * A page of the chooser. It lists what can be picked and follows the chooser's single/multi mode.
 */
public abstract class McChooseFragment extends BaseFragment {

    public boolean multiMode;

    public ChooseEnv env;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChooseEnv) {
            env = (ChooseEnv) context;
            multiMode = env.isMultiple();
        }
    }

    public ChooseEnv getEnv() {
        return env;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        notifyDataSetChanged();
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * A tap on an item: in multi mode it is ticked or unticked (when the chooser allows), in
     * single mode it is the result.
     */
    public void onItemClick(SelectedItem item) {
        if (env == null) return;
        if (!multiMode) {
            env.setResult(item);
        } else if (env.checkSelected(item)) {
            if (env.getSelectedItemSet().contains(item)) {
                env.removeSelected(item);
            } else {
                env.addSelected(item);
            }
            notifyItemChange(item);
        }
    }

    public abstract void notifyDataSetChanged();

    public void notifyItemChange(SelectedItem item) {
        notifyDataSetChanged();
    }
}

/*
 * On a lazy fetch it syncs modules through MapSDK on an io thread. Whether the sync succeeds or
 * fails, it then reads the module table and keeps the modules that are not deprecated, not hidden
 * on mobile and not widget cards. Progress, failure and interruption events update the matching
 * ModuleInfo in place and rebind only that row. Module delete and refresh events reload the whole
 * list. The list changes only on the main thread, because both queries observe on the main thread
 * and the handlers use ThreadMode.MAIN.
 */
package com.drarezo.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.bean.ModuleUIHelper;
import com.branoro.connect.R;
import com.branoro.connect.databinding.ViewAdapterAppListBinding;
import com.branoro.fragment.McLazyFragment;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.app.activity.ModuleDetailActivity;
import com.drarezo.log.MLog;
import com.drarezo.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app store's module list: every module the user may use (from the module store), each with
 * its install/open button; a tap on the row opens the module's detail page.
 */
public class AppStoreFragment extends McLazyFragment {
    /**
     * Set in doOnViewCreated, so it is null before the view exists.
     */
    public RecyclerView appList;
    /**
     * The adapter's rows. loadModules replaces them as a whole, and the event handlers change them
     * one by one.
     */
    public final List<ModuleInfo> modules = new ArrayList<>();
    private final ModuleAdapter adapter = new ModuleAdapter();

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_app_fragment_app_store, container, false);
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.doOnViewCreated(view, savedInstanceState);
        appList = view.findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        appList.setAdapter(adapter);
    }

    /** The store's modules are fetched into the module table, then listed. */
    @Override
    public void fetchData() {
        // blockingFirst waits on the io thread for the sync's first result. bindToLifecycle ties
        // the chain to the fragment's lifecycle.
        Observable.fromCallable(() -> MapSDK.syncModules().blockingFirst())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> loadModules(), e -> {
                    // A failed sync still lists whatever the table already holds.
                    MLog.e(e);
                    loadModules();
                });
    }

    private void loadModules() {
        // The query and the filter run on io. Only the finished list reaches modules, on the main
        // thread.
        Observable.fromCallable(() -> {
            List<ModuleInfo> list = new ArrayList<>();
            for (ModuleInfo info : ModuleDao.getInstance(MapSDK.getContext()).queryAll()) {
                // widget cards (type 1) are not apps; a module without a type is one
                if (!info.isDeprecated() && !info.isMobileHidden() && info.getModType() != 1) {
                    list.add(info);
                }
            }
            return list;
        })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The list is replaced rather than merged, so deleted modules drop out.
                    modules.clear();
                    modules.addAll(list);
                    adapter.notifyDataSetChanged();
                }, MLog::e);
    }

    /**
     * A linear search by identifier that returns the first match. TextUtils.equals also matches
     * two null identifiers.
     */
    private int indexOf(String identifier) {
        for (int i = 0; i < modules.size(); i++) {
            if (TextUtils.equals(modules.get(i).getIdentifier(), identifier)) return i;
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // Events for modules that are not listed are ignored.
        int index = indexOf(event.getModuleId());
        if (index < 0) return;
        ModuleInfo module = modules.get(index);
        module.setState(event.getState());
        // The progress is kept on the module's tag. The row's bind passes the same module to
        // updateProgressButton.
        module.setTag(event.getProgress());
        if (event.getState() == RefreshModuleProgressEvent.STATE_DONE) {
            // When a download completes, the recorded old build number catches up with the current
            // one.
            module.setOldBuildNo(module.getBuildNo());
        }
        adapter.notifyItemChanged(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        // A failure that carries no module cannot be matched to a row.
        if (event.getModule() == null) return;
        int index = indexOf(event.getModule().getIdentifier());
        if (index < 0) return;
        modules.get(index).setState(RefreshModuleProgressEvent.STATE_FAIL);
        adapter.notifyItemChanged(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption event) {
        // An interruption names no module, so every busy row is marked as failed.
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).isBusy()) {
                modules.get(i).setState(RefreshModuleProgressEvent.STATE_FAIL);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.ModuleDeleteEvent event) {
        // Reloads from the module table so the deleted module's row disappears.
        loadModules();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MdEvent.RefreshModuleEvent event) {
        // Reloads from the module table, picking up any changed modules.
        loadModules();
    }

    private class ModuleAdapter extends RecyclerView.Adapter<ModuleHolder> {
        @Override
        public int getItemCount() {
            return modules.size();
        }

        @NonNull
        @Override
        public ModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ModuleHolder(ViewAdapterAppListBinding.inflateAndAttach(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ModuleHolder holder, int position) {
            ModuleInfo module = modules.get(position);
            ViewAdapterAppListBinding b = holder.binding;
            GlideUtil.loadModuleIcon(b.iconImage, module.getIcon());
            b.nameText.setText(module.getName());
            b.descText.setText(module.getSummary());
            // The size is treated as kilobytes. Multiplying by 1024L widens it to long before the
            // result in bytes can overflow. For example, 2048 gives 2097152 bytes.
            b.sizeText.setText(FileUtils.byte2FitMemorySize(module.getSize() * 1024L));
            boolean installed = ModuleBean.getInstance(b.getRoot().getContext()).isExits(module);
            b.newVersionText.setVisibility(installed && module.isUpdatable() ? View.VISIBLE : View.GONE);
            // An installed module still in state 0 is shown as done. This is written back to the
            // module, so later binds keep it.
            if (module.getState() == 0 && installed) {
                module.setState(RefreshModuleProgressEvent.STATE_DONE);
            }
            ModuleUIHelper.updateProgressButton(module, b.progressButton);
            // Listeners are set again on every bind, so a recycled row always acts on its current
            // module.
            b.progressButton.setOnClickListener(v -> ModuleUIHelper.handleModuleClick(requireActivity(), module));
            b.getRoot().setOnClickListener(v -> ModuleDetailActivity.start(requireContext(), module));
        }
    }

    /**
     * Keeps the binding so that binding a row does not look its views up again.
     */
    private static class ModuleHolder extends RecyclerView.ViewHolder {
        final ViewAdapterAppListBinding binding;

        ModuleHolder(ViewAdapterAppListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

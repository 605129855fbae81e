package com.drarezo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that loads its data only when it is first shown (resumed and not hidden), e.g. a
 * page of a ViewPager.
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean mDataFetched;

    @Nullable
    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Loads the data; runs once per view, the first time the fragment is shown.
     */
    public abstract void fetchData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataFetched = false;
        doOnViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fetchIfShown();
    }

    /** Whether the data has not been fetched yet for the current view. */
    public boolean isFirstLoad() {
        return !mDataFetched;
    }

    private void fetchIfShown() {
        if (!mDataFetched && isResumed() && !isHidden() && getView() != null) {
            mDataFetched = true;
            fetchData();
        }
    }
}

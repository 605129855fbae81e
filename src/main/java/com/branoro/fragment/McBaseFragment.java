package com.branoro.fragment;

import com.drarezo.base.BaseFragment;

/**
 * Base of the messenger's fragments (lifecycle binding, back handling and EventBus registration
 * come from BaseFragment).
 */
public abstract class McBaseFragment extends BaseFragment {
}

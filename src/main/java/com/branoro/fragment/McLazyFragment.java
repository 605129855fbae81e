package com.branoro.fragment;

import com.drarezo.base.LazyFragment;

/**
 * A tab page of the messenger that loads its data when first shown.
 */
public abstract class McLazyFragment extends LazyFragment {
}

/*
 * Binds the two title text views of the radio button layout. inflate adds the views straight into
 * the caller's parent, and bind then finds both ids under that parent. The binding's root is the
 * parent itself, not a view created from the layout.
 */
package com.tencent.wemeet.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.uikit.R;

public final class WmUikitRadioButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvRadioButtonBottomTitle;

  @NonNull
  public final TextView tvRadioButtonTitle;

  public WmUikitRadioButtonBinding(@NonNull View rootView,
      @NonNull TextView tvRadioButtonBottomTitle, @NonNull TextView tvRadioButtonTitle) {
    this.rootView = rootView;
    this.tvRadioButtonBottomTitle = tvRadioButtonBottomTitle;
    this.tvRadioButtonTitle = tvRadioButtonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmUikitRadioButtonBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the labeled block lets either failed lookup jump to one
    // shared error path. id is still set to the missing view's id there: tvRadioButtonTitle, for
    // example, if only the bottom title was found.
    int id;
    missingId: {
      id = R.id.tvRadioButtonBottomTitle;
      TextView tvRadioButtonBottomTitle = rootView.findViewById(id);
      if (tvRadioButtonBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvRadioButtonTitle;
      TextView tvRadioButtonTitle = rootView.findViewById(id);
      if (tvRadioButtonTitle == null) {
        break missingId;
      }

      return new WmUikitRadioButtonBinding(rootView, tvRadioButtonBottomTitle, tvRadioButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WmUikitRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time as well, because the annotation alone does not stop a Java caller from
    // passing null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_uikit_radio_button, parent);
    return bind(parent);
  }
}

/*
 * Binds a language-switch layout of two radio buttons in a radio group. The layout is inflated
 * directly into a caller-supplied parent, which then serves as the binding root. bind finds lang1,
 * lang2 and langGroup in that order and throws at the first one that is absent, naming its
 * resource; the returned binding holds all three.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.siminterpret.R;

public final class WmInMeetingSwitchTranslateLangBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RadioButton lang1;

  @NonNull
  public final RadioButton lang2;

  @NonNull
  public final RadioGroup langGroup;

  public WmInMeetingSwitchTranslateLangBinding(@NonNull View rootView,
      @NonNull RadioButton lang1, @NonNull RadioButton lang2, @NonNull RadioGroup langGroup) {
    this.rootView = rootView;
    this.lang1 = lang1;
    this.lang2 = lang2;
    this.langGroup = langGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmInMeetingSwitchTranslateLangBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because inflating attaches the views to it and bind then
    // uses it as rootView.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wm_in_meeting_switch_translate_lang, parent);
    return bind(parent);
  }

  @NonNull
  public static WmInMeetingSwitchTranslateLangBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view just looked up, and getResourceName turns that id into a
    // readable name for the exception message.
    missingId: {
      id = R.ViewIds.lang1;
      RadioButton lang1 = rootView.findViewById(id);
      if (lang1 == null) {
        break missingId;
      }

      id = R.ViewIds.lang2;
      RadioButton lang2 = rootView.findViewById(id);
      if (lang2 == null) {
        break missingId;
      }

      id = R.ViewIds.langGroup;
      RadioGroup langGroup = rootView.findViewById(id);
      if (langGroup == null) {
        break missingId;
      }

      return new WmInMeetingSwitchTranslateLangBinding(rootView, lang1, lang2, langGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

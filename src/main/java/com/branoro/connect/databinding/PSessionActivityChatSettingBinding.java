/*
 * Holds the chat settings screen's views under single-letter names, with each chat_setting_* id
 * mapped to one field. The builder methods chain: the no-parent inflater calls the parent-taking
 * one, which inflates the layout and hands its root to the binder. The binder looks up seven
 * children in order and either builds the holder or throws for the first missing id.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.branoro.connect.R;

/**
 * Binding for p_session_activity_chat_setting, under the short names its screen uses: a the root,
 * b..h its children in the order of their ids; c inflates, d inflates into a parent, a binds.
 */
public final class PSessionActivityChatSettingBinding implements ViewBinding {
  /**
   * The root LinearLayout; the static binder also has the name a, which Java allows because one is
   * a field and the other a method.
   */
  @NonNull
  public final LinearLayout a;

  /** The other user's avatar; its parent row opens the contact card. */
  @NonNull
  public final ImageView b;

  /** Clear the chat history. */
  @NonNull
  public final TextView c;

  /** Complain. */
  @NonNull
  public final TextView d;

  /** Create a group with this user. */
  @NonNull
  public final TextView e;

  /** Browse the chat history. */
  @NonNull
  public final TextView f;

  /** The other user's name. */
  @NonNull
  public final TextView g;

  /** Sticky on top. */
  @NonNull
  public final Switch h;

  public PSessionActivityChatSettingBinding(@NonNull LinearLayout a, @NonNull ImageView b,
      @NonNull TextView c, @NonNull TextView d, @NonNull TextView e, @NonNull TextView f,
      @NonNull TextView g, @NonNull Switch h) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  @NonNull
  public static PSessionActivityChatSettingBinding c(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params come from a container and nothing is attached.
    return d(inflater, null, false);
  }

  @NonNull
  public static PSessionActivityChatSettingBinding d(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given but not attached to, so the returned view is the layout root and only its
    // layout params depend on parent.
    View root = inflater.inflate(R.layout.p_session_activity_chat_setting, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return a(root);
  }

  @NonNull
  public static PSessionActivityChatSettingBinding a(@NonNull View rootView) {
    int id;
    // After a break, id holds the missing view's id; the locals b to h reuse the field names, so
    // the constructor call lists them in field order.
    missingId: {
      id = R.id.chat_setting_avatar;
      ImageView b = (ImageView) rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.chat_setting_clear;
      TextView c = (TextView) rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.chat_setting_complain;
      TextView d = (TextView) rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.chat_setting_create_group;
      TextView e = (TextView) rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.chat_setting_history;
      TextView f = (TextView) rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.chat_setting_name;
      TextView g = (TextView) rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.chat_setting_sticky;
      // Cast to the platform Switch, so a switch of a different class under chat_setting_sticky
      // fails with ClassCastException.
      Switch h = (Switch) rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      // The root is cast, so the layout's top view must be a LinearLayout.
      return new PSessionActivityChatSettingBinding((LinearLayout) rootView, b, c, d, e, f, g, h);
    }
    // Resolves the leftover id to its resource name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

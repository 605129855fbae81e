/*
 * Binds the country picker layout: a ChooseCountyView root with a HeaderView, a search EditText, a
 * LinearLayout, a ListView, a SideBar, a no-result TextView and a plain View. inflate creates the
 * tree and passes it to bind. bind resolves all seven children by ID and returns a binding that
 * holds the root twice, as rootView and as clChooseCountry. A missing child stops binding with a
 * NullPointerException naming the first absent ID in lookup order.
 */
package com.tencent.wemeet.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.inmeeting.ChooseCountyView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.countrylist.SideBar;

public final class WmActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  public final ChooseCountyView rootView;

  @NonNull
  public final HeaderView chooseCountryActivityHeaderView;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final ChooseCountyView clChooseCountry;

  @NonNull
  public final EditText etChooseCountrySearch;

  @NonNull
  public final LinearLayout llChooseCountryListContainer;

  @NonNull
  public final ListView lvChooseCountryList;

  @NonNull
  public final SideBar sbChooseCountry;

  @NonNull
  public final TextView tvChooseCountryNoResult;

  /**
   * Typed as a plain View, so a view of any class under that ID satisfies the lookup.
   */
  @NonNull
  public final View vSearchContactsInputLine;

  public WmActivityChooseCountryBinding(@NonNull ChooseCountyView rootView,
      @NonNull HeaderView chooseCountryActivityHeaderView, @NonNull ChooseCountyView clChooseCountry,
      @NonNull EditText etChooseCountrySearch, @NonNull LinearLayout llChooseCountryListContainer,
      @NonNull ListView lvChooseCountryList, @NonNull SideBar sbChooseCountry,
      @NonNull TextView tvChooseCountryNoResult, @NonNull View vSearchContactsInputLine) {
    this.rootView = rootView;
    this.chooseCountryActivityHeaderView = chooseCountryActivityHeaderView;
    this.clChooseCountry = clChooseCountry;
    this.etChooseCountrySearch = etChooseCountrySearch;
    this.llChooseCountryListContainer = llChooseCountryListContainer;
    this.lvChooseCountryList = lvChooseCountryList;
    this.sbChooseCountry = sbChooseCountry;
    this.tvChooseCountryNoResult = tvChooseCountryNoResult;
    this.vSearchContactsInputLine = vSearchContactsInputLine;
  }

  @Override
  @NonNull
  public ChooseCountyView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and the view is added afterwards. So when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.wm_activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityChooseCountryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Unlike the image preview binding, this method assigns id only inside each failure branch.
      // The header is looked up before the root cast, so a root of the wrong class with no header
      // reports the header ID instead of throwing ClassCastException.
      HeaderView chooseCountryActivityHeaderView = rootView.findViewById(R.id.chooseCountryActivityHeaderView);
      if (chooseCountryActivityHeaderView == null) {
        id = R.id.chooseCountryActivityHeaderView;
        break missingId;
      }

      // A root that is not a ChooseCountyView throws ClassCastException here, after the header
      // lookup. A null root passes the cast, but it would already have failed at the findViewById
      // above.
      ChooseCountyView clChooseCountry = (ChooseCountyView) rootView;

      EditText etChooseCountrySearch = rootView.findViewById(R.id.etChooseCountrySearch);
      if (etChooseCountrySearch == null) {
        id = R.id.etChooseCountrySearch;
        break missingId;
      }

      LinearLayout llChooseCountryListContainer = rootView.findViewById(R.id.llChooseCountryListContainer);
      if (llChooseCountryListContainer == null) {
        id = R.id.llChooseCountryListContainer;
        break missingId;
      }

      ListView lvChooseCountryList = rootView.findViewById(R.id.lvChooseCountryList);
      if (lvChooseCountryList == null) {
        id = R.id.lvChooseCountryList;
        break missingId;
      }

      SideBar sbChooseCountry = rootView.findViewById(R.id.sbChooseCountry);
      if (sbChooseCountry == null) {
        id = R.id.sbChooseCountry;
        break missingId;
      }

      TextView tvChooseCountryNoResult = rootView.findViewById(R.id.tvChooseCountryNoResult);
      if (tvChooseCountryNoResult == null) {
        id = R.id.tvChooseCountryNoResult;
        break missingId;
      }

      // This is the last check. If every earlier view exists but this one is absent, id becomes
      // R.id.vSearchContactsInputLine and the message names it.
      View vSearchContactsInputLine = rootView.findViewById(R.id.vSearchContactsInputLine);
      if (vSearchContactsInputLine == null) {
        id = R.id.vSearchContactsInputLine;
        break missingId;
      }

      return new WmActivityChooseCountryBinding((ChooseCountyView) rootView,
          chooseCountryActivityHeaderView, clChooseCountry, etChooseCountrySearch,
          llChooseCountryListContainer, lvChooseCountryList, sbChooseCountry, tvChooseCountryNoResult,
          vSearchContactsInputLine);
    }
    // id is definitely assigned here because every break is preceded by an assignment, which
    // Java's definite-assignment rule requires before this read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

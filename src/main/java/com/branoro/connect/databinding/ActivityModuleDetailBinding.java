/*
 * Holds typed references to the views of the module detail layout, so callers reach them without
 * searching the view tree themselves. inflate and inflateWithParent both inflate the layout
 * detached, add it to a parent if asked, and then hand it to bind. bind looks up each required
 * view by ID in a fixed order. It either builds the binding from all of them or throws on the
 * first one that is absent. The fields are final, so each keeps pointing at the view found when
 * bind ran.
 */
package com.branoro.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.longi.meixin.product.R;
import com.branoro.commonui.widget.ProgressButton2;

/**
 * Every field is set once, in the constructor, and the annotations promise callers non-null
 * values; bind enforces that by checking each lookup before it constructs anything.
 */
public final class ActivityModuleDetailBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, the same object getRoot returns; bind casts the root view
   * to CoordinatorLayout, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  @NonNull
  public final RatingBar scoreBar;

  @NonNull
  public final RelativeLayout scoreLayout;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView version;

  @NonNull
  public final RecyclerView comments;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView labelAppScore;

  @NonNull
  public final TextView previewLabel;

  @NonNull
  public final ProgressButton2 progressButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toMark;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressButton2 toolbarProgressButton;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView viewAll;

  @NonNull
  public final TextView wantComment;

  /**
   * Stores the views as given without checking them; direct callers must supply non-null views
   * themselves, while bind reaches this only after every lookup has succeeded.
   */
  public ActivityModuleDetailBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull TextView commentCount, @NonNull RelativeLayout commentLayout,
      @NonNull ImageView icon, @NonNull TextView info, @NonNull TextView name,
      @NonNull TextView score, @NonNull RatingBar scoreBar, @NonNull RelativeLayout scoreLayout,
      @NonNull TextView size, @NonNull TextView version, @NonNull RecyclerView comments,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView labelAppScore,
      @NonNull TextView previewLabel, @NonNull ProgressButton2 progressButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView toMark, @NonNull Toolbar toolbar,
      @NonNull ProgressButton2 toolbarProgressButton, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView viewAll, @NonNull TextView wantComment) {
    this.root = root;
    this.appBar = appBar;
    this.commentCount = commentCount;
    this.commentLayout = commentLayout;
    this.icon = icon;
    this.info = info;
    this.name = name;
    this.score = score;
    this.scoreBar = scoreBar;
    this.scoreLayout = scoreLayout;
    this.size = size;
    this.version = version;
    this.comments = comments;
    this.headerLayout = headerLayout;
    this.labelAppScore = labelAppScore;
    this.previewLabel = previewLabel;
    this.progressButton = progressButton;
    this.recyclerView = recyclerView;
    this.toMark = toMark;
    this.toolbar = toolbar;
    this.toolbarProgressButton = toolbarProgressButton;
    this.toolbarTitle = toolbarTitle;
    this.viewAll = viewAll;
    this.wantComment = wantComment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the layout's top view, which is what a caller passes on to be shown, for example as
    // an activity's content view.
    return root;
  }

  @NonNull
  public static ActivityModuleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params generated by a parent, and false
    // keeps it detached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleDetailBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent is still passed so that it generates the
    // root's layout params.
    View root = inflater.inflate(com.branoro.connect.R.layout.activity_module_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported even when the layout has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each child view by ID under rootView and returns a binding once all are found;
   * findViewById checks rootView itself as well as its descendants.
   */
  @NonNull
  public static ActivityModuleDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Breaking out of this labeled block jumps straight to the error lines after it; the return at
    // the block's end is the only other way out.
    missingId: {
      // This ID and the recyclerView ID come from the R class imported at the top, while the
      // others use the connect module's R class; all are looked up in the same tree.
      id = R.ViewIds.app_bar_layout;
      AppBarLayout appBar = rootView.findViewById(R.ViewIds.app_bar_layout);
      if (appBar == null) {
        break missingId;
      }

      // Lookups stop at the first missing view, so a layout lacking both the comment count and the
      // toolbar reports only the comment count, because it is checked first.
      id = com.branoro.connect.R.ViewIds.app_comment_count;
      TextView commentCount = rootView.findViewById(com.branoro.connect.R.ViewIds.app_comment_count);
      if (commentCount == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_comment_layout;
      RelativeLayout commentLayout = rootView.findViewById(com.branoro.connect.R.ViewIds.app_comment_layout);
      if (commentLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_icon;
      ImageView icon = rootView.findViewById(com.branoro.connect.R.ViewIds.app_icon);
      if (icon == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_info;
      TextView info = rootView.findViewById(com.branoro.connect.R.ViewIds.app_info);
      if (info == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_name;
      TextView name = rootView.findViewById(com.branoro.connect.R.ViewIds.app_name);
      if (name == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_score;
      TextView score = rootView.findViewById(com.branoro.connect.R.ViewIds.app_score);
      if (score == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_score_bar;
      RatingBar scoreBar = rootView.findViewById(com.branoro.connect.R.ViewIds.app_score_bar);
      if (scoreBar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_score_layout;
      RelativeLayout scoreLayout = rootView.findViewById(com.branoro.connect.R.ViewIds.app_score_layout);
      if (scoreLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_size;
      TextView size = rootView.findViewById(com.branoro.connect.R.ViewIds.app_size);
      if (size == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.app_version;
      TextView version = rootView.findViewById(com.branoro.connect.R.ViewIds.app_version);
      if (version == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.comments;
      RecyclerView comments = rootView.findViewById(com.branoro.connect.R.ViewIds.comments);
      if (comments == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.header_layout;
      ConstraintLayout headerLayout = rootView.findViewById(com.branoro.connect.R.ViewIds.header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.label_app_score;
      TextView labelAppScore = rootView.findViewById(com.branoro.connect.R.ViewIds.label_app_score);
      if (labelAppScore == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.preview_label;
      TextView previewLabel = rootView.findViewById(com.branoro.connect.R.ViewIds.preview_label);
      if (previewLabel == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.progress_button;
      ProgressButton2 progressButton = rootView.findViewById(com.branoro.connect.R.ViewIds.progress_button);
      if (progressButton == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.ViewIds.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.to_mark;
      TextView toMark = rootView.findViewById(com.branoro.connect.R.ViewIds.to_mark);
      if (toMark == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.toolbar;
      Toolbar toolbar = rootView.findViewById(com.branoro.connect.R.ViewIds.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.toolbar_progress_button;
      ProgressButton2 toolbarProgressButton = rootView.findViewById(com.branoro.connect.R.ViewIds.toolbar_progress_button);
      if (toolbarProgressButton == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(com.branoro.connect.R.ViewIds.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.view_all;
      AppCompatTextView viewAll = rootView.findViewById(com.branoro.connect.R.ViewIds.view_all);
      if (viewAll == null) {
        break missingId;
      }

      id = com.branoro.connect.R.ViewIds.want_comment;
      TextView wantComment = rootView.findViewById(com.branoro.connect.R.ViewIds.want_comment);
      if (wantComment == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null views; the cast assumes the layout's
      // top element is a CoordinatorLayout.
      return new ActivityModuleDetailBinding((CoordinatorLayout) rootView, appBar, commentCount,
          commentLayout, icon, info, name, score, scoreBar, scoreLayout, size, version, comments,
          headerLayout, labelAppScore, previewLabel, progressButton, recyclerView, toMark, toolbar,
          toolbarProgressButton, toolbarTitle, viewAll, wantComment);
    }
    // Turns the ID of the missing view into its full resource name for the message;
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so callers see it
    // at inflate or bind time rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

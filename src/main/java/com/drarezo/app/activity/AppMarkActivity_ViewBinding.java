/*
 * Binds AppMarkActivity's view fields and click handling from a view tree. The one-argument
 * constructor uses the activity window's decor view. Each required view is looked up by id and
 * checked for its type. The rating bar, comment box, checkbox and submit button each get a
 * DebouncingOnClickListener that forwards to target.onClick, and each of those views is also kept
 * in a field here. unbind nulls every target field, detaches the four listeners through the kept
 * views, and throws if it is called a second time.
 */
package com.drarezo.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.branoro.connect.R;

public class AppMarkActivity_ViewBinding implements Unbinder {
  public AppMarkActivity target;

  /**
   * These four references let unbind remove the click listeners after the activity's own fields
   * have been set to null.
   */
  public View submitView;

  public View appScoreBarView;

  public View commentAreaView;

  public View anonymousView;

  @UiThread
  public AppMarkActivity_ViewBinding(AppMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppMarkActivity_ViewBinding(final AppMarkActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: a single lookup feeds both the typed field and
    // the listener.
    View view;
    target.headLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'headLayout'");
    target.app_bar_layout = Utils.findRequiredViewAsType(source, com.longi.meixin.product.R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    // The description names both the field and the onClick method, so a missing view produces a
    // message that points to both bindings.
    view = Utils.findRequiredView(source, R.id.app_score_bar, "field 'mAppScoreBar' and method 'onClick'");
    // castView checks that the view found is a RatingBar before it is stored in the typed field.
    target.mAppScoreBar = Utils.castView(view, R.id.app_score_bar, "field 'mAppScoreBar'", RatingBar.class);
    appScoreBarView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow each other too quickly, so
    // a quick double tap on submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_area, "field 'mCommentArea' and method 'onClick'");
    target.mCommentArea = Utils.castView(view, R.id.comment_area, "field 'mCommentArea'", EditText.class);
    commentAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymous, "field 'mAnonymous' and method 'onClick'");
    target.mAnonymous = Utils.castView(view, R.id.anonymous, "field 'mAnonymous'", CheckBox.class);
    anonymousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.appScoreLabel = Utils.findRequiredViewAsType(source, R.id.app_score_label, "field 'appScoreLabel'", TextView.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.word_number, "field 'numTV'", TextView.class);
    target.toolbarRatingbar = Utils.findRequiredViewAsType(source, R.id.toolbar_score_bar, "field 'toolbarRatingbar'", RatingBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMarkActivity target = this.target;
    // Because target is cleared first, a second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppScoreBar = null;
    target.mCommentArea = null;
    target.mAnonymous = null;
    target.mSubmit = null;
    target.appScoreLabel = null;
    target.numTV = null;
    target.headLayout = null;
    target.app_bar_layout = null;
    target.toolbarRatingbar = null;
    target.toolbarTitle = null;

    // Removing the listeners stops later clicks from calling back into an unbound activity.
    appScoreBarView.setOnClickListener(null);
    appScoreBarView = null;
    commentAreaView.setOnClickListener(null);
    commentAreaView = null;
    anonymousView.setOnClickListener(null);
    anonymousView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

/*
 * Binds the views of SettingActivity to its fields and sends their clicks to its handler methods,
 * using Butter Knife helpers. The constructor looks up each view by id under a root view and
 * throws if a view is missing or has the wrong type. It stores each view on the activity, and for
 * nine of them it also keeps a reference here and attaches a debounced click listener that calls
 * the matching click method. unbind undoes all of this once: it nulls the activity fields,
 * detaches the listeners and drops the kept views, and a second call throws.
 */
package com.drarezo.me.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.drarezo.widget.McButton;
import com.drarezo.widget.SettingOptionView;
import com.branoro.connect.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound activity and each clickable view, so unbind can still reach the listeners after
 * the activity's fields have been nulled.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker for bindings that are already cleared.
   */
  public SettingActivity target;

  /**
   * This field and the eight below it are kept only so unbind can remove their click listeners;
   * the call-reminder and auto-rotation views have no such field because they get no listener.
   */
  public View accountView;

  public View newMessageView;

  public View languageView;

  public View mainConfigView;

  public View clearCacheView;

  public View clearAllMessageView;

  public View navFeedbackView;

  public View aboutView;

  public View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window; the
    // content view must already be set, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Each description string passed below appears only in the exception message when its lookup
    // or cast fails.
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView then throws unless the view is a
    // SettingOptionView; both checks run before any listener is attached.
    view = Utils.findRequiredView(source, R.ViewIds.account, "field 'accountOption' and method 'clickAccount'");
    target.accountOption = Utils.castView(view, R.ViewIds.account, "field 'accountOption'", SettingOptionView.class);
    accountView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks, so a quick double tap calls clickAccount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAccount(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.new_message, "field 'newMessageOption' and method 'clickNewMessage'");
    target.newMessageOption = Utils.castView(view, R.ViewIds.new_message, "field 'newMessageOption'", SettingOptionView.class);
    newMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewMessage(v);
      }
    });
    // Lookup and cast are combined here because this view needs no listener and no kept reference.
    target.callReminderOption = Utils.findRequiredViewAsType(source, R.ViewIds.call_reminder, "field 'callReminderOption'", SettingOptionView.class);
    view = Utils.findRequiredView(source, R.ViewIds.language, "field 'languageOption' and method 'clickLanguage'");
    target.languageOption = Utils.castView(view, R.ViewIds.language, "field 'languageOption'", SettingOptionView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLanguage(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.main_config, "field 'mainConfigOption' and method 'clickMailConfig'");
    target.mainConfigOption = Utils.castView(view, R.ViewIds.main_config, "field 'mainConfigOption'", SettingOptionView.class);
    mainConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMailConfig(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.clear_cache, "field 'clearCacheOption' and method 'clickClearCache'");
    target.clearCacheOption = Utils.castView(view, R.ViewIds.clear_cache, "field 'clearCacheOption'", SettingOptionView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearCache(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.clear_all_message, "field 'clearAllMessageOption' and method 'clickClearAllMessage'");
    target.clearAllMessageOption = Utils.castView(view, R.ViewIds.clear_all_message, "field 'clearAllMessageOption'", SettingOptionView.class);
    clearAllMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearAllMessage(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.nav_feedback, "field 'navFeedbackOption' and method 'clickFeedback'");
    target.navFeedbackOption = Utils.castView(view, R.ViewIds.nav_feedback, "field 'navFeedbackOption'", SettingOptionView.class);
    navFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.about, "field 'aboutOption' and method 'clickAbout'");
    target.aboutOption = Utils.castView(view, R.ViewIds.about, "field 'aboutOption'", SettingOptionView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbout(v);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.logout, "field 'logout' and method 'clickLogout'");
    // Unlike the option rows, the logout view must cast to McButton.
    target.logout = Utils.castView(view, R.ViewIds.logout, "field 'logout'", McButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout(v);
      }
    });
    // This is bound last, and like the call-reminder view it has no click handler.
    target.autoRotation = Utils.findRequiredViewAsType(source, R.ViewIds.auto_rotation, "field 'autoRotation'", SettingOptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and fails here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.accountOption = null;
    target.newMessageOption = null;
    target.callReminderOption = null;
    target.languageOption = null;
    target.mainConfigOption = null;
    target.clearCacheOption = null;
    target.clearAllMessageOption = null;
    target.navFeedbackOption = null;
    target.aboutOption = null;
    target.logout = null;
    target.autoRotation = null;

    // Removing each listener matters because the anonymous listener holds the activity as target;
    // the kept view is nulled right after.
    accountView.setOnClickListener(null);
    accountView = null;
    newMessageView.setOnClickListener(null);
    newMessageView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    mainConfigView.setOnClickListener(null);
    mainConfigView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    clearAllMessageView.setOnClickListener(null);
    clearAllMessageView = null;
    navFeedbackView.setOnClickListener(null);
    navFeedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}

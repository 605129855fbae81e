/*
 * Lets the user rate an app and optionally leave a comment. The page rating bar and the toolbar
 * rating bar mirror each other and share one score label. The comment box is cut to 100
 * characters, with a coloured counter. As the app bar collapses, the header and title fade out,
 * and at full collapse the title is swapped for the toolbar rating bar. submit always sends the
 * score and sends the comment only when it is not empty; on success it shows a toast, sets
 * RESULT_OK and finishes.
 */
package com.drarezo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.map.sdk.rest.result.MapObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.muc.relogin.LoginRetry;

public class AppMarkActivity extends McBaseActivity {
    public static final String IDENTIFIER_EXTRA = "identifier";
    public static final int MAX_LENGTH = 100;

    @BindView(R.id.app_score_bar)
    public RatingBar mAppScoreBar;
    @BindView(R.id.comment_area)
    public EditText mCommentArea;
    @BindView(R.id.anonymous)
    public CheckBox mAnonymous;
    @BindView(R.id.submit)
    public Button mSubmit;
    @BindView(R.id.app_score_label)
    public TextView appScoreLabel;
    @BindView(R.id.word_number)
    public TextView numTV;
    @BindView(R.id.header_layout)
    public View headLayout;

    @BindView(com.longi.meixin.product.R.id.app_bar_layout)
    public AppBarLayout app_bar_layout;
    @BindView(R.id.toolbar_score_bar)
    public RatingBar toolbarRatingbar;

    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbarTitle;

    public String identifier;

    /**
     * 高光已输入字符个数
     */
    private SpannableStringBuilder getEditCommentBuilder(String strtv) {
        // Builds the counter text. For example, 42 characters gives "42/100": "42" spans 0–2 and
        // "100" spans 3–6, and the slash at index 2 gets no span.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String s = String.valueOf(strtv.length());
        builder.insert(0, s);
        // The count turns R06 only at exactly 100 characters; any shorter length uses A06.
        if (strtv.length() == MAX_LENGTH) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.branoro.wrap.R.color.R06)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.branoro.wrap.R.color.A06)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append("/100");
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.branoro.wrap.R.color.M08)), s.length() + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Four views are wired here, but only the submit button does anything; clicks on the rating
     * bar, comment box or checkbox match no case.
     */
    @OnClick({R.id.app_score_bar, R.id.comment_area, R.id.anonymous, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_app_detail_mark);
        ButterKnife.bind(this);

        disableToolbarElevation();
        identifier = getIntent().getStringExtra(IDENTIFIER_EXTRA);

        tintRatingBar(mAppScoreBar);
        // Step size 1 keeps ratings to whole stars, so the Math.round in the label and the int
        // cast in submit see the same number.
        mAppScoreBar.setStepSize(1);
        // Each bar's listener copies its rating to the other bar and rewrites the label, so
        // dragging either one keeps both bars and the text in step.
        mAppScoreBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            appScoreLabel.setText(getString(R.string.app_score_format, String.valueOf(Math.round(rating))));
            toolbarRatingbar.setRating(mAppScoreBar.getRating());
        });
        toolbarRatingbar.setStepSize(1);
        toolbarRatingbar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->{
            mAppScoreBar.setRating(rating);
            appScoreLabel.setText(getString(R.string.app_score_format, String.valueOf(Math.round(rating))));
        } );
        // Writes the label for the starting rating, because the listeners only fire on a change.
        appScoreLabel.setText(getString(R.string.app_score_format, String.valueOf(Math.round(mAppScoreBar.getRating()))));

        // Shows the counter for the box's starting text before any edit happens.
        numTV.setText(getEditCommentBuilder(mCommentArea.getText().toString()));
        mCommentArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text over the limit is cut to its first 100 characters, and the cursor is moved
                // to the end. For example, pasting into a box that would then hold 120 characters
                // leaves the first 100 and shows a toast. The setText call runs this watcher again
                // with exactly 100 characters, which does not pass this check.
                if (s.length() > MAX_LENGTH) {
                    String sub = s.toString().substring(0, MAX_LENGTH);
                    mCommentArea.setText(sub);
                    mCommentArea.setSelection(sub.length());
                    ToastUtils.showShort(getContext(), R.string.p_session_group_edit_bulltin_max);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is only refreshed for text within the limit, so it never shows a
                // length over 100.
                if (s.length() <= MAX_LENGTH)
                    numTV.setText(getEditCommentBuilder(s.toString()));
            }
        });
        toolbarTitle.setText(getString(R.string.p_app_comment_title));

        app_bar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when expanded to minus the total scroll range when
            // collapsed. For example, with a range of 300 and an offset of -150 the fraction is
            // 0.5, so the header and title are drawn at half alpha.
            float offsetFraction = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
            headLayout.setAlpha(1 - offsetFraction);
            toolbarTitle.setAlpha(1 - offsetFraction);
            // Only a full collapse, with the fraction at 1, hides the title and shows the toolbar
            // rating bar; any smaller fraction restores the title.
            if (offsetFraction >= 1) {
                toolbarTitle.setVisibility(View.GONE);
                toolbarRatingbar.setVisibility(View.VISIBLE);
            } else {
                toolbarTitle.setVisibility(View.VISIBLE);
                toolbarRatingbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    @Override
    public boolean hasActionbar() {
        return true;
    }

    public static void startForResult(Activity context, int requestCode,String identifier) {
        Intent intent = new Intent(context, AppMarkActivity.class);
        intent.putExtra(IDENTIFIER_EXTRA, identifier);
        context.startActivityForResult(intent, requestCode);
    }

    private void submit() {
        boolean anonymous = mAnonymous.isChecked();
        String comment = mCommentArea.getText().toString();
        Observable observableComment = null;
        // An empty comment sends only the score; the anonymous flag is passed only with the
        // comment request.
        if (!TextUtils.isEmpty(comment)) {
            observableComment = MamSdk.restClient().addComment(identifier, anonymous, comment);
        }
        // The score request always passes false as its second argument, whatever the checkbox
        // shows.
        int score = (int) mAppScoreBar.getRating();
        Observable observableScore = MamSdk.restClient().addScore(identifier, false, score);
        Observable observable;
        // With both requests, merge runs them together and takeLast(1) passes only the last result
        // to onSuccess, so the toast and finish happen once. Under RxJava merge semantics, an
        // error from either request ends the stream in onFailed, which only logs it and leaves the
        // screen open.
        if (observableComment != null)
            observable = Observable.merge(observableComment, observableScore).takeLast(1);
        else
            observable = observableScore;
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The loading indicator is shown when the subscription starts, and
                    // doOnTerminate hides it after either success or failure.
                    showLoading();
                })
                .compose(new LoginRetry<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideTipsDialog())
                .subscribe(new MapObserver<Result>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Result result) {
                        ToastUtils.showShort(AppMarkActivity.this, R.string.p_app_comment_submit_success);
                        // RESULT_OK is what makes AppCommentActivity reload its list and pass OK
                        // on to its own caller.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Expects the bar's progress drawable to be a LayerDrawable with at least three layers. Each
     * layer is wrapped and tinted with SRC_IN, so its shape is kept and its colour replaced: layer
     * 0 gets darkgray, and layers 1 and 2 get the star colour. The tinted layers are then set as
     * both the progress drawable and the indeterminate drawable, each in its own new
     * LayerDrawable.
     */
    private void tintRatingBar(RatingBar mRatingBar) {
        int colorReadIndicator = ContextCompat.getColor(this, R.color.app_star_color);
        int colorWriteIndicator = ContextCompat.getColor(this, com.branoro.wrap.R.color.darkgray);
        LayerDrawable layerDrawableOfRatingBar = (LayerDrawable) mRatingBar.getProgressDrawable();
        Drawable[] drawables = new Drawable[layerDrawableOfRatingBar.getNumberOfLayers()];
        drawables[0] = DrawableCompat.wrap(layerDrawableOfRatingBar.getDrawable(0));
        drawables[1] = DrawableCompat.wrap(layerDrawableOfRatingBar.getDrawable(1));
        drawables[2] = DrawableCompat.wrap(layerDrawableOfRatingBar.getDrawable(2));

        drawables[0].setColorFilter(colorWriteIndicator, PorterDuff.Mode.SRC_IN);
        drawables[1].setColorFilter(colorReadIndicator, PorterDuff.Mode.SRC_IN);
        drawables[2].setColorFilter(colorReadIndicator, PorterDuff.Mode.SRC_IN);

        LayerDrawable drawable = new LayerDrawable(drawables);
        mRatingBar.setProgressDrawable(drawable);
        mRatingBar.setIndeterminateDrawable(new LayerDrawable(drawables));
    }
}

/*
 * Shows the detail screen for one module passed in the launching intent: its icon, name, size,
 * version, summary, rating, the first three comments and a horizontal strip of snapshots. onCreate
 * binds the views, reads the module extra and calls afterViews. afterViews wires the lists and
 * click handlers, then starts two independent requests: one for score and comment count, one for
 * comments. When the score request reaches its onFinal callback, the header is filled and only
 * then are snapshots requested for the module's identifier and version. Returning from the comment
 * or rating screens with RESULT_OK reloads score and comments, and event-bus events for the same
 * module keep both progress buttons in step with its download state.
 */
package com.drarezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.app.adapter.AppCommentAdapter;
import com.drarezo.app.adapter.AppSnapshotAdapter;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.mam.model.Comment;
import com.drarezo.mam.model.CommentAndScore;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SizeUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.connect.R;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.map.sdk.rest.result.Snapshot;
import com.branoro.widget.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.view.RxView;
import app.muc.relogin.LoginRetry;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModuleDetailActivity extends McBaseActivity {

    /**
     * Intent key under which start puts the ModuleInfo that onCreate reads back as a Parcelable.
     */
    public static final String MODULE_EXTRA = "module";
    public static final String COMMENT_COUNT = "count";
    /**
     * Request code shared by the comment-list and rating screens; onActivityResult reloads only
     * when this code comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 101;

    @BindView(R.id.app_icon)
    public ImageView app_icon;
    @BindView(R.id.app_name)
    public TextView app_name;
    @BindView(R.id.app_size)
    public TextView app_size;
    @BindView(R.id.app_version)
    public TextView app_version;
    @BindView(R.id.app_info)
    public TextView app_info;
    @BindView(R.id.progress_button)
    public ProgressButton2 progressButton;

    @BindView(R.id.toolbar_progress_button)
    public ProgressButton2 toolbarProgressButton;

    @BindView(com.longi.meixin.product.R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.comments)
    public RecyclerView commentsList;

    @BindView(R.id.app_score_bar)
    public RatingBar appScoreBar;
    @BindView(R.id.app_score)
    public TextView appScore;
    @BindView(R.id.app_comment_count)
    public TextView appCommentCount;
    @BindView(com.longi.meixin.product.R.id.app_bar_layout)
    public AppBarLayout app_bar_layout;
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbarTitle;
    /**
     * Header block that fades out as the app bar collapses, the opposite of the toolbar title and
     * button.
     */
    @BindView(R.id.header_layout)
    public View headLayout;
    @BindView(R.id.view_all)
    public AppCompatTextView viewAllTV;
    /**
     * Score and comment count from the last successful score request; they stay 0 until then, and
     * refreshView shows whatever they hold.
     */
    public int score;
    public int commentNum;
    /**
     * The module shown, read from the intent in onCreate and then changed in place by the progress
     * events.
     */
    public ModuleInfo module;
    public boolean isUpdating;
    /**
     * Created on the first comment load and reused, so later reloads only replace its list.
     */
    public AppCommentAdapter mCommentAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        ButterKnife.bind(this);
        // Must be read before afterViews, because every request started there uses the module
        // identifier.
        module = getIntent().getParcelableExtra(MODULE_EXTRA);
        disableToolbarElevation();
        afterViews();
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    private void afterViews() {
        // Snapshots scroll sideways, so this list gets a horizontal manager while the comment list
        // keeps the default vertical one.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading is paused while the snapshot strip moves and resumed once it
                // settles, so thumbnails load only after scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideUtil.resume(recyclerView.getContext());
                } else {
                    GlideUtil.pause(recyclerView.getContext());
                }
            }
        });

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        commentsList.setLayoutManager(manager2);
        // A 16 dp gap is converted to pixels for the current screen density.
        commentsList.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(this, 16)));
        tintRatingBar(appScoreBar);

        // The header button and its toolbar copy start the same module action.
        progressButton.setOnClickListener(v -> clickProgressButton());
        toolbarProgressButton.setOnClickListener(v -> clickProgressButton());

        // Both of these views open the rating screen.
        findViewById(R.id.to_mark).setOnClickListener(v -> clickMark());
        findViewById(R.id.want_comment).setOnClickListener(v -> clickMark());

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens the comment list once.
        RxView.clicks(viewAllTV).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> viewAllComment());

        // Score and comments load in parallel; snapshots wait until the score request finishes.
        updateData();
        handleCommentData();
    }

    private void viewAllComment() {
        AppCommentActivity.startForResult(this, REQUEST_CODE, module.getIdentifier());
    }

    private void clickMark() {
        AppMarkActivity.startForResult(this, REQUEST_CODE, module.getIdentifier());
    }

    /**
     * Loads the snapshots for this module's identifier and version on the io scheduler, retries
     * through LoginRetry, and is tied to the activity lifecycle. Results go to refreshSnapshot on
     * the main thread; a failure is only logged and leaves the strip as it was.
     */
    private void getSnapshot() {
        MamSdk.restClient().getSnapshots(module.getIdentifier(), module.getVersion())
                .subscribeOn(Schedulers.io())
                .compose(new LoginRetry<>())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<List<Snapshot>>>() {
                    @Override
                    public void onFailed(final Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(final Result<List<Snapshot>> listResult) {
                        refreshSnapshot(listResult.getData());
                    }
                });
    }

    /**
     * Fetches the comment list for this module with 0 as the second argument and keeps only the
     * first three entries for the preview list.
     */
    private void handleCommentData() {
        MamSdk.restClient().getCommentList(module.getIdentifier(), 0)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(new LoginRetry<>())
                .compose(this.bindToLifecycle())
                .map(listResult -> listResult.getData().getList())
                .map(list -> {
                    // For a list of five, subList(0, 3) keeps the entries at index 0, 1 and 2; a
                    // list of three or fewer passes through unchanged.
                    if (list.size() > 3) {
                        return list.subList(0, 3);
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::refreshComments,
                        MLog::e);

    }

    /**
     * The adapter is created and attached only on the first call; later calls just swap its list.
     */
    private void refreshComments(final List<Comment> list) {
        if (mCommentAdapter == null) {
            mCommentAdapter = new AppCommentAdapter();
            commentsList.setAdapter(mCommentAdapter);
        }
        mCommentAdapter.setList(list);
    }

    /**
     * An empty list hides both the strip and its label. Otherwise a new adapter is attached on
     * every call.
     */
    private void refreshSnapshot(List<Snapshot> urlList) {
        if (urlList.size() > 0) {
            AppSnapshotAdapter appSnapshotAdapter = new AppSnapshotAdapter();
            appSnapshotAdapter.setOnItemClickListener((urls, position) -> {
                // The viewer is opened through an implicit action built from the package name, so
                // it resolves only if some activity declares that action. It receives the full URL
                // list and the tapped position.
                Intent intent = new Intent(getPackageName() + ".UrlImageViewer");
                intent.putExtra("urlList", urls);
                intent.putExtra("position", position);
                startActivity(intent);
            });

            recyclerView.setAdapter(appSnapshotAdapter);
            appSnapshotAdapter.setData(urlList);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.preview_label).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.preview_label).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the module and from the score fields. It is called from the score
     * request's onFinal callback, so score and commentNum hold either the new values or whatever
     * they held before.
     */
    private void refreshView() {
        if (module != null) {
            progressButton.setEnabled(true);
            toolbarProgressButton.setEnabled(true);
            GlideUtil.loadModuleIcon(app_icon, module.getIcon());
            app_name.setText(module.getName());
            // The module size is multiplied by 1024 as a long before byte2FitMemorySize formats
            // it; for example, 2048 becomes 2097152.
            app_size.setText(getString(R.string.app_size_format, FileUtils.byte2FitMemorySize(module.getSize() * 1024L)));
            app_version.setText(getString(R.string.app_version_format, module.getVersion()));
            // Widget type 1 hides both version and size, and a size of 0 also hides the size line.
            if (module.getWidgetType() == 1) {
                app_version.setVisibility(View.GONE);
                app_size.setVisibility(View.GONE);
            }
            if (module.getSize() == 0) {
                app_size.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(module.getSummary())) {
                app_info.setText(getString(R.string.mc_no_des));
            } else {
                app_info.setText(module.getSummary());
            }
            // Both buttons get the same state, so whichever one is visible matches.
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
        appScore.setText(getString(R.string.p_app_detail_rate, score));
        appScoreBar.setRating(score);
        appCommentCount.setText(getString(R.string.p_app_detail_comment_count, commentNum));
        toolbarTitle.setText(module.getName());
        // The toolbar title and button start fully transparent and only appear through the offset
        // listener below.
        toolbarTitle.setAlpha(0);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarProgressButton.setAlpha(0);
        toolbarProgressButton.setVisibility(View.VISIBLE);
        // Fade the header out and the toolbar content in as the app bar collapses
        app_bar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when expanded to minus the total scroll range when
            // collapsed, so alpha1 goes from 0 to 1. With a range of 300 and an offset of -150,
            // the header and the toolbar items each sit at 0.5.
            float alpha1 = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
            headLayout.setAlpha(1 - alpha1);
            toolbarTitle.setAlpha(alpha1);
            toolbarProgressButton.setAlpha(alpha1);
        });
    }

    /**
     * Entry point for callers: it packs the module under MODULE_EXTRA and starts this screen.
     */
    public static void start(Context context, ModuleInfo moduleInfo) {
        Intent starter = new Intent(context, ModuleDetailActivity.class);
        starter.putExtra(MODULE_EXTRA, moduleInfo);
        context.startActivity(starter);
    }


    /**
     * Recolours the rating bar's layered drawable with SRC_IN, so only the star shapes take the
     * colour: layer 0 gets dark gray and layers 1 and 2 the star colour. The code reads layers 0
     * to 2, so the progress drawable needs at least three layers. The same tinted layers become
     * both the progress and the indeterminate drawable.
     */
    private void tintRatingBar(RatingBar bar) {
        int color = ContextCompat.getColor(this, R.color.app_star_color);
        int color2 = ContextCompat.getColor(this, com.branoro.wrap.R.color.darkgray);
        LayerDrawable stars = (LayerDrawable) bar.getProgressDrawable();

        Drawable[] drawables = new Drawable[stars.getNumberOfLayers()];

        drawables[0] = DrawableCompat.wrap(stars.getDrawable(0));
        drawables[1] = DrawableCompat.wrap(stars.getDrawable(1));
        drawables[2] = DrawableCompat.wrap(stars.getDrawable(2));
        drawables[0].setColorFilter(color2, PorterDuff.Mode.SRC_IN);
        drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        drawables[2].setColorFilter(color, PorterDuff.Mode.SRC_IN);

        bar.setProgressDrawable(new LayerDrawable(drawables));
        bar.setIndeterminateDrawable(new LayerDrawable(drawables));
    }

    /**
     * Requests score and comment count and shows the loading dialog as soon as the request
     * subscribes. The onFinal callback hides the dialog, refreshes the header and requests
     * snapshots, so each call here also reloads the snapshot strip.
     */
    private void updateData() {
        MamSdk.restClient().getCommentAndScore(module.getIdentifier())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .compose(new LoginRetry<>())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<CommentAndScore>>() {
                    @Override
                    public void onFailed(final Throwable e) {
                        MLog.e(e);

                    }

                    @Override
                    public void onFinal() {
                        hideTipsDialog();
                        refreshView();
                        getSnapshot();
                    }

                    @Override
                    public void onSuccess(final Result<CommentAndScore> model) {
                        // Stored for refreshView, which formats these values into the score and
                        // count labels.
                        commentNum = model.getData().getCommentNum();
                        score = model.getData().getScore();

                        appScoreBar.setRating(score);
                        // The view-all link appears only when at least one comment exists.
                        if (commentNum > 0) {
                            viewAllTV.setVisibility(View.VISIBLE);
                        } else {
                            viewAllTV.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public boolean hasActionbar() {
        return true;
    }

    public void clickProgressButton() {
        ModuleUIHelper.handleModuleClick(this, module);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either child screen reloads both the score and the comment preview.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            updateData();
            handleCommentData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        // Events for other modules are ignored; TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(event.getModuleId(), module.getIdentifier())) {
            return;
        }
        // The event's state and progress are copied onto the shared module, so the buttons and any
        // later refresh show the same stage.
        module.setState(event.getState());
        module.setTag(event.getProgress());
        // In state 3 the current build number is copied into the old build number.
        if (module.getState() == 3) {
            module.setOldBuildNo(module.getBuildNo());
        }
        // The display type is capped at 2: a 4 becomes 2, while 0 or 1 stay as they are.
        module.setDisplayType(Math.min(2, module.getDisplayType()));
        ModuleUIHelper.updateProgressButton(module, progressButton);
        ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption event) {
        // Acts only while isUpdating is set, then clears it so a repeated interruption does
        // nothing, and puts the module back to state 1.
        if (isUpdating) {
            isUpdating = false;
            module.setState(1);
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        // Change and fail events for the same module identifier both reload the score, which in
        // turn refreshes the header and the snapshots.
        if (event.getModule() != null && module != null && event.getModule().getIdentifier().equals(module.getIdentifier())) {
            updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        if (event.getModule() != null && module != null && event.getModule().getIdentifier().equals(module.getIdentifier())) {
            updateData();
        }
    }
}

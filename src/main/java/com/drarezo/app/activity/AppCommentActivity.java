/*
 * Shows the paged comment list for the app named by the "identifier" extra. Pull-to-refresh and
 * the first load request page 1 and replace the list, pages and total. Scrolling to the bottom
 * requests the next page while currentPage is below pages. Tapping the comment layout opens
 * AppMarkActivity for a result; a successful return reloads the list and marks this screen's
 * result OK. finish always returns RESULT_OK with the latest total under "count".
 */
package com.drarezo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.app.adapter.AppCommentAdapter;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.util.SizeUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.R;
import com.branoro.map.sdk.rest.result.CommentList;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.widget.OnRecyclerViewVerticalScrollListener;
import com.branoro.widget.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.muc.relogin.LoginRetry;

public class AppCommentActivity extends McBaseActivity {
    public static final String IDENTIFIER_EXTRA = "identifier";
    public static final int REQUEST_CODE = 101;
    @BindView(com.branoro.wrap.R.id.pull_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(com.longi.meixin.product.R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public AppCommentAdapter mAdapter;
    public String identifier;

    /**
     * currentPage is the last page requested and is incremented before each request, so it is 0
     * only between a reset and the next call. pages and total are written only by non-load-more
     * responses.
     */
    public int currentPage;
    public int pages;
    public int total;

    public static void startForResult(Activity context, int requestCode,String identifier) {
        Intent intent = new Intent(context, AppCommentActivity.class);
        intent.putExtra(IDENTIFIER_EXTRA, identifier);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_comment);
        ButterKnife.bind(this);
        identifier = getIntent().getStringExtra(IDENTIFIER_EXTRA);
        disableToolbarElevation();
        afterViews();
    }

    private void afterViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Converts 16dp to pixels for the spacing. The first row gets no left, right or bottom
        // inset, and every other row uses the SpacesItemDecoration offsets.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(this, 16)) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        mAdapter = new AppCommentAdapter(true);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnRecyclerViewVerticalScrollListener() {

            @Override
            public void onScrolledToBottom() {
                // With pages = 3, bottoms-out after pages 1 and 2 request pages 2 and 3; after
                // page 3 no further request is made.
                if(currentPage < pages)
                    getCommentList(true);
            }
        });
        mRefreshLayout.setOnRefreshListener(() ->{
            getCommentList(false);
        });

        findViewById(R.id.app_comment_layout).setOnClickListener(view -> clickComment());

        getCommentList(false);
    }

    private void getCommentList(final boolean loadMore){
        // Without an identifier no request is sent at all, so the list stays empty and the refresh
        // spinner is never started.
        if(TextUtils.isEmpty(identifier))
            return;
        if(!loadMore)
            currentPage = 0;
        // The pre-increment gives the page number sent. A refresh resets to 0 and sends 1; a
        // load-more after page 1 sends 2.
        MamSdk.restClient().getCommentList(identifier,++currentPage)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Only a refresh shows the spinner, but doOnTerminate clears it after both
                    // refreshes and load-mores, whether they succeed or fail.
                    if(!loadMore)
                        mRefreshLayout.setRefreshing(true);
                })
                .compose(new LoginRetry<>())
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> mRefreshLayout.setRefreshing(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<CommentList>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Result<CommentList> result) {
                        // Load-more appends the rows and leaves pages, total and the adapter's
                        // total unchanged.
                        if(loadMore)
                            mAdapter.addList(result.getData().getList());
                        else{
                            pages = result.getData().getPages();
                            total = result.getData().getTotal();
                            mAdapter.setTotal(result.getData().getTotal());
                            mAdapter.setList(result.getData().getList());

                        }
                    }
                });
    }

    public void clickComment(){
        AppMarkActivity.startForResult(this,REQUEST_CODE,identifier);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // total is 0 until the first refresh succeeds, so an early exit reports a count of 0.
        intent.putExtra("count",total);
        setResult(Activity.RESULT_OK,intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // Marks the result OK before the reload; finish later sets RESULT_OK again, this time
            // with the count intent.
            setResult(Activity.RESULT_OK);
            getCommentList(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.app_comment;
    }
}

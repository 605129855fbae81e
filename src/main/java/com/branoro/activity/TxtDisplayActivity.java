/*
 * Shows a plain-text file in a scrollable TextView, taking its location, a cache file name and a
 * toolbar title from intent extras. onCreate binds the views and reads the extras, then afterViews
 * either hands a local path straight to display or sends an http/ftp address through downloadTxt.
 * downloadTxt checks connectivity, builds a cache path and starts a file download whose completion
 * feeds display. A failure on either path ends in showReload, which swaps the text for the reload
 * view. mTask keeps the started download so that onDestroy can pause it.
 */
package com.branoro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.branoro.common.sdk.util.URL;
import com.branoro.utils.ChatUtil;
import com.branoro.utils.NetWorkUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import app.download.DownloadHelper;

import java.io.File;

public class TxtDisplayActivity extends McBaseActivity {
    /**
     * Intent extra keys read in onCreate; the url value may be a remote http/ftp address or a
     * local file path, and the identifier becomes the cache file name.
     */
    public static final String TXT_URL = "txt_url";
    public static final String TXT_IDENTIFIER = "txt_identifier";
    public static final String TXT_TITLE = "txt_title";
    @BindView(com.branoro.oss.R.id.content)
    public TextView content;
    @BindView(com.branoro.connect.R.id.tv_reload)
    public TextView tvReload;
    public String url;
    public BaseDownloadTask mTask;
    public String identifier;
    public String title;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTask stays null when the text came from a local path or the download never started, so
        // only a started download is paused.
        if (mTask != null) {
            mTask.pause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.branoro.connect.R.layout.activity_txt_display);
        ButterKnife.bind(this);
        this.url = getIntent().getStringExtra(TXT_URL);
        this.identifier = getIntent().getStringExtra(TXT_IDENTIFIER);
        this.title = getIntent().getStringExtra(TXT_TITLE);

        // Runs only after ButterKnife.bind, since afterViews touches the bound content view.
        afterViews();
    }

    private void afterViews() {
        setToolbarTitle(title);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!TextUtils.isEmpty(url)) {
            if (isDownloadUrl(url.toLowerCase())) {
                downloadTxt(url);
            } else {
                display(new File(url));
            }
        }
    }

    private void display(File file) {
        ChatUtil.displayText(file.getPath(), new ChatUtil.TxtCallback() {
            @Override
            public void onResult(String txt) {
                tvReload.setVisibility(View.GONE);
                content.setText(txt);
            }

            @Override
            public void onError() {
                showReload();
            }
        }, false);
    }

    private void downloadTxt(String urlStr) {
        // Emits one network-availability flag; the create block runs on the io scheduler because
        // the subscribeOn closest to the source decides where subscription happens.
        Flowable.create((FlowableOnSubscribe<Boolean>) emitter -> {
            emitter.onNext(NetWorkUtil.isNetworkAvailable(getContext()));
            emitter.onComplete();
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showLoading(false))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aBoolean -> {
                    // An offline result shows a toast and is dropped, so the chain completes
                    // without a path, no download starts and doOnTerminate still closes the
                    // loading dialog.
                    if (!aBoolean) {
                        ToastUtils.showShort(TxtDisplayActivity.this, com.branoro.wrap.R.string.tips_network_fail);
                    }
                    return aBoolean;
                })
                .observeOn(Schedulers.io())
                .map(aBoolean -> {
                    File dir = new File(URL.CACHE_PATH + "/txt");
                    if (!dir.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        dir.mkdirs();
                    }
                    // The cache file is CACHE_PATH/txt/<identifier>.txt; for example, identifier
                    // 'abc' gives .../txt/abc.txt.
                    File tempFile = new File(dir.getAbsolutePath(), identifier + ".txt");
                    return tempFile.getAbsolutePath();
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideTipsDialog)
                .subscribe(path -> {
                    // Force re-download overwrites any earlier copy at that path, and progress
                    // callbacks are skipped because only completion and error are handled.
                    mTask = DownloadHelper.getInstance().createTask(urlStr, path ,new FileDownloadSampleListener(){

                        @Override
                        public void completed(BaseDownloadTask task) {
                            super.completed(task);
                            // Checks that the target file really exists before displaying it, and
                            // falls back to the reload view otherwise.
                            File txt = new File(task.getTargetFilePath());
                            if (txt.exists()) {
                                display(txt);
                            } else {
                                showReload();
                            }
                        }

                        @Override
                        public void error(BaseDownloadTask task, Throwable ex) {
                            MLog.e(ex);
                            ToastUtils.showShort(TxtDisplayActivity.this, com.branoro.connect.R.string.pdf_connect_timeout);
                            showReload();
                        }
                    }).setForceReDownload(true).setCallbackProgressIgnored();
                    mTask.start();
                }, throwable -> {
                    MLog.e(throwable);
                    showReload();
                    setResult(RESULT_CANCELED);
                    finish();
                });
    }

    private boolean isDownloadUrl(String url) {
        // Only the scheme prefix is tested, so 'https' and 'ftps' also count as downloads; the
        // caller passes an already lower-cased string.
        return url.startsWith("http") || url.startsWith("ftp");
    }

    private void showReload() {
        // Posted to the UI thread so download callbacks and Rx handlers can call it from any
        // thread; content is made INVISIBLE, so it keeps its space in the layout.
        runOnUiThread(() -> {
            hideTipsDialog();
            tvReload.setVisibility(View.VISIBLE);
            content.setVisibility(View.INVISIBLE);
        });
    }
}

/*
 * Holds one process-wide configuration for the sticker library: base URL, app key, the current
 * user, a theme and optional listeners. It builds the REST client on first use and turns server
 * calls into Rx streams. Each call that changes the user's stickers or packages writes its result
 * to the local Room-backed DAOs only after the server reports success, then tells the registered
 * StickerCallback. `init` must run before `getInstance`. `addInterceptor` must run before the
 * first network call, because the HTTP client is built once from the interceptor list.
 */
package com.drarezo.sticker.core;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.http.rx.McObserver;
import com.drarezo.http.rx.NeverRequestReLoginFunction;
import com.drarezo.http.rx.OnHttpErrorNoReport;
import com.drarezo.log.MLog;
import com.drarezo.sticker.R;
import com.drarezo.sticker.database.PackageRepository;
import com.drarezo.sticker.database.StickerDaoFactory;
import com.drarezo.sticker.database.StickerDatabase;
import com.drarezo.sticker.database.StickerRepository;
import com.drarezo.sticker.emojicon.EmojiconHandler;
import com.drarezo.sticker.model.PackageRequest;
import com.drarezo.sticker.model.PackageSort;
import com.drarezo.sticker.model.PackageSortRequest;
import com.drarezo.sticker.model.ReplySticker;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerChange;
import com.drarezo.sticker.model.StickerPackage;
import com.drarezo.sticker.model.TopCustomRequest;
import com.drarezo.sticker.ui.StickerSignature;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.common.net.rest.RestClientFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * 表情核心库
 */
public final class StickerCore {
    /**
     * Set once by init under the class lock; volatile so the double-checked read in init and
     * getInstance sees a fully built instance.
     */
    public static volatile StickerCore sInstance;
    public final String mBaseUrl;
    public final String mAppKey;
    /**
     * Always the application context, so the singleton never keeps an Activity alive whatever
     * context was passed to the constructor.
     */
    public final Context mContext;
    /**
     * Stays null until setUserId is called, and is reset to null by destroy.
     */
    public String mUserId;
    /**
     * Built lazily by getStickerClient and kept for the life of the instance; destroy does not
     * clear it.
     */
    public StickerClient mStickerClient;
    /**
     * Read only when the client is first built; interceptors added after that have no effect on
     * requests.
     */
    public final List<Interceptor> mInterceptorList = new ArrayList<>();
    /**
     * May be null; every success handler checks it before calling.
     */
    public StickerCallback mCallback;
    /**
     * Set after the first package-list response that carries data; lets fetchPackageList skip the
     * network on later quiet calls until destroy resets it.
     */
    public boolean mRemotePackageListFetched = false;
    public @StyleRes
    int mTheme = R.style.Sticker_Light;
    /**
     * Defaults to a NeverRequestReLoginFunction instance until setRequestReLoginFunction replaces
     * it.
     */
    public AbsRequestReLoginFunction<?> mRequestReLoginFunction = new NeverRequestReLoginFunction<>();

    public StickerCore(@NonNull Context context, @NonNull String baseUrl, @NonNull String appKey) {
        // Takes the application context here so that every DAO and repository lookup below shares
        // one long-lived context.
        this.mContext = context.getApplicationContext();
        this.mBaseUrl = baseUrl;
        this.mAppKey = appKey;
    }

    /**
     * Fails fast with IllegalStateException when init has not run, so callers never get a
     * half-configured null instance.
     */
    public static StickerCore getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("must invoke init first");
        }
        return sInstance;
    }

    /**
     * Double-checked locking: only the first call creates the instance and registers the
     * emoticons. Later calls with a different base URL or key are ignored silently.
     */
    public static void init(@NonNull Application application, @NonNull String baseUrl, @NonNull String appKey) {
        if (sInstance == null) {
            synchronized (StickerCore.class) {
                if (sInstance == null) {
                    sInstance = new StickerCore(application, baseUrl, appKey);
                    // Runs inside the lock, so the emoticon table is filled exactly once per
                    // created instance before other threads can see sInstance.
                    initEmojiconData();
                }
            }
        }
    }

    /**
     * Registers each bracketed text code with its drawable and resource name in EmojiconHandler.
     * Text containing one of these codes can then be drawn as the image. The order of calls is the
     * order passed to EmojiconHandler.
     */
    public static void initEmojiconData() {
        EmojiconHandler.addQQFace("[微笑]", R.drawable.smiley_weixiao, "smiley_weixiao");
        EmojiconHandler.addQQFace("[眨眼]", R.drawable.smiley_zhayan, "smiley_zhayan");
        EmojiconHandler.addQQFace("[调皮]", R.drawable.smiley_tiaopi, "smiley_tiaopi");
        EmojiconHandler.addQQFace("[嘻嘻]", R.drawable.smiley_xixi, "smiley_xixi");
        EmojiconHandler.addQQFace("[汗]", R.drawable.smiley_han, "smiley_han");
        EmojiconHandler.addQQFace("[流汗]", R.drawable.smiley_liuhan, "smiley_liuhan");
        EmojiconHandler.addQQFace("[笑哭]", R.drawable.smiley_xiaoku, "smiley_xiaoku");
        EmojiconHandler.addQQFace("[鄙视]", R.drawable.smiley_bishi, "smiley_bishi");
        EmojiconHandler.addQQFace("[无语]", R.drawable.smiley_wuyu, "smiley_wuyu");
        EmojiconHandler.addQQFace("[困]", R.drawable.smiley_kun, "smiley_kun");
        EmojiconHandler.addQQFace("[白眼]", R.drawable.smiley_baiyan, "smiley_baiyan");
        EmojiconHandler.addQQFace("[晕]", R.drawable.smiley_yun, "smiley_yun");
        EmojiconHandler.addQQFace("[捂脸]", R.drawable.smiley_wulian, "smiley_wulian");
        EmojiconHandler.addQQFace("[擦泪]", R.drawable.smiley_calei, "smiley_calei");
        EmojiconHandler.addQQFace("[得意]", R.drawable.smiley_deyi, "smiley_deyi");
        EmojiconHandler.addQQFace("[酷]", R.drawable.smiley_ku, "smiley_ku");
        EmojiconHandler.addQQFace("[OK]", R.drawable.smiley_ok, "smiley_ok");
        EmojiconHandler.addQQFace("[让我看看]", R.drawable.smiley_rangwokankan, "smiley_rangwokankan");
        EmojiconHandler.addQQFace("[收到]", R.drawable.smiley_shoudao, "smiley_shoudao");
        EmojiconHandler.addQQFace("[机智]", R.drawable.smiley_jizhi, "smiley_jizhi");
        EmojiconHandler.addQQFace("[嘿哈]", R.drawable.smiley_heiha, "smiley_heiha");
        EmojiconHandler.addQQFace("[emm]", R.drawable.smiley_emm, "smiley_emm");
        EmojiconHandler.addQQFace("[慌张]", R.drawable.smiley_huangzhang, "smiley_huangzhang");
        EmojiconHandler.addQQFace("[懵逼]", R.drawable.smiley_mengbi, "smiley_mengbi");
        EmojiconHandler.addQQFace("[惊讶]", R.drawable.smiley_jingya, "smiley_jingya");
        EmojiconHandler.addQQFace("[哦吼]", R.drawable.smiley_ohou, "smiley_ohou");
        EmojiconHandler.addQQFace("[疑问]", R.drawable.smiley_yiwen, "smiley_yiwen");
        EmojiconHandler.addQQFace("[再见]", R.drawable.smiley_bye, "smiley_bye");
        EmojiconHandler.addQQFace("[叹气]", R.drawable.smiley_tanqi, "smiley_tanqi");
        EmojiconHandler.addQQFace("[囧]", R.drawable.smiley_jiong, "smiley_jiong");
        EmojiconHandler.addQQFace("[戴口罩]", R.drawable.smiley_daikouzhao, "smiley_daikouzhao");
        EmojiconHandler.addQQFace("[裂开]", R.drawable.smiley_liekai, "smiley_liekai");
        EmojiconHandler.addQQFace("[天使]", R.drawable.smiley_tianshi, "smiley_tianshi");
        EmojiconHandler.addQQFace("[爱你]", R.drawable.smiley_aini, "smiley_aini");
        EmojiconHandler.addQQFace("[NICE]", R.drawable.smiley_nice, "smiley_nice");
        EmojiconHandler.addQQFace("[哇哦]", R.drawable.smiley_wao, "smiley_wao");
        EmojiconHandler.addQQFace("[饮茶先啦]", R.drawable.smiley_yinchaxianla, "smiley_yinchaxianla");
        EmojiconHandler.addQQFace("[递茶]", R.drawable.smiley_dicha, "smiley_dicha");
        EmojiconHandler.addQQFace("[干饭人]", R.drawable.smiley_ganfanren, "smiley_ganfanren");
        EmojiconHandler.addQQFace("[摸鱼]", R.drawable.smiley_moyu, "smiley_moyu");
        EmojiconHandler.addQQFace("[吃瓜]", R.drawable.smiley_chigua, "smiley_chigua");
        EmojiconHandler.addQQFace("[气到拍桌]", R.drawable.smiley_qidaopaizhuo, "smiley_qidaopaizhuo");
        EmojiconHandler.addQQFace("[滑稽]", R.drawable.smiley_huaji, "smiley_huaji");
        EmojiconHandler.addQQFace("[令人头秃]", R.drawable.smiley_lingrentoutu, "smiley_lingrentoutu");
        EmojiconHandler.addQQFace("[搓手手]", R.drawable.smiley_cuoshoushou, "smiley_cuoshoushou");
        EmojiconHandler.addQQFace("[社会社会]", R.drawable.smiley_shehuishehui, "smiley_shehuishehui");
        EmojiconHandler.addQQFace("[加油]", R.drawable.smiley_come_on, "smiley_come_on");
        EmojiconHandler.addQQFace("[打call]", R.drawable.smiley_dacall, "smiley_dacall");
        EmojiconHandler.addQQFace("[拍砖]", R.drawable.smiley_paizhuan, "smiley_paizhuan");
        EmojiconHandler.addQQFace("[猪猪]", R.drawable.smiley_zhuzhu, "smiley_zhuzhu");
        EmojiconHandler.addQQFace("[狗头]", R.drawable.smiley_goutou, "smiley_goutou");
        EmojiconHandler.addQQFace("[菜狗]", R.drawable.smiley_caigou, "smiley_caigou");
        EmojiconHandler.addQQFace("[邪魅一笑]", R.drawable.smiley_xiemeiyixiao, "smiley_xiemeiyixiao");
        EmojiconHandler.addQQFace("[酸了]", R.drawable.smiley_suanle, "smiley_suanle");
        EmojiconHandler.addQQFace("[庆祝]", R.drawable.smiley_qingzhu, "smiley_qingzhu");
        EmojiconHandler.addQQFace("[屎]", R.drawable.smiley_shi, "smiley_shi");
        EmojiconHandler.addQQFace("[玫瑰]", R.drawable.smiley_meigui, "smiley_meigui");
        EmojiconHandler.addQQFace("[爱心]", R.drawable.smiley_aixin, "smiley_aixin");
        EmojiconHandler.addQQFace("[心碎]", R.drawable.smiley_xinsui, "smiley_xinsui");
        EmojiconHandler.addQQFace("[+1]", R.drawable.smiley_and_one, "smiley_and_one");
        EmojiconHandler.addQQFace("[点赞]", R.drawable.smiley_like, "smiley_like");
        EmojiconHandler.addQQFace("[踩]", R.drawable.smiley_cai, "smiley_cai");
        EmojiconHandler.addQQFace("[鼓掌]", R.drawable.smiley_applaud, "smiley_applaud");
        EmojiconHandler.addQQFace("[握手]", R.drawable.smiley_woshou, "smiley_woshou");
        EmojiconHandler.addQQFace("[抱拳]", R.drawable.smiley_baoquan, "smiley_baoquan");
        EmojiconHandler.addQQFace("[拜托]", R.drawable.smiley_baituo, "smiley_baituo");
        EmojiconHandler.addQQFace("[上指]", R.drawable.smiley_shangzhi, "smiley_shangzhi");
        EmojiconHandler.addQQFace("[下指]", R.drawable.smiley_xiazhi, "smiley_xiazhi");
        EmojiconHandler.addQQFace("[比心]", R.drawable.smiley_bixin, "smiley_bixin");
        EmojiconHandler.addQQFace("[闪亮]", R.drawable.smiley_shanliang, "smiley_shanliang");
        EmojiconHandler.addQQFace("[OK_LG]", R.drawable.smiley_ok_longi, "smiley_ok_longi");
    }

    /**
     * Lets callers check whether init has run without catching the exception thrown by
     * getInstance.
     */
    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Loads a sticker with Glide, passing the Sticker object itself as the model. The signature
     * combines the sticker id and update time, so a sticker with a newer update time misses the
     * old cache entry and is fetched again. The loading drawable shows while the image loads, and
     * the failure drawable shows when loading fails.
     */
    public static void render(ImageView imageView, Sticker sticker) {
        Glide.with(imageView.getContext())
                .load(sticker)
                .signature(new StickerSignature(imageView.getContext(), sticker.getId(), sticker.getUpdateTime()))
                .apply(new RequestOptions().placeholder(R.drawable.sticker_ic_loading).error(R.drawable.sticker_ic_loading_failed))
                .into(imageView);
    }

    /**
     * 此处注册拦截器
     *
     * @param interceptor 网络请求拦截器
     */
    public void addInterceptor(@NonNull Interceptor interceptor) {
        // Only affects the client if called before getStickerClient first runs; see
        // mInterceptorList.
        mInterceptorList.add(interceptor);
    }

    /**
     * Closes the database and tears down both repositories, then forgets the user and the fetched
     * flag. The next fetchPackageList call will therefore hit the network again. The REST client
     * and interceptors are kept.
     */
    public void destroy() {
        StickerDatabase.getInstance(mContext).close();
        StickerRepository.getInstance(mContext).destroy();
        PackageRepository.getInstance(mContext).destroy();
        mUserId = null;
        mRemotePackageListFetched = false;
    }

    /**
     * 拉取表情包列表并写入本地数据库
     */
    public void fetchPackageList(boolean showDialog, @Nullable Runnable runnable) {
        // Wraps the caller's runnable so that the doOnDispose stage below can clear it.
        ActionWrapper doFinally = new ActionWrapper(runnable);
        (mRemotePackageListFetched && !showDialog ? Observable.just(Result.<List<StickerPackage>>empty()) :
                getStickerClient()
                        .getPackageList(mAppKey)
                        .compose(new StickerRetry<>())
                        .onErrorResumeNext(new OnHttpErrorNoReport(mContext)))
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    // Only a successful response with data replaces the stored packages; on
                    // failure or on the skipped path the local table is left as it was.
                    if (result.isSuccess() && result.getData() != null) {
                        // Set on the io thread before the transaction; later calls without
                        // showDialog then take the no-network path.
                        mRemotePackageListFetched = true;
                        // Marking every package deprecated and then upserting the fresh list
                        // happen in one transaction, so readers never see the table with
                        // everything deprecated and nothing refreshed.
                        StickerDatabase.getInstance(mContext).runInTransaction(() -> {
                            StickerDaoFactory.getStickerPackageDao(mContext).deprecatedAll();
                            StickerDaoFactory.getStickerPackageDao(mContext).insertOrUpdateList(result.getData());
                        });
                    }
                    // The list sent downstream always comes from the database, so subscribers get
                    // the merged local state whether the request succeeded, failed or was skipped.
                    List<StickerPackage> packageList = StickerDaoFactory.getStickerPackageDao(mContext).queryForAll();
                    // Forces a success code on every result, replacing whatever the server or
                    // error handler produced, because the data is now the local list.
                    result.setCode(0);
                    result.setData(packageList);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(doFinally)
                .doOnDispose(() -> doFinally.release())
                .subscribe(new McObserver<Result<List<StickerPackage>>>(mContext) {
                    // Empty override, so this subscriber adds no error reporting of its own.
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onSuccess(Result<List<StickerPackage>> result) throws Exception {
                        MLog.i("fetchPackageList success");
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Failures are only logged; the caller's runnable still runs through
                        // doFinally.
                        MLog.e("get sticker package list error:" + e.getMessage());
                    }
                });
    }

    public String getAppKey() {
        return mAppKey;
    }


    /**
     * Returns an un-executed Retrofit Call; the caller decides whether to run it synchronously or
     * enqueue it.
     */
    public Call<ResponseBody> getFromUrl(@NonNull String url) {
        return getStickerClient().getFromUrl(url);
    }

    /**
     * 获取回复表情列表
     *
     * @param mid        image mid
     * @param pullRemote 是否从远程获取
     */
    @NonNull
    public Observable<Pair<Boolean, LiveData<List<ReplySticker>>>> getReplyStickerList(@NonNull String mid, boolean pullRemote) {
        // When pullRemote is false, no request is made and an empty result flows through. Either
        // way, the map step attaches the repository's LiveData, so the UI always observes the
        // local reply-sticker list.
        return (pullRemote ? StickerRepository.getInstance(mContext).pullRemoteReplyStickerList(mid) :
                Observable.just(Result.empty()))
                .onErrorResumeNext(new OnHttpErrorNoReport(mContext))
                .map(new Function<Result<List<ReplySticker>>, Pair<Boolean, LiveData<List<ReplySticker>>>>() {
                    @Override
                    public Pair<Boolean, LiveData<List<ReplySticker>>> apply(@NotNull Result<List<ReplySticker>> listResult) throws Exception {
                        // The Boolean only reports whether this emission's result was a success;
                        // the LiveData is looked up fresh from the repository for the same mid.
                        return new Pair<>(listResult.isSuccess(), StickerRepository.getInstance(mContext).getReplyStickerList(mid));
                    }
                });
    }

    public AbsRequestReLoginFunction<?> getRequestReLoginFunction() {
        return mRequestReLoginFunction;
    }

    /**
     * Prefers the app-specific external files directory when external storage is mounted. It falls
     * back to internal files when the state is not mounted or the external directory is
     * unavailable (null). The result always ends with a separator, as in `<dir>/sticker/`, so
     * callers can append a file name directly.
     */
    public String getSavePath() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = mContext.getExternalFilesDir(null);
        }
        if (file == null) {
            file = mContext.getFilesDir();
        }
        return file.getPath() + File.separator + "sticker" + File.separator;
    }

    /**
     * Builds the OkHttp client from the interceptors registered so far, adding them in
     * registration order. It then creates the Retrofit service through RestClientFactory for
     * mBaseUrl. The service is cached in mStickerClient, so later calls return the same object.
     */
    public StickerClient getStickerClient() {
        if (mStickerClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : mInterceptorList) {
                builder.addInterceptor(interceptor);
            }
            mStickerClient = new RestClientFactory.Builder()
                    .client(builder)
                    .baseUrl(mBaseUrl)
                    .create(StickerClient.class);
        }
        return mStickerClient;
    }

    public @StyleRes
    int getTheme() {
        return mTheme;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * 插入用户的本地表情
     */
    public Observable<Boolean> insertLocalSticker(@NonNull final List<Sticker> stickerList) {
        // fromCallable defers the insert until subscription and runs it on the subscribing thread,
        // because no scheduler is set here. Callers should subscribe off the main thread to keep
        // database work away from the UI.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // insertAndResort both stores the stickers and re-sorts them in the repository;
                // the emitted true only signals that it finished without throwing.
                StickerRepository.getInstance(mContext).insertAndResort(stickerList);
                return true;
            }
        });
    }

    /**
     * Runs synchronously on the calling thread.
     */
    public void insertReplySticker(List<ReplySticker> replyStickerList) {
        StickerRepository.getInstance(mContext).insertReplySticker(replyStickerList);
    }

    /**
     * Pushes a change object with only the force-update flag set into the repository's change
     * holder; observers of that holder decide what to reload.
     */
    public void notifyForceUpdate() {
        StickerChange change = new StickerChange();
        change.setForceUpdate(true);
        StickerRepository.getInstance(mContext).getStickerChange().update(change);
    }

    /**
     * Same mechanism as notifyForceUpdate, but with the favourite-package flag set instead.
     */
    public void notifyPackageChange() {
        StickerChange stickerChange = new StickerChange();
        stickerChange.setFavPacketChange(true);
        StickerRepository.getInstance(mContext).getStickerChange().update(stickerChange);
    }

    /**
     * 添加自定义表情会被监听
     */
    public void observeCustomStickerIds(@NonNull LifecycleOwner owner, @NonNull Observer<? super List<String>> observer) {
        // The observer follows the owner's lifecycle: it is removed when the owner is destroyed
        // and only receives updates while the owner is active.
        StickerDaoFactory.getStickerDao(mContext).getCustomStickerIds().observe(owner, observer);
    }

    public boolean remotePackageListFetched() {
        return mRemotePackageListFetched;
    }

    /**
     * 删除自定义表情
     */
    public Observable<Result<Object>> removeCustomEmoticon(@NonNull final List<Sticker> stickerList) {
        // Ids keep the order of stickerList and are sent in one request.
        List<String> emoticonIdList = new ArrayList<>();
        for (Sticker sticker : stickerList) {
            emoticonIdList.add(sticker.getId());
        }
        return getStickerClient()
                .removeCustomEmoticon(new TopCustomRequest(emoticonIdList))
                .compose(new StickerRetry<>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> objectResult) throws Exception {
                        // Local rows are deleted and the callback fires only after the server
                        // confirms; a failed result leaves the database untouched.
                        if (objectResult.isSuccess()) {
                            StickerDaoFactory.getStickerDao(mContext).delete(stickerList);
                            if (mCallback != null) {
                                mCallback.onCustomStickerRemove(stickerList);
                            }
                        }
                    }
                });
    }

    /**
     * Removes a package from the user's collection on the server, then only flips the local
     * user-added flag. The package row stays, so it can still show up in the package list.
     */
    public Observable<Result<Object>> removeEmoticonPackageToUser(final StickerPackage stickerPackage) {
        return getStickerClient()
                .removeEmoticonPackageToUser(new PackageRequest(stickerPackage.getId(), mAppKey))
                .compose(new StickerRetry<>())
                .doOnNext(resultResult -> {
                    if (resultResult.isSuccess()) {
                        StickerDaoFactory.getStickerPackageDao(mContext)
                                .updatePackageUserAdd(stickerPackage.getId(), false);
                        if (mCallback != null) {
                            mCallback.onStickerPackageRemove(Collections.singletonList(stickerPackage));
                        }
                    }
                });
    }

    /**
     * 删除用户的本地表情
     */
    public Observable<Boolean> removeLocalSticker(@NonNull final List<Sticker> stickerList) {
        // Deletes locally only, with no server request; like insertLocalSticker, it runs on
        // whatever thread subscribes.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                StickerDaoFactory.getStickerDao(mContext).delete(stickerList);
                return true;
            }
        });
    }

    /**
     * Passes the params straight to the service, with no retry and no local write.
     */
    public Observable<Result<Object>> saveReplySticker(Map<String, String> params) {
        return getStickerClient().saveReplySticker(params);
    }

    public void setCallback(StickerCallback callback) {
        mCallback = callback;
    }

    public void setRequestReLoginFunction(AbsRequestReLoginFunction<?> requestReLoginFunction) {
        this.mRequestReLoginFunction = requestReLoginFunction;
    }

    public void setTheme(@StyleRes int theme) {
        this.mTheme = theme;
    }

    /**
     * 设置当前使用用户id
     */
    public void setUserId(@NonNull String userId) {
        this.mUserId = userId;
    }

    /**
     * Shortcut that always requests type 0.
     */
    public Call<ResponseBody> showBigPicByEmotionId(String emoticonId) {
        return getStickerClient().showBigPicByEmotionId(emoticonId, 0);
    }

    @NonNull
    public Observable<Result<Object>> sortPackage(@NonNull final List<StickerPackage> packageList) {
        // Pre-sized to the input; empty input sends an empty sort list.
        List<PackageSort> sortList = new ArrayList<>(packageList.size());

        // Assigns sequence numbers in descending order, so the first package gets the highest
        // number. With three packages, index 0, 1 and 2 get seq 2, 1 and 0. The in-memory packages
        // are changed before the request is made, so they keep the new seq even if the server
        // rejects it.
        for (int i = packageList.size() - 1, index = 0; index < packageList.size(); index++, i--) {
            StickerPackage pkg = packageList.get(index);
            pkg.setSeq(i);
            sortList.add(new PackageSort(pkg.getId(), i));
        }
        return getStickerClient()
                .sortPackage(new PackageSortRequest(sortList, mAppKey))
                .compose(new StickerRetry<>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            // The local seq values are written only on success and come from the
                            // objects changed above.
                            StickerDaoFactory.getStickerPackageDao(mContext).updatePackageSeq(packageList);
                            if (mCallback != null) {
                                mCallback.onStickerPackageSort(packageList);
                            }
                        }
                    }
                });
    }

    /**
     * 置顶自定义表情
     */
    public Observable<Result<List<Integer>>> topCustomEmoticon(@NonNull final List<Sticker> sortList) {
        // The server returns one sequence number per id sent, and those numbers are read back by
        // position below, so this list must keep the order of sortList.
        List<String> emoticonIdList = new ArrayList<>();
        for (Sticker sticker : sortList) {
            emoticonIdList.add(sticker.getId());
        }
        return getStickerClient()
                .topCustomEmoticon(new TopCustomRequest(emoticonIdList))
                .compose(new StickerRetry<>())
                .doOnNext(new Consumer<Result<List<Integer>>>() {
                    @Override
                    public void accept(Result<List<Integer>> listResult) throws Exception {
                        if (listResult.isSuccess()) {
                            // Pairs the i-th returned number with the i-th sticker. For example,
                            // sending stickers A and B and receiving [7, 8] gives A seq 7 and B
                            // seq 8.
                            for (int i = 0; i < sortList.size(); i++) {
                                Sticker sticker = sortList.get(i);
                                sticker.setSeq(listResult.getData().get(i));
                            }
                            // Stores the stickers with their new seq values and re-sorts the local
                            // list.
                            StickerRepository.getInstance(mContext).insertAndResort(sortList);
                            if (mCallback != null) {
                                mCallback.onCustomStickerTop(sortList);
                            }
                        }
                    }
                });
    }

    /**
     * 添加表情
     */
    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@NonNull String storageType, @NonNull File emoticon) {
        // Uploads the file itself as a multipart part, with type 3 and no size parts, because
        // width and height are passed as 0.
        return addCustomEmoticon(3, storageType, null, null, 0, 0, emoticon);
    }

    /**
     * 添加图片
     */
    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@NonNull String storageType, @NonNull String fileKey, int width, int height) {
        // Refers to an already stored file by its key, with type 2, and sends the picture size.
        return addCustomEmoticon(2, storageType, fileKey, null, width, height, null);
    }

    /**
     * 按表情ID添加表情
     *
     * @param emoticonId 表情ID
     */
    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@Nullable String emoticonId) {
        // Adds an existing emoticon by id, with type 1; a null or empty id is simply left out of
        // the form.
        return addCustomEmoticon(1, null, null, emoticonId, 0, 0, null);
    }

    /**
     * Builds one multipart form in which the type field is always present. Every other field is
     * added only when it has a value, so each public overload sends only the parts it needs.
     */
    @NonNull
    private Observable<Result<Sticker>> addCustomEmoticon(int type, @Nullable String storageType, @Nullable String fileKey, @Nullable String emoticonId, int width, int height, @Nullable File file) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("type", String.valueOf(type));
        if (!TextUtils.isEmpty(emoticonId)) {
            multipartBuilder.addFormDataPart("emoticonId", String.valueOf(emoticonId));
        }
        if (!TextUtils.isEmpty(fileKey)) {
            multipartBuilder.addFormDataPart("fileKey", fileKey);
        }
        // Both dimensions must be positive, or neither size field is sent. For example, 0 x 200
        // sends no size at all.
        if (width > 0 && height > 0) {
            multipartBuilder.addFormDataPart("bigpicWidth", String.valueOf(width));
            multipartBuilder.addFormDataPart("bigpicHeight", String.valueOf(height));
        }
        if (!TextUtils.isEmpty(storageType)) {
            multipartBuilder.addFormDataPart("storageType", storageType);
        }
        if (file != null) {
            // The file part uses the form content type and the file's own name as the part file
            // name.
            RequestBody body = RequestBody.create(MultipartBody.FORM, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            multipartBuilder.addPart(part);
        }
        return getStickerClient()
                .addCustomEmoticon(multipartBuilder.build())
                .compose(new StickerRetry<>())
                .doOnNext(new Consumer<Result<Sticker>>() {
                    @Override
                    public void accept(Result<Sticker> result) throws Exception {
                        // The sticker returned by the server is upserted into the DAO and passed
                        // to the callback only on success.
                        if (result.isSuccess()) {
                            StickerDaoFactory.getStickerDao(mContext).insertOrUpdate(result.getData());
                            if (mCallback != null) {
                                mCallback.onCustomStickerAdd(Collections.singletonList(result.getData()));
                            }
                        }
                    }
                });
    }

    /**
     * Mirror of removeEmoticonPackageToUser: on success, it sets the local user-added flag to true
     * and reports the package to the callback.
     */
    public Observable<Result<Object>> addEmoticonPackageToUser(final StickerPackage stickerPackage) {
        return getStickerClient()
                .addEmoticonPackageToUser(new PackageRequest(stickerPackage.getId(), mAppKey))
                .compose(new StickerRetry<>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoFactory.getStickerPackageDao(mContext).updatePackageUserAdd(stickerPackage.getId(), true);
                            if (mCallback != null) {
                                mCallback.onStickerPackageAdd(Collections.singletonList(stickerPackage));
                            }
                        }
                    }
                });
    }

    /**
     * Overload that passes the caller's type through instead of 0.
     */
    public Call<ResponseBody> showBigPicByEmotionId(String emoticonId, int type) {
        return getStickerClient().showBigPicByEmotionId(emoticonId, type);
    }

    /**
     * Lets fetchPackageList drop the caller's runnable when the stream is disposed. The
     * doOnDispose stage sits below doFinally, and RxJava runs the dispose action before disposing
     * upstream. Release therefore happens before doFinally's own dispose handling, and the
     * runnable runs after completion or error but not on dispose.
     */
    public static final class ActionWrapper implements Action {
        public Runnable mRunnable;

        public ActionWrapper(Runnable runnable) {
            mRunnable = runnable;
        }

        /**
         * Clearing the field also drops the reference to the caller's runnable, so a disposed
         * stream holds nothing the runnable captured.
         */
        public void release() {
            mRunnable = null;
        }

        @Override
        public void run() {
            // 读取一次，避免与 release() 并发时为空
            Runnable runnable = mRunnable;
            // Does nothing after release, or when fetchPackageList was given a null runnable.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}

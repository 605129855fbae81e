package com.drarezo.sticker.core;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.sticker.model.PackageRequest;
import com.drarezo.sticker.model.PackageSortRequest;
import com.drarezo.sticker.model.ReplySticker;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerPackage;
import com.drarezo.sticker.model.TopCustomRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service for the sticker endpoints. Relative paths resolve against the base URL of the
 * Retrofit instance that creates it. Data calls return Observable, while picture downloads return
 * Call so the caller controls execution and reads the raw bytes.
 */
public interface StickerClient {
    int TYPE_ADD_STICKER = 1;       // 添加自定义表情包
    int TYPE_ADD_FILE_ID = 2;       // 添加自定义表情图片ID
    int TYPE_ADD_FILE = 3;          // 添加自定义表情图片Path

    /**
     * 加载用户所在的所有表情包
     *
     * @param appkey appKey
     * @return Observable<Result < List < StickerPackage>>>
     */
    @GET("emoticon/packageList")
    Observable<Result<List<StickerPackage>>> getPackageList(@Query("appKey") String appkey);

    /**
     * 加载表情列表
     *
     * @param stickerId ID
     * @return Observable<Result < List < Sticker>>>
     */
    @GET("emoticon/showEmoticonList")
    Observable<Result<List<Sticker>>> showEmoticonList(@Query("id") String stickerId);

    /**
     * 加载用户自建表情
     *
     * @return Observable<Result < List < Sticker>>>
     */
    @GET("emoticon/listCustomEmoticon")
    Observable<Result<List<Sticker>>> listCustomEmoticon();

    /**
     * @return Observable<Result < List < ReplySticker>>>
     */
    @GET("emoticon/reply/list")
    Observable<Result<List<ReplySticker>>> getReplyStickerList(@Query("mid") String mid);


    @Streaming
    @GET("emoticon/showBigpicByEmotId")
    Call<ResponseBody> showBigPicByEmotionId(@Query("id") String stickerId, @Query("thumbnail") int thumb);


    @Streaming
    @GET
    Call<ResponseBody> getFromUrl(@Url String url);

    /**
     * 添加用户自建表情
     *
     * @param body Multipart
     * @return Observable<Result < Sticker>>
     */
    @POST("emoticon/addCustomEmoticon")
    Observable<Result<Sticker>> addCustomEmoticon(@Body RequestBody body);

    /**
     * 置顶自建表情
     *
     * @param request 请求
     * @return Observable<Result < List < Integer>>>
     */
    @POST("emoticon/topCustomEmoticon")
    Observable<Result<List<Integer>>> topCustomEmoticon(@Body @NonNull TopCustomRequest request);

    /**
     * 删除自建表情
     *
     * @param request 请求
     * @return Observable<Result < Object>>
     */
    @POST("emoticon/removeCustomEmoticon")
    Observable<Result<Object>> removeCustomEmoticon(@Body @NonNull TopCustomRequest request);

    /**
     * 表情包添加
     *
     * @return Observable<Result < Object>>
     */
    @POST("emoticon/addEmoticonPackageToUser")
    Observable<Result<Object>> addEmoticonPackageToUser(@Body PackageRequest request);

    /**
     * 表情包删除
     *
     * @return Observable<Result < Object>>
     */
    @POST("emoticon/removeEmoticonPackageToUser")
    Observable<Result<Object>> removeEmoticonPackageToUser(@Body PackageRequest request);

    /**
     * 表情包排序
     *
     * @return Observable<Result < Object>>
     */
    @POST("emoticon/sortPackage")
    Observable<Result<Object>> sortPackage(@Body PackageSortRequest request);

    /**
     * 保存emoji回复
     *
     * @return Observable<Result < Object>>
     */
    @POST("emoticon/reply/save")
    Observable<Result<Object>> saveReplySticker(@Body Map<String, String> map);
}

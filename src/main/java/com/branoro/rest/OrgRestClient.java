/*
 * Retrofit declarations of the org directory. All of them return an RxJava Observable of Result
 * except queryFromUrl, which returns a Call for any given URL. The user calls take a header map,
 * such as the fields header OrgRequestHeaderBuilder.build produces, to choose which user fields
 * come back. The department, count and config calls take none. Paged calls pass page and pageCount
 * as plain query values, and nothing here fixes whether pages count from 0 or 1.
 */
package com.branoro.rest;

import com.branoro.model.ContactGroup;
import com.branoro.model.EmpExtInfo;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.model.SearchPage;
import com.branoro.model.VCardExtInfo;
import com.drarezo.http.result.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The org directory REST API.
 */
public interface OrgRestClient {

    @GET("org/v5/app/emp/get")
    Observable<Result<OrganizationUser>> getUser(@HeaderMap Map<String, String> headers, @Query("uid") String uid,
                                                 @Query("deptId") String deptId, @Query("sourceId") String sourceId);

    /**
     * uids is a single query string, so the caller must join several ids into it.
     */
    @GET("org/v5/app/emp/list")
    Observable<Result<List<OrganizationUser>>> getUsers(@HeaderMap Map<String, String> headers, @Query("uids") String uids);

    /**
     * Like getUsers, but keyed by empIds passed as one string.
     */
    @GET("org/v5/app/emp/listByEmpIds")
    Observable<Result<List<OrganizationUser>>> getUsersByEmpIds(@HeaderMap Map<String, String> headers, @Query("empIds") String empIds);

    /**
     * Here page and pageCount are ints, while the search calls take longs.
     */
    @GET("org/v5/app/dept/emps")
    Observable<Result<List<OrganizationUser>>> getUsersByDepart(@HeaderMap Map<String, String> headers, @Query("deptId") String deptId,
                                                                @Query("page") int page, @Query("pageCount") int pageCount);

    /**
     * appType is passed through unchanged to filter on the server side.
     */
    @GET("org/v5/app/dept/children")
    Observable<Result<List<OrganizationDepart>>> getDepartments(@Query("deptId") String deptId, @Query("appType") int appType);

    @GET("org/v5/app/dept/parents")
    Observable<Result<List<OrganizationDepart>>> getDeptParents(@Query("deptId") String deptId);

    @GET("org/v5/app/dept/userCount")
    Observable<Result<Integer>> userCount(@Query("deptId") String deptId);

    @GET("org/v5/app/dept/search")
    Observable<Result<List<OrganizationDepart>>> searchDept(@Query("keyword") String keyword, @Query("page") long page,
                                                            @Query("pageCount") long pageCount, @Query("appType") int appType);

    @GET("org/v5/app/emp/search")
    Observable<Result<SearchPage<OrganizationUser>>> searchUser(@HeaderMap Map<String, String> headers, @Query("deptId") String deptId,
                                                                @Query("keyword") String keyword, @Query("page") long page,
                                                                @Query("pageCount") long pageCount, @Query("appType") int appType);

    @GET("org/v5/app/contact/groups")
    Observable<Result<List<ContactGroup>>> getListContactsGroup(@HeaderMap Map<String, String> headers);

    @GET("org/v5/app/config")
    Observable<Result<Map<String, String>>> getConfig();

    @GET("org/v5/app/emp/extInfo")
    Observable<Result<EmpExtInfo>> getPersonalExtInfoObservable(@Query("appKey") String appKey, @Query("uid") String uid);

    /**
     * The reply is the VCardExtInfo listing which card fields may be shown for empId, in the
     * caller's chosen lang.
     */
    @GET("org/v5/app/emp/detailAccess")
    Observable<Result<VCardExtInfo>> checkUserDetailAccess(@Query("lang") String lang, @Query("empId") String empId);

    @FormUrlEncoded
    @POST("org/v5/app/contact/add")
    Observable<Result<Object>> addContact(@Field("appKey") String appKey, @Field("uid") String uid, @Field("contactUid") String contactUid,
                                          @Field("contactAppKey") String contactAppKey, @Field("groupId") String groupId);

    /**
     * Takes the same fields as addContact except groupId.
     */
    @FormUrlEncoded
    @POST("org/v5/app/contact/remove")
    Observable<Result<Object>> removeContact(@Field("appKey") String appKey, @Field("uid") String uid, @Field("contactUid") String contactUid,
                                             @Field("contactAppKey") String contactAppKey);

    @GET
    Call<Result<Object>> queryFromUrl(@Url String url);
}

/*
 * Declares the REST endpoints the app calls, for Retrofit to turn into HTTP requests. Most methods
 * return an RxJava Observable that runs the request when subscribed and emits one parsed body or
 * an error. That body is often a CommonModel wrapping the payload, and HttpObserver maps errors to
 * onFail and onComplete. Most calls carry the session as a token query parameter. Methods with
 * @Url take their address from the caller rather than an annotation. The upload method returns a
 * Call that the caller must execute or enqueue itself.
 */
package com.evvotec.yunprint.http;

import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.model.AdBanner;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.BannerModel;
import com.evvotec.yunprint.model.BaseModel;
import com.evvotec.yunprint.model.CardModel;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.CouponModel;
import com.evvotec.yunprint.model.CouponOrder;
import com.evvotec.yunprint.model.FeedbackItem;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.FileTran;
import com.evvotec.yunprint.model.FriendCountModel;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.MySendCoupon;
import com.evvotec.yunprint.model.NearTerminal;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.model.OrderDetailModel;
import com.evvotec.yunprint.model.OrderListModel;
import com.evvotec.yunprint.model.OrderResponseModel;
import com.evvotec.yunprint.model.PayModel;
import com.evvotec.yunprint.model.PayOrderInfo;
import com.evvotec.yunprint.model.PaySubmit;
import com.evvotec.yunprint.model.PaymentModel;
import com.evvotec.yunprint.model.RechargeTypeInfo;
import com.evvotec.yunprint.model.RecordInfo;
import com.evvotec.yunprint.model.RefreshModel;
import com.evvotec.yunprint.model.RefundInfoModel;
import com.evvotec.yunprint.model.RefundStep;
import com.evvotec.yunprint.model.ShareModel;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.model.UpdateApp;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.model.UserModel;
import com.evvotec.yunprint.ui.map.PrinterTaskActivity;
import com.google.gson.JsonElement;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiRetrofit {

    /**
     * Paths start with a slash, so Retrofit resolves them against the host of the base URL,
     * dropping any path part the base URL has.
     */
    @GET("/version")
    Observable<CommonModel<List<UpdateApp>>> updateApp(@Query("type") String type, @Query("token") String token);

    /**
     * The only call here with no parameters, so it sends no token.
     */
    @GET("/conf/app")
    Observable<CommonModel<AppConfig>> updateAppConfig();

    //用户
    @GET("/user/consume/detail")
    Observable<CommonModel<List<RecordInfo>>> getConsumeDetail(@Query("token") String token, @Query("page") int page);

    /**
     * page is a primitive int, so it is always sent, starting wherever the caller counts from.
     */
    @GET("/user/recharge/detail")
    Observable<CommonModel<List<RecordInfo>>> getRechargeDetail(@Query("token") String token, @Query("page") int page);

    //二维码
    @POST
    Observable<CommonModel<JsonElement>> qrcodeValid(@Url String url, @Body RequestBody requestBody);

    //附近
    @GET("/terminal/nearby")
    Observable<CommonModel<List<NearTerminal>>> getNearTerminal(@Query("token") String token, @Query("lat") double lat, @Query("lng") double lng, @Query("maxDistance") int maxDistance, @Query("type") int type);

    /**
     * Same path as getNearTerminal but without the type parameter, so the server gets no type
     * filter.
     */
    @GET("/terminal/nearby")
    Observable<CommonModel<List<NearTerminal>>> getNearTerminalAll(@Query("token") String token, @Query("lat") double lat, @Query("lng") double lng, @Query("maxDistance") int maxDistance);

    /**
     * Sends only the terminal id, with no token.
     */
    @GET("/terminal/printer")
    Observable<CommonModel<List<TerminalModel>>> getTerminal(@Query("tid") int tid);

    /**
     * tid fills the {tid} segment of the path rather than a query parameter.
     */
    @GET("/terminal/detail/{tid}")
    Observable<CommonModel<TerminalModel>> getTerminalDetail(@Path("tid") int tid, @Query("token") String token);

    //反馈
    @POST
    Observable<CommonModel<JsonElement>> feedbackSystem(@Url String url, @Body RequestBody requestBody);

    /**
     * Like feedbackSystem, the caller supplies the full URL and a prepared body, and the result
     * comes back as raw JsonElement for the caller to read.
     */
    @POST
    Observable<CommonModel<JsonElement>> feedbackOrder(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<CommonModel<JsonElement>> companyApply(@Url String url, @Body RequestBody requestBody);

    /**
     * A GET with a caller-built URL, so any query string must already be part of it.
     */
    @GET
    Observable<CommonModel<List<FeedbackItem>>> getFeedbacks(@Url String url);

    //优惠券
    @GET("/coupon/card")
    Observable<CommonModel<List<JsonElement>>> getCouponCard(@Query("token") String token);

    /**
     * Like getCouponCard, each list item is raw JsonElement left for the caller to parse.
     */
    @GET("/coupon/topic")
    Observable<CommonModel<List<JsonElement>>> getCouponDetail(@Query("token") String token);

    /**
     * Unlike payCoupon, the reply is parsed into a CouponOrder.
     */
    @POST
    Observable<CommonModel<CouponOrder>> buyCoupon(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<CommonModel<JsonElement>> payCoupon(@Url String url, @Body RequestBody requestBody);

    //支付
    @POST
    Observable<PayModel> orderPay(@Url String url, @Body RequestBody requestBody);

    /**
     * The URL and body are both prepared by the caller, and the reply is raw JSON.
     */
    @POST
    Observable<CommonModel<JsonElement>> bindUser(@Url String url, @Body RequestBody requestBody);

    /**
     * The body is a ReviewBody object serialized by the Retrofit instance's converter, not a
     * prepared RequestBody.
     */
    @POST
    Observable<CommonModel<JsonElement>> orderPrintQueue(@Url String url, @Body PrinterTaskActivity.ReviewBody body);

    /**
     * Returns the available payment options wrapped in CommonModel.
     */
    @GET("/order/payment")
    Observable<CommonModel<PaymentModel>> getPayType(@Query("token") String token);

    @GET("/rechargeCard")
    Observable<CommonModel<List<RechargeTypeInfo>>> getRechargeCard(@Query("token") String token);

    /**
     * price is sent as a string query parameter next to the token.
     */
    @GET("/rechargeCard/recommend")
    Observable<CommonModel<List<RechargeTypeInfo>>> getRechargeCardStr(@Query("token") String token,@Query("price")String price);

    @GET("/rechargeCard/recommend")
    Observable<CommonModel<List<RechargeTypeInfo>>> refundOrder(@Query("token") String token);

    /**
     * Returns the list of refund reasons.
     */
    @GET("/refundReason")
    Observable<CommonModel<List<RefundInfoModel>>> refundReason(@Query("token") String token);

    /**
     * Posts a caller-built refund request to a caller-supplied URL.
     */
    @POST
    Observable<CommonModel<JsonElement>> refundApply(@Url String url, @Body RequestBody requestBody);

    /**
     * orderId fills the path, and the reply is a list of refund steps.
     */
    @GET("/order/refund/{orderId}/proc")
    Observable<CommonModel<List<RefundStep>>> refundStepReason(@Path("orderId") int orderId, @Query("token") String token);

    /**
     * The reply is parsed into PaySubmit.
     */
    @POST
    Observable<CommonModel<PaySubmit>> recharge(@Url String url, @Body RequestBody requestBody);

    //活动
    @GET("/banner/get")
    Observable<CommonModel<AdBanner>> getAdBanner(@Query("adplace") String adplace, @Query("token") String token);

    /**
     * Same path as getAdBanner but without adplace, parsed as BannerModel instead of AdBanner.
     */
    @GET("/banner/get")
    Observable<CommonModel<BannerModel>> getBanner(@Query("token") String token);

    @GET("/activity/current")
    Observable<CommonModel<NoticeInfo>> getCurrentNotice(@Query("token") String token);

    /**
     * page is always sent, and the token goes with it.
     */
    @GET("/activity")
    Observable<CommonModel<List<NoticeInfo>>> getNotice(@Query("token") String token, @Query("page") int page);

    /**
     * Declared with the raw CommonModel type, so no payload type is given to the converter.
     */
    @GET("/statistics/activity/suspension/view/{id}")
    Observable<CommonModel> statistics(@Path("id") String id, @Query("token") String token);

    //卡券
    @GET("/coupon/my")
    Observable<CommonModel<List<CardModel>>> getMyCoupon(@Query("token") String token);

    /**
     * An overload of the method below: an int cid fills the path and the reply is raw JSON.
     * getShareUrl uses the same path with a String id and a ShareModel reply.
     */
    @GET("/coupon/send/share/{cid}")
    Observable<CommonModel<JsonElement>> getMySendCoupon(@Path("cid") int cid, @Query("token") String token);

    /**
     * No path id, so this lists the sent coupons as MySendCoupon items.
     */
    @GET("/coupon/send/my")
    Observable<CommonModel<List<MySendCoupon>>> getMySendCoupon(@Query("token") String token);

    @GET("/coupon/send/share/{id}")
    Observable<CommonModel<ShareModel>> getShareUrl(@Path("id") String id,@Query("token") String token);

    /**
     * Returns the user's remaining coupons as one CouponModel.
     */
    @GET("/user/coupon/left")
    Observable<CommonModel<CouponModel>> getUserCoupon(@Query("token") String token);

    //邀请有礼
    @POST("/invite")
    Observable<CommonModel<InviteCodeModel>> postInvite(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * GET reads the code, and postUserInviteCode below posts a body to the same path.
     */
    @GET("/user/invite_code")
    Observable<CommonModel<InviteCodeModel>> getUserInviteCode(@Query("token") String token);

    @POST("/user/invite_code")
    Observable<CommonModel<InviteCodeModel>> postUserInviteCode(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * Ranking entries come back as UserInfo items.
     */
    @GET("/invite/ranking")
    Observable<CommonModel<List<UserInfo>>> getUserInviteRanking(@Query("token") String token);

    /**
     * Returns the friend count as a FriendCountModel.
     */
    @GET("/invite/friends/count")
    Observable<CommonModel<FriendCountModel>> getUserInviteFriendsCount(@Query("token") String token);

    //balance
    @GET("/user/balance")
    Observable<CommonModel<String>> getBalance(@Query("token") String token);

    //速印
    @GET("/order")
    Observable<OrderListModel> getAllOrders(@Query("token") String token, @Query("page") int page);

    /**
     * Same /order path as getAllOrders plus a status filter.
     */
    @GET("/order")
    Observable<OrderListModel> getOrders(@Query("token") String token, @Query("page") int page, @Query("status") int status);

    /**
     * Same /order request as getOrders, but parsed as a CommonModel list of PayOrderInfo instead
     * of OrderListModel.
     */
    @GET("/order")
    Observable<CommonModel<List<PayOrderInfo>>> getPayOrder(@Query("token") String token, @Query("page") int page,
                                                            @Query("status") int status);

    /**
     * userId fills the path, and paging here uses pageNo and pageSize.
     */
    @GET("/order/getList/{userId}")
    Observable<OrderListModel> orderGetListByStatus(@Path("userId") int userId, @Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize, @Query("status") int status,
                                                    @Query("token") String token);

    /**
     * Paging here uses page and pageSize with a status filter.
     */
    @GET("/order/all")
    Observable<OrderListModel> orderGetAllListByStatus(@Query("page") int page, @Query("pageSize") int pageSize,
                                                       @Query("status") int status, @Query("token") String token);

    /**
     * orderId is a String here and fills the path, while page, pageSize and status go as query
     * parameters.
     */
    @GET("/order/refund/{orderId}/proc")
    Observable<OrderListModel> orderGetRefundStatus(@Query("page") int page, @Query("pageSize") int pageSize,
                                                    @Query("status") int status, @Query("token") String token,
                                                    @Path("orderId") String orderId);

    /**
     * Returns the full detail for one order.
     */
    @GET("/order/getOrder/{orderId}")
    Observable<OrderDetailModel> orderGetOrder(@Path("orderId") int orderId, @Query("token") String token);

    //user
    @POST("/user/commitPushKey")
    Observable<UserModel> userCommitPushKey(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * No token, and the trailing slash in the path is kept in the request.
     */
    @POST("/user/regist/")
    Observable<UserModel> userRegist(@Body RequestBody requestBody);

    /**
     * userId fills the path, the token is a query parameter, and the edits travel in the body.
     */
    @POST("/user/edit/{userId}")
    Observable<UserModel> userEdit(@Path("userId") int userId, @Query("token") String token, @Body RequestBody requestBody);

    /**
     * Logs in with credentials in the body and sends no token.
     */
    @POST("/user/login/")
    Observable<UserModel> userLogin(@Body RequestBody requestBody);

    /**
     * Third-party login, also without a token.
     */
    @POST("/user/thirdLogin/")
    Observable<UserModel> userThirdLogin(@Body RequestBody requestBody);

    /**
     * The reply is a plain BaseModel with no payload type.
     */
    @POST("/user/location")
    Observable<BaseModel> editUserLocation(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * Returns a CloudFileModel, the type that DbHelper.editFileModelByCloudFile stores.
     */
    @POST
    Observable<CommonModel<CloudFileModel>> severSaveFile(@Url String url, @Body RequestBody requestBody);

    /**
     * The phone number fills the path, and no token is sent.
     */
    @GET("/user/getAuthCode/{tel}")
    Observable<BaseModel> userAuthCode(@Path("tel") String tel);

    /**
     * userId fills the path, with the token as a query parameter.
     */
    @GET("/user/refresh/{userId}")
    Observable<RefreshModel> userRefresh(@Path("userId") int userId, @Query("token") String token);

    //云盘
    @GET("/file/publictoken/")
    Observable<FileTokenModel> filePublicToken(@Query("token") String token);

    /**
     * Sends only filename, without the user token that filePublicToken sends.
     */
    @GET("/file/secrettoken/")
    Observable<FileTokenModel> fileSecretToken(@Query("filename") String filename);

    /**
     * Deletion goes through a GET with the file id in the path.
     */
    @GET("/userfile/delete/{fileId}")
    Observable<CommonModel<JsonElement>> delFile(@Path("fileId") String fileId, @Query("token") String token);

    /**
     * The user's cloud files, one page at a time.
     */
    @GET("/userfile")
    Observable<CommonModel<List<CloudFileModel>>> getUserFile(@Query("token") String token, @Query("page") int page);

    //速印

    @POST("/order/submit/")
    Observable<OrderResponseModel> orderSubmit(@Query("token") String token, @Body RequestBody requestBody);

    /**
     * A POST with no body, so the URL alone says what to delete.
     */
    @POST
    Observable<CommonModel<JsonElement>> delOrder(@Url String url);

    //文件上传
    @GET
    Call<FileTran> getTask(@Url String url);

    /**
     * A Retrofit Call runs once, so a retry needs a clone. Unlike the Observables, it does nothing
     * until execute or enqueue is called.
     */
    @POST
    Call<FileTran> uploadFile(@Url String url, @Body RequestBody requestBody);
}

package com.torsanor.oa.http;

import com.torsanor.oa.bean.AddressBean;
import com.torsanor.oa.bean.BasicModel;
import com.torsanor.oa.bean.BeawayHistoryBean;
import com.torsanor.oa.bean.CategoryBean;
import com.torsanor.oa.bean.CreatOutBoxLogBean;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.FriendListBean;
import com.torsanor.oa.bean.HomeBean;
import com.torsanor.oa.bean.LeaveBean;
import com.torsanor.oa.bean.LoginBean;
import com.torsanor.oa.bean.MyStudentBean;
import com.torsanor.oa.bean.OnDayBlockBean;
import com.torsanor.oa.bean.PendingBean;
import com.torsanor.oa.bean.PerformanceBean;
import com.torsanor.oa.bean.PlayInfoBean;
import com.torsanor.oa.bean.RefundDetailBean;
import com.torsanor.oa.bean.RefundCheckBean;
import com.torsanor.oa.bean.RefundEditBean;
import com.torsanor.oa.bean.RegistBean;
import com.torsanor.oa.bean.RegistHistoryBean;
import com.torsanor.oa.bean.SalaryBean;
import com.torsanor.oa.bean.StatisticsListBean;
import com.torsanor.oa.bean.StatisticsSearchInfoBean;
import com.torsanor.oa.bean.StatisticsTotalBean;
import com.torsanor.oa.bean.StudentAgreementBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.bean.TopicBean;
import com.torsanor.oa.bean.TopicDetailBean;
import com.torsanor.oa.bean.TopicListBean;
import com.torsanor.oa.bean.UserBean;
import com.torsanor.oa.bean.UserEditBean;
import com.torsanor.oa.bean.VersionBean;
import com.torsanor.oa.bean.VideoClassBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The server's calls, each POST &lt;base URL&gt;&lt;name&gt;. Every call but login sends admin_id and token as
 * well as the fields named on it. Form calls send their map as form fields; multipart calls send the
 * map as text parts and each non-null part as a file part.
 */
public interface HttpService {

    /** Fields: account, password. */
    @FormUrlEncoded
    @POST("login")
    Observable<BasicModel<LoginBean>> login(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("getUserData")
    Observable<BasicModel<UserBean>> getUserData(@FieldMap Map<String, String> map);

    /** Fields: keywords (optional search text). */
    @FormUrlEncoded
    @POST("addressBooks")
    Observable<BasicModel<AddressBean>> addressBooks(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("followList")
    Observable<BasicModel<List<FollowListBean>>> followList(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("homepage")
    Observable<BasicModel<HomeBean>> homepage(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("appVersion")
    Observable<BasicModel<VersionBean>> appVersion(@FieldMap Map<String, String> map);

    /** Fields: page. */
    @FormUrlEncoded
    @POST("friendCycList")
    Observable<BasicModel<FriendListBean>> friendCycList(@FieldMap Map<String, String> map);

    /** Fields: cyc_id. */
    @FormUrlEncoded
    @POST("FriendCycZan")
    Observable<BasicModel<FriendListBean>> FriendCycZan(@FieldMap Map<String, String> map);

    /** Fields: cyc_id. */
    @FormUrlEncoded
    @POST("FriendCycUnZan")
    Observable<BasicModel<FriendListBean>> FriendCycUnZan(@FieldMap Map<String, String> map);

    /** Fields: cyc_id, content. */
    @FormUrlEncoded
    @POST("commentFriendCyc")
    Observable<BasicModel<FriendListBean>> commentFriendCyc(@FieldMap Map<String, String> map);

    /** Fields: comment_id, cyc_id, content. */
    @FormUrlEncoded
    @POST("replayFriendCyc")
    Observable<BasicModel<FriendListBean>> replayFriendCyc(@FieldMap Map<String, String> map);

    /** Fields: look_id, page. */
    @FormUrlEncoded
    @POST("getOneHomepage")
    Observable<BasicModel<FriendListBean>> getOneHomepage(@FieldMap Map<String, String> map);

    /** Fields: gz_id. */
    @FormUrlEncoded
    @POST("follow")
    Observable<BasicModel> follow(@FieldMap Map<String, String> map);

    /** Fields: gz_id (unfollow). */
    @FormUrlEncoded
    @POST("tounLikes")
    Observable<BasicModel> tounLikes(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("topics")
    Observable<BasicModel<List<TopicListBean>>> topics(@FieldMap Map<String, String> map);

    /** Fields: topic_id. */
    @FormUrlEncoded
    @POST("topicPosts")
    Observable<BasicModel<TopicBean>> topicPosts(@FieldMap Map<String, String> map);

    /** Fields: post_id. */
    @FormUrlEncoded
    @POST("topicDetail")
    Observable<BasicModel<TopicDetailBean>> topicDetail(@FieldMap Map<String, String> map);

    /** Fields: post_id. */
    @FormUrlEncoded
    @POST("likeTopic")
    Observable<BasicModel> likeTopic(@FieldMap Map<String, String> map);

    /** Fields: post_id. */
    @FormUrlEncoded
    @POST("unlikeCards")
    Observable<BasicModel> unlikeCards(@FieldMap Map<String, String> map);

    /** Fields: post_replay_id. */
    @FormUrlEncoded
    @POST("likeReplayCards")
    Observable<BasicModel> likeReplayCards(@FieldMap Map<String, String> map);

    /** Fields: post_replay_id. */
    @FormUrlEncoded
    @POST("unlikeReplayCards")
    Observable<BasicModel> unlikeReplayCards(@FieldMap Map<String, String> map);

    /** Fields: post_id, topic_id, is_video, content. */
    @FormUrlEncoded
    @POST("commmentTopic")
    Observable<BasicModel> commmentTopic(@FieldMap Map<String, String> map);

    /** Fields: post_id, post_replay_id, topic_id, content. */
    @FormUrlEncoded
    @POST("repalyTopic")
    Observable<BasicModel> repalyTopic(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("getEditInfo")
    Observable<BasicModel<UserEditBean>> getEditInfo(@FieldMap Map<String, String> map);

    /** Fields: sex. */
    @FormUrlEncoded
    @POST("setSex")
    Observable<BasicModel> setSex(@FieldMap Map<String, String> map);

    /** Fields: parent_id. */
    @FormUrlEncoded
    @POST("setLeader")
    Observable<BasicModel> setLeader(@FieldMap Map<String, String> map);

    /** Fields: position. */
    @FormUrlEncoded
    @POST("setUserPosition")
    Observable<BasicModel> setUserPosition(@FieldMap Map<String, String> map);

    /** Fields: nickname. */
    @FormUrlEncoded
    @POST("setNickname")
    Observable<BasicModel> setNickname(@FieldMap Map<String, String> map);

    /** Fields: signature. */
    @FormUrlEncoded
    @POST("setSignature")
    Observable<BasicModel> setSignature(@FieldMap Map<String, String> map);

    /** Fields: mobile. */
    @FormUrlEncoded
    @POST("setMobile")
    Observable<BasicModel> setMobile(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("getTags")
    Observable<BasicModel<List<String>>> getTags(@FieldMap Map<String, String> map);

    /** Fields: tags (joined by ","). */
    @FormUrlEncoded
    @POST("setTags")
    Observable<BasicModel<List<String>>> setTags(@FieldMap Map<String, String> map);

    /** Fields: keywords (optional search text). */
    @FormUrlEncoded
    @POST("myCollection")
    Observable<BasicModel<List<HomeBean.PostLogInfoBean>>> myCollection(@FieldMap Map<String, String> map);

    /** Fields: post_id. */
    @FormUrlEncoded
    @POST("collectPost")
    Observable<BasicModel> collectPost(@FieldMap Map<String, String> map);

    /** Fields: post_id. */
    @FormUrlEncoded
    @POST("unCollectPost")
    Observable<BasicModel> unCollectPost(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("videoClass")
    Observable<BasicModel<List<VideoClassBean>>> videoClass(@FieldMap Map<String, String> map);

    /** Fields: chooseMonth, chooseData. */
    @FormUrlEncoded
    @POST("getOneDayBlock")
    Observable<BasicModel<OnDayBlockBean>> getOneDayBlock(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("playInfo")
    Observable<BasicModel<PlayInfoBean>> playInfo(@FieldMap Map<String, String> map);

    /** Text parts: area, flag, time. File: pic. */
    @Multipart
    @POST("clockIn")
    Observable<BasicModel> clockIn(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part);

    /** Fields: type, start_time, end_time, reason. */
    @FormUrlEncoded
    @POST("addLeave")
    Observable<BasicModel> addLeave(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("leaveList")
    Observable<BasicModel<List<LeaveBean>>> leaveList(@FieldMap Map<String, String> map);

    /** Fields: id. */
    @FormUrlEncoded
    @POST("leaveDetail")
    Observable<BasicModel<LeaveBean>> leaveDetail(@FieldMap Map<String, String> map);

    /** Fields: trips (JSON list of BeawayBean), reason. */
    @FormUrlEncoded
    @POST("addBeaway")
    Observable<BasicModel> addBeaway(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("beawayList")
    Observable<BasicModel<List<BeawayHistoryBean>>> beawayList(@FieldMap Map<String, String> map);

    /** Fields: id. */
    @FormUrlEncoded
    @POST("beawayDetail")
    Observable<BasicModel<BeawayHistoryBean>> beawayDetail(@FieldMap Map<String, String> map);

    /** Fields: chooseDate. */
    @FormUrlEncoded
    @POST("myCustomer")
    Observable<BasicModel<List<MyStudentBean>>> myCustomer(@FieldMap Map<String, String> map);

    /** Fields: order_id. */
    @FormUrlEncoded
    @POST("withdrawOrder")
    Observable<BasicModel> withdrawOrder(@FieldMap Map<String, String> map);

    /** Fields: order_id. */
    @FormUrlEncoded
    @POST("getOneRefundInfo")
    Observable<BasicModel<RefundDetailBean>> getOneRefundInfo(@FieldMap Map<String, String> map);

    /** Fields: student_id, quit_id, status, check_remark. */
    @FormUrlEncoded
    @POST("toCheckBackFee")
    Observable<BasicModel> toCheckBackFee(@FieldMap Map<String, String> map);

    /** Fields: order_id. */
    @FormUrlEncoded
    @POST("getOneStudInfo")
    Observable<BasicModel<RefundEditBean>> getOneStudInfo(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("backFeeList")
    Observable<BasicModel<List<RefundCheckBean>>> backFeeList(@FieldMap Map<String, String> map);

    /** Fields: keywords, startTime, endTime, state, from. */
    @FormUrlEncoded
    @POST("studCheckList")
    Observable<BasicModel<RegistBean>> studCheckList(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("pendingList")
    Observable<BasicModel<List<PendingBean>>> pendingList(@FieldMap Map<String, String> map);

    /** Fields: time, university, teacher, batch, major, company. */
    @FormUrlEncoded
    @POST("getBelongCatInfo")
    Observable<BasicModel<List<StatisticsListBean>>> getBelongCatInfo(@FieldMap Map<String, String> map);

    /** Fields: time, university, teacher, batch, major, company. */
    @FormUrlEncoded
    @POST("getTotalFee")
    Observable<BasicModel<StatisticsTotalBean>> getTotalFee(@FieldMap Map<String, String> map);

    /** No fields besides admin_id, token. */
    @FormUrlEncoded
    @POST("getChooseInfo")
    Observable<BasicModel<StatisticsSearchInfoBean>> getChooseInfo(@FieldMap Map<String, String> map);

    /** Fields: name (company), time, type (1 day, 2 month, 3 year). */
    @FormUrlEncoded
    @POST("getCatDetail")
    Observable<BasicModel<StatisticsListBean>> getCatDetail(@FieldMap Map<String, String> map);

    /** Fields: chooseDate. */
    @FormUrlEncoded
    @POST("getPerformance")
    Observable<BasicModel<PerformanceBean>> getPerformance(@FieldMap Map<String, String> map);

    /** Fields: chooseDate. */
    @FormUrlEncoded
    @POST("getSalary")
    Observable<BasicModel<SalaryBean>> getSalary(@FieldMap Map<String, String> map);

    /** Fields: student_id. */
    @FormUrlEncoded
    @POST("student_info_detail")
    Observable<BasicModel<StudentInFoBean>> student_info_detail(@FieldMap Map<String, String> map);

    /** Fields: student_id, cat_name. */
    @FormUrlEncoded
    @POST("getStusOtherCat")
    Observable<BasicModel<CategoryBean>> getStusOtherCat(@FieldMap Map<String, String> map);

    /** Fields: student_id. */
    @FormUrlEncoded
    @POST("getStudDocum")
    Observable<BasicModel<List<StudentAgreementBean>>> getStudDocum(@FieldMap Map<String, String> map);

    /** Fields: document_id. */
    @FormUrlEncoded
    @POST("creatOutBoxLog")
    Observable<BasicModel<CreatOutBoxLogBean>> creatOutBoxLog(@FieldMap Map<String, String> map);

    /** Fields: student_id, order_id, ext_id, remark, finance_check_status. */
    @FormUrlEncoded
    @POST("studCheckDoo")
    Observable<BasicModel> studCheckDoo(@FieldMap Map<String, String> map);

    /** Fields: student_id. */
    @FormUrlEncoded
    @POST("getOneHistoryPay")
    Observable<BasicModel<RegistHistoryBean>> getOneHistoryPay(@FieldMap Map<String, String> map);

    /**
     * Text parts: content, position, admin_ids, is_video. Files: images[] (parts), first_frame_image
     * (part; null when not a video).
     */
    @Multipart
    @POST("pubFriend")
    Observable<BasicModel> pubFriend(@PartMap Map<String, RequestBody> map,
                                     @Part List<MultipartBody.Part> parts,
                                     @Part MultipartBody.Part part);

    /**
     * Text parts: content, topic_id, position, admin_ids, is_video. Files: images[] (parts),
     * first_frame_image (part; null when not a video).
     */
    @Multipart
    @POST("postCard")
    Observable<BasicModel> postCard(@PartMap Map<String, RequestBody> map,
                                    @Part List<MultipartBody.Part> parts,
                                    @Part MultipartBody.Part part);

    /** File: head_pic. */
    @Multipart
    @POST("changeHeadpic")
    Observable<BasicModel> changeHeadpic(@PartMap Map<String, RequestBody> map,
                                         @Part MultipartBody.Part part);

    /** File: backgroundUrl. */
    @Multipart
    @POST("change_background")
    Observable<BasicModel> change_background(@PartMap Map<String, RequestBody> map,
                                             @Part MultipartBody.Part part);

    /**
     * Text parts: student_id, order_id, quit_id, oraginImages, category, group_name,
     * deduction_money, return_money, reason. Files: newImages[].
     */
    @Multipart
    @POST("reStudToRefund")
    Observable<BasicModel> reStudToRefund(@PartMap Map<String, RequestBody> map,
                                          @Part List<MultipartBody.Part> parts);

    /**
     * Text parts: student_id, order_id, category, group_name, deduction_money, return_money,
     * reason. Files: images[].
     */
    @Multipart
    @POST("studToRefund")
    Observable<BasicModel> studToRefund(@PartMap Map<String, RequestBody> map,
                                        @Part List<MultipartBody.Part> parts);

    /**
     * Text parts: management_username, student_id, name, sex, mobile, idcard, remark,
     * payment_document_new, projectDet, feeDet, groupNameDet. Files: payment_document[] (parts),
     * blue_passport_photo, diploma_photo, front_idcard_photo, reverse_idcard_photo (each part may
     * be null).
     */
    @Multipart
    @POST("student_editExt")
    Observable<BasicModel> student_editExt(@PartMap Map<String, RequestBody> map,
                                           @Part List<MultipartBody.Part> parts,
                                           @Part MultipartBody.Part partBlue,
                                           @Part MultipartBody.Part partDiploma,
                                           @Part MultipartBody.Part partIdCardZ,
                                           @Part MultipartBody.Part partIdCardF);

    /**
     * Text parts: management_username, student_id, projectDet, feeDet, groupNameDet. Files:
     * payment_document[].
     */
    @Multipart
    @POST("addStudGroupExt")
    Observable<BasicModel> addStudGroupExt(@PartMap Map<String, RequestBody> map,
                                           @Part List<MultipartBody.Part> parts);

    /** Text part: document_id. Files: documentFile[]. */
    @Multipart
    @POST("uploadPaperDoc")
    Observable<BasicModel> uploadPaperDoc(@PartMap Map<String, RequestBody> map,
                                          @Part List<MultipartBody.Part> parts);

    /** Text parts: id (out-box record), fieldInfo, signPos (JSON). File: signImg. */
    @Multipart
    @POST("signDocument")
    Observable<BasicModel> signDocument(@PartMap Map<String, RequestBody> map,
                                        @Part MultipartBody.Part part);
}

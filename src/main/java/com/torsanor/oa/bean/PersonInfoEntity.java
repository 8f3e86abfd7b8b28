/*
 * Holds one person entry: ids, name, company, image, a counter, and several selection and signing
 * fields. The class implements CN and Serializable. chineseText returns userName and
 * chineseContent returns companyName, so CN-based code sees the name and company as two separate
 * strings. Boolean state lives in isSelected, which starts false, and isDelete, which starts true;
 * every other field stays null or zero until set.
 */
package com.torsanor.oa.bean;

import com.torsanor.oa.bean.contractlist.CN;

import java.io.Serializable;

public class PersonInfoEntity implements CN , Serializable {

    /**
     * userId : 2
     * userName : 张三
     * companyName : 示例科技有限公司
     * img : 1493774734134.png
     * totalTimes : 30
     */

    private String id; //选择
    /**
     * Exposed through isSelected() and setSelected(), so bean introspection sees a property named
     * selected, not isSelected.
     */
    private boolean isSelected;
    private String userId;//发邮件
    private String companyName;
    private String userName;
    private String img;
    /**
     * A colour string kept apart from img; nothing here derives one from the other.
     */
    private String imgColur;
    private int totalTimes;

    /**
     * projectPersonId, signUserId and rid are independent strings, and no code here ties them to
     * id or userId.
     */
    private String projectPersonId;
    private String signUserId;
    private String rid;

    private String different;  //区分自己
    private String deleteStatus; //区分是否返回的原来的人
    /**
     * Not in the sample record, so it stays null until a caller sets it.
     */
    private String sortLetters;
    private String userSignPic; //做pdf开始选人是否此签字
    private String signResult;  //审核结论
    /**
     * Starts true, so a newly built entry reports isDelete() as true until setDelete(false) is
     * called. This is the only field given a non-default starting value.
     */
    private boolean isDelete = true;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectPersonId() {
        return projectPersonId;
    }

    public void setProjectPersonId(String projectPersonId) {
        this.projectPersonId = projectPersonId;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getImgColur() {
        return imgColur;
    }

    public void setImgColur(String imgColur) {
        this.imgColur = imgColur;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDifferent() {
        return different;
    }

    public void setDifferent(String different) {
        this.different = different;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getSignUserId() {
        return signUserId;
    }

    public void setSignUserId(String signUserId) {
        this.signUserId = signUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String chineseText() {
        return userName;
    }

    /**
     * Returns companyName rather than the name, unlike FollowListBean, which returns the user name
     * from both CN methods. A missing company gives null.
     */
    @Override
    public String chineseContent() {
        return companyName;
    }

    public String getUserSignPic() {
        return userSignPic;
    }

    public void setUserSignPic(String userSignPic) {
        this.userSignPic = userSignPic;
    }

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}

/*
 * Holds the profile of a front-end user as plain private fields with one getter and setter each,
 * so it can be filled from a response and passed around as a Serializable object. No accessor
 * validates or converts anything. Reference fields stay null and numeric fields stay 0 until set,
 * and coded values such as login type and state are kept as raw ints. The area code pair sits at
 * the end, apart from the frontUser-prefixed fields.
 */
package com.zennolor.mobile.oushinews.entity;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class LoginEntity implements Serializable {
    /**
     * 区域代码
     */
    private String areaCode;
    /**
     * 地址
     */
    private String frontUserAddress;
    /**
     * 个人介绍
     */
    private String frontUserBio;
    /**
     * 生日
     */
    private String frontUserBirthday;
    /**
     * 创建时间
     */
    private long frontUserCreateTime;
    /**
     * 电子邮箱
     */
    private String frontUserEmail;
    /**
     * 用户ID
     */
    private String frontUserId;
    /**
     * 身份证号
     */
    private String frontUserIdcard;
    /**
     * 头像
     */
    private String frontUserImage;
    /**
     * 最后登录IP
     */
    private String frontUserLastip;
    /**
     * 最后登录时间
     */
    private long frontUserLastlogintime;
    /**
     * 登录次数
     */
    private int frontUserLoginCount;
    /**
     * 用户登录方式 0表示账号登录 1微信 2微博 3QQ
     **/
    private int frontUserLogintype;
    /**
     * 电话号码
     */
    private String frontUserMobile;
    /**
     * MSN
     */
    private String frontUserMsn;
    /**
     * 用户名称
     */
    private String frontUserName;
    /**
     * 用户密码
     */
    private String frontUserPassword;
    /**
     * 固定电话号码
     */
    private String frontUserPhone;
    /**
     * QQ
     */
    private String frontUserQq;
    /**
     * 真实名字
     */
    private String frontUserRealname;
    /**
     * 性别
     */
    private String frontUserSex;
    /**
     * 站点Id
     */
    private String frontUserSiteId;
    /**
     * 状态 0正常，1 禁用
     */
    private int frontUserState;
    /**
     * 用户类型ID
     */
    private String frontUserTypeId;
    /**
     * 邮编
     */
    private String frontUserZipcode;

    public String getFrontUserAddress() {
        return frontUserAddress;
    }

    public void setFrontUserAddress(String frontUserAddress) {
        this.frontUserAddress = frontUserAddress;
    }

    public String getFrontUserBio() {
        return frontUserBio;
    }

    public void setFrontUserBio(String frontUserBio) {
        this.frontUserBio = frontUserBio;
    }

    /**
     * Birthday is kept as a String, so no date format is enforced here; whatever was set is
     * returned unchanged.
     */
    public String getFrontUserBirthday() {
        return frontUserBirthday;
    }

    public void setFrontUserBirthday(String frontUserBirthday) {
        this.frontUserBirthday = frontUserBirthday;
    }

    /**
     * Creation time is a long that is 0 until set. Its unit is whatever the source supplies, and
     * nothing here converts it.
     */
    public long getFrontUserCreateTime() {
        return frontUserCreateTime;
    }

    public void setFrontUserCreateTime(long frontUserCreateTime) {
        this.frontUserCreateTime = frontUserCreateTime;
    }

    public String getFrontUserEmail() {
        return frontUserEmail;
    }

    public void setFrontUserEmail(String frontUserEmail) {
        this.frontUserEmail = frontUserEmail;
    }

    /**
     * The user id is a String, not a number, so ids with leading zeros or non-digit characters
     * pass through unchanged.
     */
    public String getFrontUserId() {
        return frontUserId;
    }

    public void setFrontUserId(String frontUserId) {
        this.frontUserId = frontUserId;
    }

    public String getFrontUserIdcard() {
        return frontUserIdcard;
    }

    public void setFrontUserIdcard(String frontUserIdcard) {
        this.frontUserIdcard = frontUserIdcard;
    }

    /**
     * The image is stored as a String and returned exactly as set.
     */
    public String getFrontUserImage() {
        return frontUserImage;
    }

    public void setFrontUserImage(String frontUserImage) {
        this.frontUserImage = frontUserImage;
    }

    public String getFrontUserLastip() {
        return frontUserLastip;
    }

    public void setFrontUserLastip(String frontUserLastip) {
        this.frontUserLastip = frontUserLastip;
    }

    /**
     * Last login time, like creation time, is a raw long with no unit conversion.
     */
    public long getFrontUserLastlogintime() {
        return frontUserLastlogintime;
    }

    public void setFrontUserLastlogintime(long frontUserLastlogintime) {
        this.frontUserLastlogintime = frontUserLastlogintime;
    }

    /**
     * Login count is an int holding whatever was set; nothing here increments it.
     */
    public int getFrontUserLoginCount() {
        return frontUserLoginCount;
    }

    public void setFrontUserLoginCount(int frontUserLoginCount) {
        this.frontUserLoginCount = frontUserLoginCount;
    }

    public int getFrontUserLogintype() {
        return frontUserLogintype;
    }

    /**
     * Stores any int without a range check, so a code outside 0 to 3 is kept and returned as is.
     */
    public void setFrontUserLogintype(int frontUserLogintype) {
        this.frontUserLogintype = frontUserLogintype;
    }

    /**
     * Mobile and fixed phone numbers are separate String fields, and neither is validated or
     * normalised here.
     */
    public String getFrontUserMobile() {
        return frontUserMobile;
    }

    public void setFrontUserMobile(String frontUserMobile) {
        this.frontUserMobile = frontUserMobile;
    }

    public String getFrontUserMsn() {
        return frontUserMsn;
    }

    public void setFrontUserMsn(String frontUserMsn) {
        this.frontUserMsn = frontUserMsn;
    }

    public String getFrontUserName() {
        return frontUserName;
    }

    public void setFrontUserName(String frontUserName) {
        this.frontUserName = frontUserName;
    }

    /**
     * Returns the stored password string exactly as set; this class applies no encoding of its
     * own.
     */
    public String getFrontUserPassword() {
        return frontUserPassword;
    }

    public void setFrontUserPassword(String frontUserPassword) {
        this.frontUserPassword = frontUserPassword;
    }

    public String getFrontUserPhone() {
        return frontUserPhone;
    }

    public void setFrontUserPhone(String frontUserPhone) {
        this.frontUserPhone = frontUserPhone;
    }

    /**
     * QQ and MSN ids are Strings returned exactly as set.
     */
    public String getFrontUserQq() {
        return frontUserQq;
    }

    public void setFrontUserQq(String frontUserQq) {
        this.frontUserQq = frontUserQq;
    }

    public String getFrontUserRealname() {
        return frontUserRealname;
    }

    public void setFrontUserRealname(String frontUserRealname) {
        this.frontUserRealname = frontUserRealname;
    }

    /**
     * Sex is kept as a String, so this class enforces no code set.
     */
    public String getFrontUserSex() {
        return frontUserSex;
    }

    public void setFrontUserSex(String frontUserSex) {
        this.frontUserSex = frontUserSex;
    }

    /**
     * Site id and type id are Strings, like the user id, rather than numeric fields.
     */
    public String getFrontUserSiteId() {
        return frontUserSiteId;
    }

    public void setFrontUserSiteId(String frontUserSiteId) {
        this.frontUserSiteId = frontUserSiteId;
    }

    public int getFrontUserState() {
        return frontUserState;
    }

    /**
     * State accepts any int. Only 0 and 1 have a documented meaning, and any other value is stored
     * unchanged.
     */
    public void setFrontUserState(int frontUserState) {
        this.frontUserState = frontUserState;
    }

    public String getFrontUserTypeId() {
        return frontUserTypeId;
    }

    public void setFrontUserTypeId(String frontUserTypeId) {
        this.frontUserTypeId = frontUserTypeId;
    }

    public String getFrontUserZipcode() {
        return frontUserZipcode;
    }

    public void setFrontUserZipcode(String frontUserZipcode) {
        this.frontUserZipcode = frontUserZipcode;
    }

    /**
     * Unlike the other accessors, the area code pair lacks the frontUser prefix; the getter
     * returns null until setAreaCode runs.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}

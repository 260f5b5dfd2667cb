/*
 * Holder for the logged-in user: id, userName, email, areaCode with mobile, password and
 * frontUserImage. RequestCenter reads getId through the app's current user and sends an empty
 * string when it is null, so an unset id still produces a request.
 */
package com.zennolor.mobile.oushinews.entity;

/**
 * 登录用户, 以 JSON 存在 SharedPreUtil 的 userInfo 下
 */
public class User {
    private String id;
    private String userName;
    private String email;
    private String areaCode;
    private String mobile;
    private String password;
    private String frontUserImage;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFrontUserImage() { return frontUserImage; }
    public void setFrontUserImage(String frontUserImage) { this.frontUserImage = frontUserImage; }
}

package com.zennolor.mobile.oushinews.entity;

/**
 * 自定义服务器异常提示类，管理网络请求后，服务器返回的不同状态码，对应的状态影响
 * 成功200,无数据201,服务器崩溃500,用户已注销401
 */

public class MyException {

    /** * 服务器端网络请求成功*/
    public static final int SUCCESS = 200;

    /** * 服务器端空白数据*/
    public static final int NODATA = 201;

    /** * 服务器端崩溃*/
    public static final int REMOTE_ERROR = 500;

    /** * 已注销*/
    public static final int CLOSE = 401;
}

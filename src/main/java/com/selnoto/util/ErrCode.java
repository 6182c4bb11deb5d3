/*
 * Named integer result codes: zero means success, and the other two are six-digit failure values.
 */
package com.selnoto.util;

public class ErrCode {
    static String tag = "ErrCode";

    /*成功*/
    public static final int OK = 0;
    /*401000 非法请求*/
    public static final int UNAUTHORIZED = 401000;
    /*用户没有登录*/
    public static final int USER_NOT_LOGIN = 403105;

}

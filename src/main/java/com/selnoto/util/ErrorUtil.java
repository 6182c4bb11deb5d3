/*
 * Turns a failed HTTP response or a thrown exception into an error string. The text is parsed as
 * JSON into Code. When the parsed code is positive, the result is just that code's digits;
 * otherwise the raw text is returned unchanged. A missing body, empty text or a read failure
 * returns defaultError, a JSON-like string holding code 10000000.
 */
package com.selnoto.util;

import java.io.IOException;

import retrofit2.Response;

public class ErrorUtil {
    static String tag = "ErrorUtil";
    static String defaultError = "{code:10000000}";

    /**
     * 访问返回的权限错误信息
     *
     * @param responseBody
     * @return
     */
    public static String getErrorStr(Response responseBody) {
        // A response with no error body, such as a successful one, returns defaultError without
        // reading anything.
        if (responseBody.errorBody() == null) {
            return defaultError;
        }
        try {
            // string() consumes the body stream, so the body can be read only once. An IOException
            // falls through to defaultError.
            String r = responseBody.errorBody().string();
            if (StringUtils.isStringNull(r)) {
                return defaultError;
            }
            return getErrorStringContent(r);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultError;
    }


    /**
     * 本地错误信息  exception信息
     *
     * @param throwA
     * @return
     */
    public static String getErrorStr(Throwable throwA) {
        // toString() puts the exception class name before the message. Such text normally fails to
        // parse as Code and is returned as is.
        if (throwA == null || StringUtils.isStringNull(throwA.toString())) {
            return defaultError;
        }
        return getErrorStringContent(throwA.toString());
    }

    /**
     * Example: "{code:403105}" gives codeId 403105 and returns "403105". "{code:0}" or text that
     * won't parse returns the input unchanged.
     */
    public static String getErrorStringContent(String errStr) {
        long codeId = getErrorCode(errStr);
        if (codeId > 0) {
            Loger.i(tag, "codeId:" + codeId + "---Codestr:" + codeId);
            if (!StringUtils.isStringNull(codeId + "")) {
                errStr = codeId + "";
            } else {
                errStr = "";
            }
        }
        return errStr;
    }

    /**
     * 获取错误码
     *
     * @param errStr
     * @return
     */
    public static long getErrorCode(String errStr) {
        // A parse error or a null parse result gives -1, and JSON without a code field gives 0.
        // getErrorStringContent treats both as meaning no code.
        try {
            Loger.i(tag, "--getErrorCode-string:" + errStr);
            Code code = JsonParserHelper.getInstance().gsonObj(errStr, Code.class);
            if (code != null) {
                return code.getCode();
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Gson target. Only the numeric code field is filled; any other JSON fields are ignored.
     */
    public static class Code {
        long code;

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }
    }
}

/*
 * Wraps one HTTP call's outcome: the status code, an error string, the raw response text and a
 * parsed payload of type T. Success is inferred from the error string alone, not from the status
 * code.
 */
package com.lorderel.api.data.JobData;

import android.text.TextUtils;

public class HttpResultData<T> {

    private int httpStatusCode;
    private String errorStr;
    private String resultStr;
    private T resultData;

    public HttpResultData() {
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getErrorStr() {
        return this.errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    /**
     * TextUtils.isEmpty is true for null or "", so a fresh instance, with a null error, already
     * reports success. Setting any non-empty error, for example "timeout", makes it false even
     * when httpStatusCode is 200.
     */
    public boolean getResultSuccess() {
        return (TextUtils.isEmpty(errorStr)) ? true : false;
    }

    public String getResultStr() {
        return this.resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    public T getData() {
        return this.resultData;
    }

    public void setData(T resultData) {
        this.resultData = resultData;
    }
}

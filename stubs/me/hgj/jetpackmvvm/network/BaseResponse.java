// Stand-in for jetpackmvvm's BaseResponse (me.hgj.jetpackmvvm, not served): the envelope that
// request() checks. Java, so Kotlin callers read responseCode/responseMsg as properties.
package me.hgj.jetpackmvvm.network;

public abstract class BaseResponse<T> {
    public abstract boolean isSuccess();

    public abstract String getAppendInfos();

    public abstract String getResponseCode();

    public abstract T getResponseData();

    public abstract String getResponseMsg();
}

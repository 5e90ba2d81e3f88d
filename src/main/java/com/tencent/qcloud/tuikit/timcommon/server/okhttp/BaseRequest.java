/*
 * Builds, sends and decodes JSON HTTP calls for subclasses, which supply the path, the JSON body
 * string and the parser for the reply. A POST sends the body as JSON, and a GET turns the same
 * body into a query string. Both add an Authorization header (only when a token exists) and a
 * deviceNo header, and both use one shared OkHttpClient. The JSON reply goes through CodeChecker
 * before result() converts it. schedule() runs the blocking call on an RxJava io thread and
 * reports to a listener on the Android main thread, while execute() runs on the calling thread and
 * throws.
 */
package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.imsdk.common.IMLog;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.server.util.UrlManager;
import com.tencent.qcloud.tuikit.timcommon.util.ToolUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<R> {
    private static final String TAG = "BaseRequest";

    /**
     * Static, so every request instance and both schedule() and execute() share one client.
     */
    private static OkHttpClient mClient = new OkHttpClient();
    protected Context mContext;
    /**
     * Reassigned on each schedule(); onNext reads this field, while onError uses the listener
     * argument captured by that call.
     */
    private RequestListener<R> mListener;

    protected BaseRequest(Context context) {
        mContext = context;
    }

    protected RequestBody buildBody() throws Exception {
        String string = body();
        IMLog.d(TAG, "Request params：" + string);
        // body() is evaluated here, once per request build.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), string);
    }

    protected Request buildPost() throws Exception {
        RequestBody body = buildBody();

        return new Request.Builder()
                .url(UrlManager.formatUrl(url()))
                .headers(buildHeaders())
                .post(body)
                .build();
    }

    protected Request buildGet() throws Exception {
        //The GET request creates the request
        // The final URL is the formatted path followed by the query string from getParams(), which
        // may be empty.
        return new Request.Builder()
                .url(UrlManager.formatUrl(url()) + getParams())
                .headers(buildHeaders())
                .get()
                .build();
    }

    /**
     * Turns the body JSON into "?k=v&k=v" in the order names() returns, e.g. {"a":1,"b":"x"} gives
     * "?a=1&b=x", each value URL-encoded; an empty object or a body that fails to parse yields "".
     */
    private String getParams() {
        try {
            JSONObject object = new JSONObject(body());
            if (object.length() > 0) {
                StringBuffer sb = new StringBuffer("?");
                JSONArray array = object.names();
                for (int i = 0; i < array.length(); i++) {
                    String key = array.getString(i);
                    Object value = object.get(key);
                    // The "&" separator goes before every pair except the first.
                    if (i != 0) {
                        sb.append("&");
                    }
                    sb.append(key)
                            .append("=")
                            .append(Uri.encode(String.valueOf(value)));
                }
                return sb.toString();
            }
        } catch (JSONException e) {

        }
        return "";
    }


    private Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        String token = UserInfo.getInstance().getToken();
        // The Authorization header is added only for a non-empty token, but deviceNo is always
        // sent.
        if (!TextUtils.isEmpty(UserInfo.getInstance().getToken())) {
            builder.add("Authorization", token);
        }
        
        builder.add("deviceNo", ToolUtil.getDeviceId());

        return builder.build();
    }

    public void schedule(boolean isPost, RequestListener<R> listener) {
        mListener = listener;
        // subscribeOn(io) runs the map step, including the blocking network call, off the main
        // thread, and observeOn moves onNext and onError back to the main thread.
        Observable.just(isPost)
                .map(new Function<Boolean, JSONObject>() {
                    @Override
                    public JSONObject apply(Boolean isPost) throws Exception {
                        Request request;
                        if (isPost) {
                            request = buildPost();
                        } else {
                            request = buildGet();
                        }

                        IMLog.d(TAG, "Request：" + request.toString());

                        // Blocking call, so an IOException here ends the stream and reaches
                        // onError.
                        Response response = mClient.newCall(request).execute();

                        JSONObject json;
                        // For the captcha path the raw response bytes go under "data" with code
                        // 200, so CodeChecker and result() see the same shape; any other body must
                        // parse as JSON or a JSONException reaches onError.
                        if (url().contains("/api/v1/third_party/captcha")) {
                            json = new JSONObject();
                            json.put("code", 200);
                            json.put("data", response.body().bytes());
                        } else {
                            json = new JSONObject(response.body().string());
                        }
                        return json;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject json) {
                        try {
                            IMLog.d(TAG, "Response data：" + json.toString());
                            // checkCode runs before result(); any exception from either is passed
                            // to onError, so the listener gets onFailed instead of onSuccess.
                            CodeChecker.getInstance(mContext).checkCode(json);
                            if (mListener != null)
                                mListener.onSuccess(result(json));
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null)
                            listener.onFailed(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Synchronous variant: it blocks the caller and has no captcha special case, and exceptions
     * from building, sending, checking or parsing go straight to the caller.
     */
    public R execute(boolean isPost) throws Exception {
        Request request;
        if (isPost) {
            request = buildPost();
        } else {
            request = buildGet();
        }

        IMLog.d(TAG, "Request：" + request.toString());

        try {

            Response response = mClient.newCall(request).execute();

            JSONObject json = new JSONObject(response.body().string());
            CodeChecker.getInstance(mContext).checkCode(json);
            return result(json);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Relative path, passed through UrlManager.formatUrl before use.
     */
    protected abstract String url();

    /**
     * Must be a JSON object string, because getParams() parses it as one for GET requests.
     */
    protected abstract String body() throws JSONException;

    /**
     * Receives the whole reply object only after CodeChecker has run on it.
     */
    protected abstract R result(JSONObject jsonObject) throws Exception;
}

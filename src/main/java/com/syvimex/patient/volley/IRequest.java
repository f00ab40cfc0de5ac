/*
 * Sends form-encoded POST requests through one lazily created Volley queue and hands the UTF-8
 * decoded body or the Volley error to a RequestListener. The overloads taking a LoadingLayout or a
 * progress message do their side effect first, then delegate to the basic post.
 */
package com.syvimex.patient.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syvimex.patient.utils.LoadingLayout;
import com.syvimex.patient.utils.EmptyUtil;
import com.syvimex.patient.utils.LogUtil;
import com.syvimex.patient.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 网络请求：表单POST，结果交给RequestListener
 */
public class IRequest {

    /**
     * Created once from the application context and reused by every post, so all requests share
     * one queue and its worker threads.
     */
    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void post(Context context, String url, final RequestParams params, final RequestListener listener) {
        LogUtil.d("post " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.requestSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.requestError(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the request body; values added through
                // RequestParams.put are already non-null.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes the body as UTF-8 whatever charset the headers name or omit, instead
                    // of the header-based charset StringRequest would use; the catch falls back to
                    // that default.
                    return Response.success(new String(response.data, "UTF-8"),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return super.parseNetworkResponse(response);
                }
            }
        };
        // Responses are neither stored in nor served from Volley's cache, so each post reaches the
        // server.
        request.setShouldCache(false);
        getQueue(context).add(request);
    }

    /**
     * 请求期间显示加载中
     */
    public static void post(Context context, String url, RequestParams params, LoadingLayout loadingLayout, RequestListener listener) {
        // Only switches to loading here; moving the layout to another status is left to the
        // listener.
        if (loadingLayout != null) {
            loadingLayout.setLoadingStatus(LoadingLayout.Status.loading);
        }
        post(context, url, params, listener);
    }

    /**
     * 请求时提示一句文字（空串不提示）
     */
    public static void post(Context context, String url, RequestParams params, String progressMsg, RequestListener listener) {
        // Null or empty messages skip the toast; the request is sent either way.
        if (!EmptyUtil.isEmpty(progressMsg)) {
            ToastUtil.showShort(progressMsg);
        }
        post(context, url, params, listener);
    }
}

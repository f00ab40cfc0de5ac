/*
 * Receives IRequest.post results: the decoded response body on success, or the Volley error.
 */
package com.syvimex.patient.volley;

import com.android.volley.VolleyError;

/**
 * 请求回调，在主线程执行
 */
public interface RequestListener {

    void requestSuccess(String json);

    void requestError(VolleyError e);
}

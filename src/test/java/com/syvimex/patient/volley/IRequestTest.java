/*
 * Checks IRequest.post from the listener's side. A dictionary query for DEPARTMENT must call
 * requestSuccess with the JSON body. A post to an unknown path must call requestError with a
 * VolleyError whose networkResponse carries status 404. In both cases the listener records whether
 * it ran on the main looper, and the test asserts that it did.
 */
package com.syvimex.patient.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.VolleyError;
import com.syvimex.patient.Backend;
import com.syvimex.patient.http.ConstantsUrls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IRequestTest {

    /**
     * The results sit in one-element arrays so the anonymous listener can write them. JUnit 4
     * creates a new test instance for each test method, so every test starts with null and false.
     */
    private final String[] body = new String[1];
    private final VolleyError[] error = new VolleyError[1];
    private final boolean[] onMain = new boolean[1];

    private final RequestListener listener = new RequestListener() {
        @Override
        public void requestSuccess(String json) {
            // Compares loopers to record which thread delivered the callback.
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            body[0] = json;
        }

        @Override
        public void requestError(VolleyError e) {
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            error[0] = e;
        }
    };

    @Before
    public void setUp() {
        Backend.get();
    }

    @Test
    public void postsParamsAndHandsBodyOnMainThread() throws Exception {
        RequestParams params = new RequestParams();
        params.put("type", "DEPARTMENT");
        IRequest.post(RuntimeEnvironment.getApplication(), ConstantsUrls.DICTIONARY, params, listener);
        Backend.waitFor(() -> body[0] != null);
        JSONObject json = new JSONObject(body[0]);
        assertEquals("SUCCESS", json.getString("status"));
        assertEquals("骨科", json.getJSONArray("data").getJSONObject(0).getString("name"));
        assertTrue(onMain[0]);
    }

    @Test
    public void failedCallGoesToRequestError() {
        // Appending "/none" to the dictionary URL turns the call into a request for a path the
        // server does not serve.
        IRequest.post(RuntimeEnvironment.getApplication(), ConstantsUrls.DICTIONARY + "/none", new RequestParams(), listener);
        Backend.waitFor(() -> error[0] != null);
        // The error must carry the server's HTTP response, not just a connection failure.
        assertNotNull(error[0].networkResponse);
        assertEquals(404, error[0].networkResponse.statusCode);
        assertTrue(onMain[0]);
    }
}

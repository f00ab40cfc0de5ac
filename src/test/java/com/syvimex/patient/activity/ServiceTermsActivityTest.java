/*
 * Checks that the clause link on the login screen starts ServiceTermsActivity, and that its
 * WebView then loads the terms page at the backend's base URL plus /page/terms. The started intent
 * is captured from the login screen and used to build the terms screen.
 */
package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTermsActivityTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    @Test
    public void clauseOpensTermsPageFromServer() {
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        login.findViewById(R.id.clause).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ServiceTermsActivity.class.getName(), next.getComponent().getClassName());

        ServiceTermsActivity terms = Robolectric.buildActivity(ServiceTermsActivity.class, next).setup().get();
        final WebView webView = (WebView) terms.findViewById(R.id.aboutww_webview);
        // The URL is loaded asynchronously, so the test polls the WebView's shadow until a URL has
        // been recorded.
        Backend.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);

        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(Backend.get().baseUrl() + "/page/terms", url);
    }
}

package com.syvimex.patient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;

import com.syvimex.patient.Backend;
import com.syvimex.patient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ServiceTermsActivityTest {

    @Before
    public void setUp() {
        Backend.get();
        // ButterKnife's click debounce is static; a click of an earlier test may have left it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void clauseOpensTermsPageFromServer() throws Exception {
        QuickLoginActivity login = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        login.findViewById(R.id.clause).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ServiceTermsActivity.class.getName(), next.getComponent().getClassName());

        ServiceTermsActivity terms = Robolectric.buildActivity(ServiceTermsActivity.class, next).setup().get();
        final WebView webView = (WebView) terms.findViewById(R.id.aboutww_webview);
        Backend.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);

        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(Backend.get().baseUrl() + "/page/terms", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("在线服务条款"));
        }
    }
}

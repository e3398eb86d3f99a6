/*
 * Starts the app and checks that its web view loaded a page ending in /index.html, that the
 * bundled www/index.html has content, and that the three plugin features resolve to their classes.
 */
package com.dalrifen.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.Lorberia.Plugins.comFileDelete;
import com.it.myPlugins.comGetPic;
import com.it.myPlugins.comPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowAcrivityTest {

    @Test
    public void startLoadsThePageAndFindsThePlugins() throws Exception {
        ShowAcrivity activity = AppHost.start();
        // Idles the main looper so work posted during startup runs before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = (WebView) AppHost.appView(activity).getView();
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/index.html"));
        assertTrue(activity.getAssets().open("www/index.html").read() > 0);
        assertTrue(AppHost.plugin(activity, "comFileDelete") instanceof comFileDelete);
        assertTrue(AppHost.plugin(activity, "comGetPic") instanceof comGetPic);
        assertTrue(AppHost.plugin(activity, "comPayment") instanceof comPayment);
    }
}

/*
 * Robolectric tests for WebActivity. open launches it the way WebActivity.start does from another
 * activity and builds it from the resulting intent. The tests then inspect the WebView fragment
 * and feed permission results straight to onRequestPermissionsResult.
 */
package com.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.oblario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Checks that start targets WebActivity and passes the address as the url extra before the
     * activity is created from that same intent.
     */
    private static WebActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(caller, url);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void startShowsTheUrlInAWebView() {
        // Covers both a web address and a bundled asset address; each must load unchanged with
        // JavaScript on.
        for (String url : new String[]{"https://example.org/a.html", "file:///android_asset/help.html"}) {
            WebActivity activity = open(url);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
            assertTrue(fragment instanceof WebFragmentJs);
            WebView webView = (WebView) fragment.getView();
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
    }

    @Test
    public void storagePermissionAnswer() {
        WebActivity activity = open("https://example.org/");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted answer to request 1 is expected to send a broadcast whose action is Permission
        // and to leave the activity open.
        assertEquals("Permission", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the refusal above already finished the previous one;
        // the empty arrays stand for a request the user cancelled.
        activity = open("https://example.org/");
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue("a cancelled request counts as refused", activity.isFinishing());
    }
}

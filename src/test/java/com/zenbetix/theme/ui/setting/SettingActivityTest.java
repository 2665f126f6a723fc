/*
 * Robolectric tests for SettingActivity, reached through the settings icon on the home screen. Its
 * rows each start a page, either the web screen with a URL extra or a share chooser, and the web
 * screen is then built from that intent to check what it loads and shows. The splash screen's
 * privacy dialog is checked as a second way into the web screen. openFromTheHomeScreen sets the
 * settings field that tap reads, so it must run first.
 */
package com.zenbetix.theme.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.LinearFramesBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.ui.SplashActivity;
import com.zenbetix.theme.ui.agreement.WebAgreementActivity;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.ui.main.ui.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity settings;

    private SettingActivity openFromTheHomeScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainFragment is found by its tag, and clicking its imageFirst must start
        // SettingActivity.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag(MainFragment.Companion.getTag());
        main.getBind().imageFirst.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Stores the built activity in settings as well as returning it, so tap can read it.
        return settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /** Taps a row and returns the page it opens. */
    private Intent tap(View row) {
        row.performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    private static String url(Intent page) {
        // Fails unless the page is the web screen, so each url call also checks where a row leads.
        assertEquals(WebAgreementActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra(AppConstants.INSTANCE.getExtraWebUrl());
    }

    @Test
    public void theSettingsIconOpensSettingsWithTheVersionAndEachRowOpensItsPage() {
        LinearFramesBinding rows = openFromTheHomeScreen().getBind();
        // The caption shows the version name.
        assertEquals("1.0.0", rows.caption.getText().toString());
        assertEquals("https://h5.example/userAgreement.html", url(tap(rows.fifthFrame)));
        assertEquals("http://www.company.example/product-bz.html", url(tap(rows.firstFrame)));
        Intent privacy = tap(rows.secondFrame);
        assertEquals("https://h5.example/privacy.html", url(privacy));

        // No title is given: the page's own title shows once it arrives.
        WebAgreementActivity page = Robolectric.buildActivity(WebAgreementActivity.class, privacy).setup().get();
        // The URL extra is loaded as given, with JavaScript on and mixed content never allowed.
        WebView web = page.getBind().webView;
        assertEquals("https://h5.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The shadow loads nothing, so the chrome client's title callback is called by hand.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Privacy");
        assertEquals("Privacy", page.getBind().title.getText().toString());
        // Clicking the view with id h4 finishes the page.
        page.findViewById(R.id.h4).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePrivacyDialogsLinksOpenTheWebScreenWithTheirTitle() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is the one the splash shows at launch; its pe text carries the links
        // as clickable spans, and the first one opens the user agreement.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.pe);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://docs.example/userAgreement.html", url(page));
        WebAgreementActivity shown = Robolectric.buildActivity(WebAgreementActivity.class, page).setup().get();
        // This link passes a title, so it shows at once rather than waiting for the page's own.
        assertEquals("用户协议", shown.getBind().title.getText().toString());
        assertEquals("https://docs.example/userAgreement.html", shadowOf(shown.getBind().webView).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheProductLinkToTheShareSheet() {
        Intent sheet = tap(openFromTheHomeScreen().getBind().thirdFrame);
        // The share row wraps ACTION_SEND in a chooser; the link only has to appear somewhere in
        // the sent text.
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.company.example/product-bz.html"));
    }
}

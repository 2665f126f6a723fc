package com.zenbetix.theme.ui.agreement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbetix.theme.binding.ImageTextWebBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.util.WebViewHelper;

/**
 * Shows an agreement or product page in a WebView, under a title bar with a back button. The url
 * and title come in the extras named by AppConstants; without a title, the page's own title is
 * shown.
 */
public final class WebAgreementActivity extends BaseAppActivity<ImageTextWebBinding, EmptyViewModel> {

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final void launch(Context context, String url, String title) {
            Intent intent = new Intent(context, WebAgreementActivity.class)
                    .putExtra(AppConstants.INSTANCE.getExtraWebUrl(), url)
                    .putExtra(AppConstants.INSTANCE.getExtraWebTitle(), title);
            context.startActivity(intent);
        }
    }

    /**
     * Static form of the launcher.
     */
    public static final class Launcher2 {
        private Launcher2() {
        }

        public static void start(Context context, String url, String title) {
            launcher.launch(context, url, title);
        }
    }

    @Override
    public ImageTextWebBinding createViewBinding() {
        return ImageTextWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void initViewListener() {
        initBack();
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(AppConstants.INSTANCE.getExtraWebUrl());
        String title = getIntent().getStringExtra(AppConstants.INSTANCE.getExtraWebTitle());
        WebView webView = getBind().webView;
        WebViewHelper.setupWebView(webView);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        if (TextUtils.isEmpty(title)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    getBind().title.setText(pageTitle);
                }
            });
        } else {
            getBind().title.setText(title);
        }
        webView.loadUrl(url);
    }
}

/*
 * Shows one page in a WebView. createIntent packs the URL, an optional title and a toolbar flag.
 * onCreate injects the presenter, shows or hides the toolbar, reports each finished page to the
 * presenter, and then hands the URL to presenter.load. The presenter answers through showUrl,
 * which loads the page.
 */
package co.dorsara.silence.ui.activity.webView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.scanner.BaseActivity
import co.dorsara.silence.application.SilenceApp
import eco.silence.my.R
import javax.inject.Inject

/**
 * Shows the web page (or bundled asset page) it is started with, under the given title. Without
 * the toolbar the page fills the screen.
 */
class WebViewActivity : BaseActivity(), WebViewScreen {

    @Inject
    lateinit var presenter: WebViewPresenter

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_SHOW_TOOLBAR = "EXTRA_SHOW_TOOLBAR"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, url: String, title: String? = null, showToolbar: Boolean = true): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_SHOW_TOOLBAR, showToolbar)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        (application as SilenceApp).appComponent.createWebViewBuilder(WebViewModule(this)).injectMembers(this)

        if (intent.getBooleanExtra(EXTRA_SHOW_TOOLBAR, true)) {
            initToolbar(true, intent.getStringExtra(EXTRA_TITLE))
        } else {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        }

        // The client is set before load so that the first page's onPageFinished also reaches the
        // presenter.
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.onPageFinished()
            }
        }
        // The URL extra is required, and the non-null assertion throws if it is absent.
        presenter.load(intent.getStringExtra(EXTRA_URL)!!)
    }

    override fun showUrl(url: String) {
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }
}

/*
 * Hides the progress bar first on every call, then shows either the loaded logo or the
 * placeholder; a blank address counts as none.
 */
package spay.sdk.view.logo

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows the logo at [url] in [logoView], or [placeholderView] when there is none.
 */
object LogoLoader {
    fun load(view: View, url: String?, logoView: ImageView, placeholderView: View, progressView: View) {
        progressView.visibility = View.GONE
        if (url.isNullOrBlank()) {
            logoView.visibility = View.GONE
            placeholderView.visibility = View.VISIBLE
        } else {
            placeholderView.visibility = View.GONE
            logoView.visibility = View.VISIBLE
            Glide.with(view).load(url).into(logoView)
        }
    }
}

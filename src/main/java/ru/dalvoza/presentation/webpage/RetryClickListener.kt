/*
 * On click, dispatches ExitScreen through the router found from the web page fragment, and ignores
 * the clicked view.
 */
package ru.dalvoza.presentation.webpage

import android.view.View
import app.navigation.ExitScreen

internal class RetryClickListener(
    private val fragment: WebPageFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.findRouter().dispatch(ExitScreen)
    }
}

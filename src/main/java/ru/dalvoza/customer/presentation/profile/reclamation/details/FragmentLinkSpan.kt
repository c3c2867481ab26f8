/*
 * Clickable text span: tapping it asks the fragment's presenter to reload the details through
 * onRefresh.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.text.style.ClickableSpan
import android.view.View

class FragmentLinkSpan(private val fragment: ReclamationDetailsFragment) : ClickableSpan() {
  override fun onClick(widget: View) {
    fragment.presenter.onRefresh()
  }
}

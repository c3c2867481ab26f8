package ru.dalvoza.webview_dialog.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Обработчик, который следит за STATE таргетного view BottomSheet
 * */
internal class BottomSheetStateListener(
    private val fragment: WebViewDialogFragment,
    private val behavior: BottomSheetBehavior<View>
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // While the page is scrolled down, a drag is sent back to expanded so the gesture scrolls
        // the page instead of closing the sheet.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // проверяем, если webView имеет свойство скролла, то не закрываем BottomSheet
            if (fragment.viewModel.currentScrollY > 0) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                return
            }
        }

        // Dismissing the fragment is tied only to the hidden state, so a swipe and a programmatic
        // hide both close it.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismiss()
        }
    }
}

package ru.dalvoza.presentation.design.dialog

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import fragmentresult.FragmentResults
import fragmentresult.RequestCodes
import results.deliverResult
import results.findResultTarget
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ResultCallback

internal class AlertBottomSheetFragmentEmitResultClosure(
    private val fragment: AlertBottomSheetFragment,
    private val data: Intent?,
    private val resultCode: Int
) : () -> Unit {
    // The result is emitted only once, through the first available channel:
    // result key, request code, a registered host, host activity or target fragment
    override fun invoke() {
        // The flag is set before any delivery, so a second call does nothing even if delivery
        // fails.
        if (!fragment.resultEmitted) {
            fragment.resultEmitted = true
            if (data != null) {
                // Extras saved under "data" in the arguments are merged into the outgoing intent
                // before it is sent.
                fragment.arguments?.getBundle("data")?.let { data.putExtras(it) }
            }
            val requestCode = RequestCodes.requestCodeOf(fragment)
            val resultRequestKey = fragment.arguments?.getString("result_key")
            if (resultRequestKey != null) {
                // Without an intent, an empty Bundle is sent so the result key still gets a
                // result.
                fragment.setFragmentResult(resultRequestKey, data?.extras ?: Bundle())
            } else if (requestCode != null) {
                // Without an intent, an empty Intent is delivered.
                FragmentResults.deliver(fragment, data ?: Intent())
            } else if (fragment.findResultTarget() != null) {
                // A base fragment without an onActivityResult of its own (a target, or the host of
                // startForResult) takes results through receiveResult (its subscribeToResult streams).
                fragment.deliverResult(data ?: Intent())
            } else if (fragment.targetFragment == null) {
                (fragment.activity as? ResultCallback)?.onResult(
                    fragment.targetRequestCode,
                    data
                )
            } else {
                // The target fragment is skipped once its context is gone, so a detached target
                // gets no result.
                fragment.targetFragment?.let { targetFragment ->
                    if (targetFragment.context != null) {
                        targetFragment.onActivityResult(
                            fragment.targetRequestCode,
                            resultCode,
                            data
                        )
                    }
                }
            }
        }
    }
}

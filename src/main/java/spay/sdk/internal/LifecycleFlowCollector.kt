/*
 * Renders a flow of linked text into the address form's title view, with each link clickable.
 * repeatOnLifecycle collects the flow only while the fragment is at least minState: it cancels
 * collection below that state and starts again when the state returns.
 */
package spay.sdk.internal

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di3.AddressFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LifecycleFlowCollector(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<*>,
    private val orderFragment: BnplOrderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(
            state = minState
        ) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // The flow must emit only LinkedText values; any other value makes this cast
                    // throw.
                    val linkedText = value as LinkedText
                    val spannableString = SpannableStringBuilder(linkedText.text)
                    // Each link gets a clickable span over its matching text range.
                    for ((index, link) in linkedText.links.withIndex()) {
                        // Links and ranges are paired by index, so ranges needs at least as many
                        // entries as links.
                        val start = linkedText.ranges[index].start
                        val end = linkedText.ranges[index].end
                        val clickableSpan = LinkClickSpan(orderFragment, index, link)
                        // With this flag, text inserted at the range's end joins the span, but
                        // text inserted at its start does not.
                        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    // The fragment's binding must be an AddressFormBinding, or this cast throws.
                    with((orderFragment.binding as AddressFormBinding).titleView) {
                        // Without this movement method, taps never reach the clickable spans.
                        movementMethod = LinkMovementMethod.getInstance()
                        setText(spannableString, TextView.BufferType.SPANNABLE)
                    }
                }
            })
        }
    }
}

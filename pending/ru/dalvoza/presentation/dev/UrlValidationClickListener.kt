/*
 * Validates and applies the server urls entered in each row. After the 500 ms click guard, each
 * row's text must start, ignoring case, with the activity's http or https scheme and have at least
 * one more character. The first row that fails shows an error and ends the click. Otherwise each
 * row's urlChanger.checkUrl is chained in row order, back navigation is switched off through
 * activity.backEnabled, and the chain is subscribed with handlers that receive the activity, the
 * container, textView and the rows' content groups.
 */
package ru.dalvoza.presentation.dev

import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import functions.RxDefaults
import io.reactivex.internal.observers.CallbackCompletableObserver
import kotlin.jvm.internal.Ref
import ru.dalvoza.data.catalog.RepositoryAction
import ru.dalvoza.geocoder.domain.ResultHandler
import ru.dalvoza.presentation.delivery.Function1Consumer
import schedulers.ComputationScheduler

class UrlValidationClickListener(
    private val lastClickTime: Ref.LongRef,
    private val rows: List<ServerUrlViews>,
    private val activity: ServerUrlActivity,
    private val container: FrameLayout,
    private val textView: AppCompatTextView
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            // Every url must start with one of the schemes and have something after it
            for (row in rows) {
                val input = row.etUrl
                val text = input.text
                val httpScheme = activity.httpScheme
                val httpsScheme = activity.httpsScheme
                // A row passes when either scheme test succeeds. The length check needs one
                // character past the scheme, so with a 7-character scheme a 7-character text fails
                // even though it starts with the scheme.
                if (!text.startsWith(httpScheme, true) || text.length < httpScheme.length + 1) {
                    if (!text.startsWith(httpsScheme, true) || text.length < httpsScheme.length + 1) {
                        row.tvError.text = "Неправильно указан url"
                        row.tvError.visibility = View.VISIBLE
                        return
                    }
                }
                // Clearing the error here hides one left by an earlier click once the row passes.
                row.tvError.text = null
                row.tvError.visibility = View.GONE
            }
            var sourceChecks = io.reactivex.internal.operators.completable.b_2.a
            for (row in rows) {
                // andThen starts each check only after the previous one completes, so an error in
                // one row's check stops the rest of the chain.
                sourceChecks = sourceChecks.andThen(row.urlChanger.checkUrl(row.etUrl.text.toString()))
            }
            val setContentGroups = rows.mapTo(ArrayList<View>()) { it.contentGroup }
            activity.backEnabled = false
            val onSubscribe = ResultHandler(
                0,
                ServerUrlActivitySetServerUrlClosure(activity, container, setContentGroups)
            )
            val emptyConsumer = RxDefaults.EMPTY_CONSUMER
            val emptyAction = RxDefaults.EMPTY_ACTION
            val checksInBackground = io.reactivex.internal.operators.completable.i_2(
                sourceChecks,
                onSubscribe,
                emptyConsumer,
                emptyAction,
                emptyAction
            ).subscribeOn(ComputationScheduler.SCHEDULER)
            val withFinalAction = io.reactivex.internal.operators.completable.i_2(
                checksInBackground,
                emptyConsumer,
                emptyConsumer,
                emptyAction,
                RepositoryAction(activity, 5)
            )
            withFinalAction.subscribe(
                CallbackCompletableObserver(
                    androidx.compose.ui.graphics.colorspace.o_2(activity, 6),
                    Function1Consumer(
                        1,
                        ServerUrlActivitySetServerUrlClosure4(
                            activity,
                            textView,
                            container,
                            setContentGroups
                        )
                    )
                )
            )
        }
    }
}

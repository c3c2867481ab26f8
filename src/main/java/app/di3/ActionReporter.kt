/*
 * Sends each analytics event to Dynatrace as a named action that is opened, filled with values and
 * left within one call. The order number and session id are read from the data contract at report
 * time, so they reflect the current payment session.
 */
package app.di3

import com.dynatrace.android.agent.Dynatrace
import spay.sdk.internal.AnalyticsScreen2
import spay.sdk.internal.MetricUtil
import spay.sdk.internal.ScreenSource
import spay.sdk.internal.SPayDataContract

internal class ActionReporter(
  private val sPayDataContract: SPayDataContract
) : MetricUtil {
  public override fun report(
    action: Titled,
    view: AnalyticsScreen2,
    actionType: ScreenSource,
    actionParams: Map<String, String>?,
    code: Int?,
    errorCode: String?,
    parsingError: String?,
  ) {
    val actionKey = action.describe()
    Dynatrace.enterAction(actionKey).apply {
      sPayDataContract.orderNumber()?.let { orderId ->
        reportValue("orderNumber", orderId)
      }
      reportValue("View", view.screenName)
      reportValue("Event", actionType.eventName)
      reportValue("HttpCode", code?.toString())
      reportValue("ErrorCode", errorCode)
      reportValue("ParsingError", parsingError)
      reportValue("SDKVersion", "2.0.7")
      // Join string which contains map parameters to the one string
      var mapParamToJoin: String? = ""
      actionParams?.forEach { mapParam ->
        mapParamToJoin += "${mapParam.toPair()}; "
      }
      reportValue("ActionParams", mapParamToJoin.takeIf { !it.isNullOrBlank() })
      if (!mapParamToJoin.isNullOrBlank()) {
        reportValue("ActionParams", mapParamToJoin)
      }
      // A session id of "-1" counts as no session and is not reported.
      sPayDataContract.sessionId().takeUnless { it == "-1" }?.let { sessionId ->
        reportValue("SessionId", sessionId)
      }
    }.leaveAction()
  }
}

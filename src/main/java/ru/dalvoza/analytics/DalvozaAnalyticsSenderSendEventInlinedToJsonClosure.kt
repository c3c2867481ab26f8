/*
 * A Gson type token describing a String-keyed map of arbitrary values.
 */
package ru.dalvoza.analytics

import com.google.gson.reflect.TypeToken

class DalvozaAnalyticsSenderSendEventInlinedToJsonClosure : TypeToken<Map<String, Any>>()

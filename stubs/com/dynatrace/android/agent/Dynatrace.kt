package com.dynatrace.android.agent

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands for the Dynatrace monitoring agent (not served by Maven Central): an action is opened
 * with [enterAction], gets named values, and is kept in [actions] once left; nothing is sent.
 */
object Dynatrace {

    val actions = CopyOnWriteArrayList<DTXAction>()

    fun enterAction(actionName: String): DTXAction = DTXAction(actionName)
}

/** One monitored action and the values reported on it. */
class DTXAction(val name: String) {

    val values = LinkedHashMap<String, String?>()

    fun reportValue(valueName: String, value: String?) {
        values[valueName] = value
    }

    fun leaveAction() {
        Dynatrace.actions.add(this)
    }
}

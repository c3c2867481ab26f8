/*
 * Names the events a web page may broadcast; CLOSE is the only one.
 */
package ru.dalvoza.presentation.webpage

/**
 * Events that a web page sends to the app through window.qa.onBroadcastEvent(name, data); the
 * name is matched ignoring case (BroadcastEventBridge).
 */
enum class BroadcastEvent {
    CLOSE
}

/*
 * Value for one push-token save; tokenType defaults to FIREBASE when omitted.
 */
package ru.dalvoza.di

import ru.dalvoza.platform.push.data.PushTokenType

data class SavePushTokenRequest(
    val token: String,
    val tokenType: PushTokenType = PushTokenType.FIREBASE
)

package ru.dalvoza.platform.push.data

/** Which step a saved push token goes through: FIREBASE tokens are validated, FCM tokens revoked (PushActionsImpl). */
enum class PushTokenType { FIREBASE, FCM }

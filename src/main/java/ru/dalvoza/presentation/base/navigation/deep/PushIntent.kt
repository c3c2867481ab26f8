/*
 * Tags an Intent with a push id, which makes DeepNavigationHandler choose PushSource.
 */
package ru.dalvoza.presentation.base.navigation.deep

import android.content.Intent

const val EXTRA_PUSH_ID = "ru.dalvoza.presentation.extra.PUSH_ID"

fun Intent.withPushId(pushId: String): Intent =
  putExtra(EXTRA_PUSH_ID, pushId)

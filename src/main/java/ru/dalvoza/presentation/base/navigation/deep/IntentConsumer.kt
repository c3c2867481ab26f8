/*
 * Contract for a receiver that is handed an Intent.
 */
package ru.dalvoza.presentation.base.navigation.deep

import android.content.Intent

interface IntentConsumer {
  fun onIntent(intent: Intent)
}

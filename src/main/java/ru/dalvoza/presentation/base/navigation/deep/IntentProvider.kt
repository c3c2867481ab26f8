/*
 * Contract for an object that builds and returns an Intent.
 */
package ru.dalvoza.presentation.base.navigation.deep

import android.content.Intent

interface IntentProvider {
  fun createIntent(): Intent
}

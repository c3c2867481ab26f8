package ru.dalvoza.customer.presentation

import android.content.Context
import android.content.Intent

/**
 * Builds the intent of the app's start screen; CustomerApp sets it as the app starts, and the
 * notification intents and the restart after sign-out open the app through it.
 */
lateinit var getStartComponent: (Context) -> Intent

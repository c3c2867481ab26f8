/*
 * Holds an injected Android Context, which the prolong store factory receives as its resource
 * manager.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

import android.content.Context
import javax.inject.Inject

class ProlongResources @Inject constructor(val context: Context)

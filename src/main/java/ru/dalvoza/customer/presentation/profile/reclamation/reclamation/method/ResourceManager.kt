/*
 * Holds an Android Context that the presenter uses to look up label strings.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method

import android.content.Context
import javax.inject.Inject

class ResourceManager @Inject constructor(val context: Context)

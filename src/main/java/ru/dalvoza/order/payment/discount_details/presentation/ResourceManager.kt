/*
 * Binds StringResourceProvider to an Android Context for this screen's strings.
 */
package ru.dalvoza.order.payment.discount_details.presentation

import android.content.Context
import ru.dalvoza.presentation.base.StringResourceProvider

class ResourceManager(context: Context) : StringResourceProvider(context)

/*
 * Gives dependents the customer component, typed as AppOkHttpConfigurer.
 */
package ru.dalvoza.data.di.common

import ru.dalvoza.customer.presentation.di.AppOkHttpConfigurer

interface CustomerComponentProvider {
  val customerComponent: AppOkHttpConfigurer
}

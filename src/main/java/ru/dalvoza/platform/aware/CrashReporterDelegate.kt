/*
 * Forwards every CrashReporter call to one reporter taken from the platform services provider, so
 * callers do not depend on a specific platform.
 */
package ru.dalvoza.platform.aware

import crashreport.CrashReporter
import platformservices.PlatformServicesProvider

class CrashReporterDelegate(
  private val platformServicesProvider: PlatformServicesProvider
) : CrashReporter {

  /**
   * Fetched once during construction, and every later call goes to this same instance.
   */
  private val crashReporter: CrashReporter = platformServicesProvider.getCrashReporter()

  override fun recordException(error: Throwable) = crashReporter.recordException(error)

  override fun setCustomKey(key: String, value: String) = crashReporter.setCustomKey(key, value)

  override fun setUserId() = crashReporter.setUserId()

  override fun log(message: String) = crashReporter.log(message)
}

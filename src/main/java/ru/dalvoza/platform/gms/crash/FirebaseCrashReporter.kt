/*
 * Implements CrashReporter on top of Firebase Crashlytics. The Crashlytics component is looked up
 * from the default FirebaseApp through createLazy rather than in the constructor.
 */
package ru.dalvoza.platform.gms.crash

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crashreport.CrashReporter
import lazyutil.createLazy

class FirebaseCrashReporter : CrashReporter {

  /**
   * The lookup throws if the default FirebaseApp is not initialized, or if it has no Crashlytics
   * component.
   */
  private val crashlytics: FirebaseCrashlytics
      by createLazy {
        FirebaseApp.getInstance()
            .get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
      }

  override fun recordException(error: Throwable) = crashlytics.recordException(error)

  override fun setCustomKey(key: String, value: String) = crashlytics.setCustomKey(key, value)

  override fun setUserId() {
    // Clears the user identifier.
    crashlytics.setUserId("")
  }

  override fun log(message: String) = crashlytics.log(message)
}

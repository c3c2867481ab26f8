package shield

import android.content.Context

/**
 * Stand-in for the ANR protection SDK that the app starts in onCreate (its library is not served
 * on Maven Central): it keeps the application context it is started with and nothing more.
 */
object ANRShieldHelper {

    @Volatile
    var applicationContext: Context? = null
        private set

    fun initShield(context: Context) {
        applicationContext = context.applicationContext
    }
}

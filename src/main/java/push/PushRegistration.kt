/*
 * Keeps only the application context taken from the context it is given, so holding this object
 * does not keep the screen's context alive.
 */
package push

import android.content.Context

/**
 * The main screen's handle on push registration, made with the screen's context; MainFragment keeps
 * it and no member of it is called yet.
 */
class PushRegistration(context: Context) {
    val context: Context = context.applicationContext
}

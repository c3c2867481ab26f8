/*
 * Holds a NavigationActivity and exposes it only as a plain Activity.
 */
package app.activity

import android.app.Activity
import ru.dalvoza.customer.presentation.NavigationActivity

class ActivityHolder(activity: NavigationActivity) {

    val activity: Activity = activity
}

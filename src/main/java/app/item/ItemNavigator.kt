/*
 * Builds an Intent for a typed item and launches it with a request code.
 */
package app.item

import android.content.Intent

interface ItemNavigator<T: Item> {

    fun createIntent(item: T): Intent

    fun launch(item: T, requestCode: Int)
}

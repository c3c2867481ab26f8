/*
 * Rx Action that removes one push id from the stored queue once its report completes. It locks on
 * the sender, as send does.
 */
package ru.dalvoza.presentation.push

import io.reactivex.functions.Action
import ru.dalvoza.presentation.push.ReadPushSender.Companion.KEY_PUSH_IDS

internal class PushIdRemover(private val sender: ReadPushSender, private val pushId: String) :
        Action {

  override fun run() {
    synchronized(sender) {
      // A mutable copy is edited because the set returned by getStringSet must not be modified in
      // place.
      val pushIds = (sender.prefs.getStringSet(KEY_PUSH_IDS, null) ?: emptySet()).toMutableSet()
      pushIds.remove(pushId)
      sender.prefs.edit().putStringSet(KEY_PUSH_IDS, pushIds).apply()
    }
  }

}

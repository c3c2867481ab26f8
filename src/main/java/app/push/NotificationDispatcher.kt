/*
 * Routes push data to the first parser whose isValid accepts the push's type string. It then finds
 * a navigator by the exact runtime class of the parsed item, and that navigator launches the
 * notification or makes the tap's Intent. The parsers' list order decides which one wins when
 * several accept a type. A missing type, parser or navigator ends the call quietly with null or no
 * action.
 */
package app.push

import android.content.Intent
import app.item.Item
import app.item.ItemNavigator
import app.item.ItemParser

/**
 * Turns the data of a push into a notification: the first parser that accepts the push type reads
 * the push, and the navigator registered for the class of what it read shows the notification and
 * names the screen that tapping it opens.
 */
class NotificationDispatcher(
    private val items: List<ItemParser<*>>,
    private val converters: Map<Class<*>, ItemNavigator<*>>
) {

    /** The push read by the parser of its type, or null when no parser accepts it. */
    fun parsePush(data: Map<String, String?>): Item? {
        // A missing or null type becomes the empty string, and that string is still offered to the
        // parsers.
        val type = data[KEY_TYPE].orEmpty()
        // Null values are dropped, not turned into empty strings. For example, {"type" to "order",
        // "id" to null} gives type "order" and values {"type" to "order"}.
        val values = data.filterValues { it != null }.mapValues { it.value.orEmpty() }
        return items.firstOrNull { it.isValid(type) }?.parse(values)
    }

    /** The screen that the push opens, or null for a push that no navigator handles. */
    fun toIntent(item: Item?): Intent? = item?.let { navigatorOf(it)?.createIntent(it) }

    /** Shows the push as a notification; attempt counts the earlier failed tries to show it. */
    fun handle(data: Map<String, String?>, attempt: Int = 0) {
        // With no parser for the type, the push is ignored.
        val item = parsePush(data) ?: return
        // attempt is passed to the navigator unchanged, and nothing happens when no navigator is
        // registered for the item's class.
        navigatorOf(item)?.launch(item, attempt)
    }

    /**
     * The lookup uses item.javaClass exactly, so a subclass of a registered class finds no
     * navigator. The cast is unchecked because the map's values have wildcard types.
     */
    @Suppress("UNCHECKED_CAST")
    private fun navigatorOf(item: Item): ItemNavigator<Item>? = converters[item.javaClass] as ItemNavigator<Item>?

    companion object {
        // The data key whose value selects the parser.
        const val KEY_TYPE = "type"
    }
}

/*
 * Adapter delegate that shows a divider row wherever the item list holds DividerSentinel. The row
 * is a plain inflated layout with nothing to bind.
 */
package app.ui.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.pridano.customer.R
import delegates.AdapterDelegate

class DividerAdapter(context: Context) : AdapterDelegate() {
    private val inflater = LayoutInflater.from(context)

    /**
     * DividerSentinel is a singleton object, so this type check matches only that one marker
     * instance.
     */
    override fun isForViewType(item: Any, items: List<Any>) = item is DividerSentinel

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_divider, parent, false)
        return DividerHolder(view)
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val _item = item as DividerSentinel
        val _holder = holder as DividerHolder
    }

    class DividerHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Marker item: insert this instance into the item list at each position that should show a
     * divider.
     */
    object DividerSentinel
}

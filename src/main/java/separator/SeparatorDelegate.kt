/*
 * Adapter delegate that claims the singleton Item and inflates item_divider for it. The row
 * carries no data.
 */
package separator

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate
import ru.pridano.customer.R

/** A divider row between the groups of a list (the deliveries of an order ...). */
class SeparatorDelegate(context: Context) : AdapterDelegate() {

    /** The item of a divider row. */
    object Item

    private val inflater = LayoutInflater.from(context)

    /**
     * This is an identity check, so only the Item object itself matches and no other value does.
     */
    override fun isForViewType(item: Any, items: List<Any>): Boolean = item === Item

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_divider, parent, false)) {}

    /**
     * There is nothing to bind, because the divider layout is static.
     */
    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) = Unit
}

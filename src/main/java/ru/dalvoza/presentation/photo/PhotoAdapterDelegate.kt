/*
 * Renders PhotoSet items as full images in a delegated RecyclerView adapter and reports taps by
 * adapter position. onCreateViewHolder inflates the cell and attaches a debounced click listener
 * that calls back into itemClickListener. onBindViewHolder parses the set's url and passes it to
 * the BigImageView.
 */
package ru.dalvoza.presentation.photo

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.piasy.biv.view.BigImageView
import lp.ItemPhotoBinding
import ru.dalvoza.presentation.model.PhotoSet
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.pridano.customer.R

class PhotoAdapterDelegate(
    context: Context,
    val itemClickListener: (Int) -> Unit,
) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_photo, parent, false)
        val h = PhotoViewHolder(itemView)
        // Each cell gets its own fresh LongRef, so the 500 ms debounce applies to each view
        // separately, not across the list.
        itemView.setOnClickListener(PhotoGridItemClickListener(Ref.LongRef(), this, h))
        return h
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is PhotoSet
    }

    override fun onBindViewHolder(value: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        value as PhotoSet
        holder as PhotoViewHolder

        holder.binding.bigImageView.showImage(Uri.parse(value.url))
    }

    class PhotoViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val binding = ItemPhotoBinding(v as BigImageView, v)
    }
}

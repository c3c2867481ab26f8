package app.di3

import androidx.viewbinding.ViewBinding

/** A row of the card list, made from its binding. */
abstract class BaseCardViewHolder(val itemViewBinding: ViewBinding) : BindableViewHolder<CardItem>(itemViewBinding.root)

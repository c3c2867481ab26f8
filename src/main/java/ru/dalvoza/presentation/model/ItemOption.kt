package ru.dalvoza.presentation.model

/** A row of the product page's option lists: a seller ([SellerSummary]) or a promotion label. */
interface ItemOption

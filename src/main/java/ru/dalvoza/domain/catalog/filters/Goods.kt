package ru.dalvoza.domain.catalog.filters

import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product

/** A catalog search's answer: the categories and products found, and how many products match. */
data class Goods(
    val categories: List<CatalogNode>,
    val products: List<Product>,
    val productCount: Int,
)

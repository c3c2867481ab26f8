package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ShortCartProduct

/**
 * Local cart store; edit methods return a CartEdit describing which positions changed for the UI.
 */
internal interface CartStorage {

	fun getItems(): ArrayList<ShortCartProduct>

	fun getSizes(productId: String): List<ProductSizeQuantity>

	fun getQuantity(productId: String, size: String?): Int

	fun getItemCount(): Int

	/** Увеличивает количество где-либо в корзине или добавляет один экземпляр */
	fun addItem(productId: String, size: String?, oos: String?): CartEdit

	/**
	 * initialIndex identifies the position being edited, since the same product can appear with
	 * different sizes.
	 */
	fun updateItem(productId: String, count: Int, initialIndex: Int, newSize: String?): CartEdit

	/** Увеличивает или уменьшает значение quantity на 1 в элементе с индексом [index], который проходит в [productId] и [size]
	 * Возвращает информацию, для UI о том, элементы какой позиции были удалены, добавлены и обновлены */
	fun updateItemCount(index: Int, productId: String, size: String?): CartEdit

	/** Заменяет все элементы в коллекции. */
	fun replaceAll(items: List<ShortCartProduct>): CartEdit

	/** Заменяет все элементы в корзине на с бэкэнда. */
	fun replaceItems(items: ArrayList<ShortCartProduct>): CartEdit

	/** Удаляет товар из корзины с учетом его quantity */
	fun removeItem(productId: String, size: String?): CartEdit

	/**
	 * Removes every item without returning a CartEdit.
	 */
	fun clear()
}

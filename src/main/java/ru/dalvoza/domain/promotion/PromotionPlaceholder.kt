/*
 * An empty class with only a no-argument constructor and no members.
 */
package ru.dalvoza.domain.promotion

class PromotionPlaceholder constructor()

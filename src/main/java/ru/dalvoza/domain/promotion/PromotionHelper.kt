/*
 * Declares an empty class with no members, state or behavior.
 */
package ru.dalvoza.domain.promotion

class PromotionHelper

/*
 * Contract with enter and exit hooks for the promotion flow.
 */
package ru.dalvoza

interface PromotionConfig {

    fun onEnter()

    fun onExit()
}

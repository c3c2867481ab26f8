/*
 * Names the product states the server accepts as the state query value, each with its lower-case
 * wire string.
 */
package ru.dalvoza.data.task

/**
 * The employee task endpoints' vocabulary: the product states whose action reasons the server
 * lists (`state` query of ActionReasonApi).
 */
interface EmployeeTaskApi {
    companion object {
        enum class ProductReasonsState(val value: String) {
            REJECTED("rejected"),
            UNCOLLECTED("uncollected"),
            LOST("lost"),
            CANCELED("canceled"),
        }
    }
}

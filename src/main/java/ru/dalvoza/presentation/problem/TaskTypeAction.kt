package ru.dalvoza.presentation.problem

/** What the collection problem screen reports: a product that can't be collected, or one taken back out. */
enum class TaskTypeAction { COLLECT, UNCOLLECT }

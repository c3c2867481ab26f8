/*
 * Unchecked exception with no message or cause, identified only by its class.
 */
package ru.dalvoza.domain.task

class TaskLockedException : RuntimeException()

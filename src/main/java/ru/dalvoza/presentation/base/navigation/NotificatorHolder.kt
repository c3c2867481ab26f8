/*
 * One NavigationNotificator for the whole process, created with this file's class and shared by
 * every file that uses it.
 */
package ru.dalvoza.presentation.base.navigation

val notificator: NavigationNotificator = NavigationNotificator()

/*
 * Empty class handed to the device registration factories as their module argument.
 */
package ru.dalvoza.data.di

class DeviceRegistrationHolderModule

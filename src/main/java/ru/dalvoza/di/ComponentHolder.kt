package ru.dalvoza.di

object ComponentHolder {

    /**
     * Volatile makes a write on one thread visible to others. The value stays null until assigned.
     */
    @Volatile
    var component: FeatureComponent? = null
}

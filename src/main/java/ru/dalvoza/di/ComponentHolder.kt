package ru.dalvoza.di

object ComponentHolder {

    /**
     * Volatile makes a write on one thread visible to others. The value stays null until assigned.
     */
    @Volatile
    var component: FeatureComponent? = null

    /** The component, made over the app's core and data components on first use (the web page screen). */
    fun get(): FeatureComponent = component
        ?: FeatureComponent(app.di7.ComponentHolder.component, requireNotNull(ru.dalvoza.data.di.AuthComponent.Holder.instance))
            .also { component = it }
}

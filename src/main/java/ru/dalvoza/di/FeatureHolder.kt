/*
 * Holds one shared SelfReferenceHolder, null until assigned; @Volatile makes writes visible across
 * threads.
 */
package ru.dalvoza.di

object FeatureHolder {

    @Volatile
    var feature: SelfReferenceHolder? = null
}

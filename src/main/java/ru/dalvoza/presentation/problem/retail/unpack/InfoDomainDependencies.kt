package ru.dalvoza.presentation.problem.retail.unpack

import javax.inject.Provider

/** What the shop info store factory (InfoDomainFactory) is made from: the MVIKotlin store factory and the shops source. */
class InfoDomainDependencies(
    @JvmField val storeFactoryProvider: Provider<*>,
    @JvmField val shopsDataSourceProvider: Provider<*>,
)

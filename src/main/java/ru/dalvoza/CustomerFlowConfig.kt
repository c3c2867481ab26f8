/*
 * Contract giving the customer flow its profile and reclamation configs, plus reset().
 */
package ru.dalvoza

import ru.dalvoza.customer.presentation.CustomerConfigs

interface CustomerFlowConfig {
    fun getProfileConfig(): CustomerConfigs.SearchScreenStyleConfig

    fun getReclamationConfig(): CustomerConfigs.ExtraConfig

    fun reset()
}

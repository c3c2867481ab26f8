package ru.dalvoza.customer.presentation

/**
 * Configurations that CustomerFlowConfig hands to the customer flows; no caller reads members of
 * them yet.
 */
object CustomerConfigs {
    /** How the profile flow's search screen looks. */
    interface SearchScreenStyleConfig

    /** Extra settings of the reclamation flow. */
    interface ExtraConfig
}

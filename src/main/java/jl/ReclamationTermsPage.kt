/*
 * Holds the return terms page address as a compile-time constant.
 */
package jl

/**
 * The shop's page with the terms of returns, opened from the link under a reclamation
 * (ReclamationDetailsFragment.showTerms) as a web page.
 */
object ReclamationTermsPage {
    const val url = "https://shop.example/help/returns/"
}

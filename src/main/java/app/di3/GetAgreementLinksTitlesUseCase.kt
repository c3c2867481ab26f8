/*
 * Keeps the titles in order minus the blank ones: ["Terms", "  "] gives ["Terms"].
 */
package app.di3

/** The titles of the instalment agreement's links: those of the offer's links that have one. */
class GetAgreementLinksTitlesUseCase {
    operator fun invoke(params: AgreementLinksParams): List<String> = params.titles.filter { it.isNotBlank() }
}

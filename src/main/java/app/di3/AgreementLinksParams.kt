package app.di3

/** The titles of the instalment agreement's links, as the offer's text names them. */
data class AgreementLinksParams(val titles: List<String>)

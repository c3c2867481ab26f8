package app.logging

/** What RegistrationProvider gives for a binding id other than 0 (the registration module's second binding). */
class ProvidedDependency

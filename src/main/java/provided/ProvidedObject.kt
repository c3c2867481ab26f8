package provided

/**
 * What ServiceFactory provides for the application module (its last branch); no member is read.
 */
class ProvidedObject

package shared

/**
 * The shared half of what the domain component hands out (DomainComponent extends it); members are
 * added here as the components that implement and read them come in.
 */
interface SharedDependencies

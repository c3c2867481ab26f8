package core

/**
 * The core half of what the domain component hands out (DomainComponent extends it); members are
 * added here as the components that implement and read them come in.
 */
interface CoreDependencies

/*
 * Holds no state; both constructors have empty bodies and keep nothing.
 */
package app.di3

internal class DynatraceInitializer {
    constructor(dynatraceUtil: ActionReporter)

    constructor()
}

package app.di3

class DynatraceInitializer {
    /**
     * Both constructors ignore their arguments and keep no state.
     */
    constructor(dynatraceUtil: ActionReporter)

    constructor()
}

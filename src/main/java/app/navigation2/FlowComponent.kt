package app.navigation2

/** The flow component that [ComponentHolder] holds (no member of it is read yet). */
interface FlowComponent

package holder

/** The root component that [ComponentHolder] holds (no member of it is read yet). */
interface RootComponent

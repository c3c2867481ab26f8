package app.holder

/** The instance that [InstanceHolder] shares between threads. */
class SharedInstance

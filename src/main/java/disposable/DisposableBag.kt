package disposable

/** The subscriptions that a screen's helper holds until its owner is destroyed (CustomerOrderFlowStarter). */
typealias DisposableBag = io.reactivex.disposables.CompositeDisposable

package app.balance

/** Handed to the payment-method store, which keeps nothing of it. */
class BalanceSourceHolder

package spay.sdk.internal

import androidx.fragment.app.Fragment

/** The payment's result screen; its sound on a failed payment is [FailureSoundPlayer]'s. */
class PaymentResultFragment : Fragment()

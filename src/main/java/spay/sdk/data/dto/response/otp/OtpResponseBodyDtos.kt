/*
 * Like the other response DTOs, the OTP DTO names are the domain OTP response models themselves.
 */
package spay.sdk.data.dto.response.otp

import spay.sdk.domain.model.response.otp.ConfirmOtpResponseBody
import spay.sdk.domain.model.response.otp.CreateOtpSdkResponseBody

// The gateway's OTP answers are read straight into the domain models.
typealias ConfirmOtpResponseBodyDto = ConfirmOtpResponseBody
typealias CreateOtpSdkResponseBodyDto = CreateOtpSdkResponseBody

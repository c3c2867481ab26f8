/*
 * Copies capture metadata from a Camera2 capture result into EXIF tag values. populateExif reads
 * each CaptureResult key in turn (flash, crop size, JPEG orientation, exposure, aperture,
 * sensitivity, focal length, white balance). For each key that is present, it passes a tag name,
 * its string value and the builder's attribute list to exifBuilder.c, or passes the orientation to
 * exifBuilder.d. Absent keys are skipped, so a partial result yields partial EXIF. getFlashState
 * first reduces the raw flash integer to a coarse state, and that state drives the flash tags.
 */
package camera.exif;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CameraCaptureMetaData$FlashState;
import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.utils.ExifData;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import camera2.CaptureResultWrapper;

import cameracore.CameraLogger;
import cameracore.ExifPopulator;

public final class Camera2ExifPopulator implements ExifPopulator {

    /**
     * Set only by the constructor, so it always holds a CaptureResultWrapper, which is what lets
     * the cast in populateExif succeed.
     */
    public final c_2 result;

    public Camera2ExifPopulator(@NonNull CaptureResultWrapper result) {
        this.result = result;
    }

    @Override
    public final void populateExif(@NonNull ExifData.a_2 exifBuilder) {
        CaptureResultWrapper camera2Result = (CaptureResultWrapper) result;

        // Populate flash info.
        CameraCaptureMetaData$FlashState flashState = getFlashState(camera2Result);
        // The same list object is passed with every tag written below.
        ArrayList attributes = exifBuilder.a;
        if (flashState != CameraCaptureMetaData$FlashState.UNKNOWN) {
            int fillFlash = 0;
            // An unknown state writes no flash attributes
            boolean knownState = true;
            // FIRED gives 0x1, READY gives 0x0 and NONE gives 0x20; UNKNOWN was filtered out
            // above, so the default branch only logs for any other enum value.
            switch (flashState) {
                case FIRED:
                    fillFlash = 0x1;
                    break;
                case READY:
                    fillFlash = 0x0;
                    break;
                case NONE:
                    fillFlash = 0x20;
                    break;
                default:
                    knownState = false;
                    CameraLogger.warn("ExifData", "Unknown flash state: " + flashState);
            }
            if (knownState) {
                // Only FIRED sets bit 0, so LightSource is written only when the flash fired, and
                // always before Flash.
                if ((fillFlash & 0x1) == 0x1) {
                    // fill flash fired bit
                    exifBuilder.c(
                            "LightSource",
                            String.valueOf(4), attributes);
                }
                exifBuilder.c("Flash", String.valueOf(fillFlash), attributes);
            }
        }

        // Populate image width and height.
        Rect cropRect = camera2Result.captureResult.get(CaptureResult.SCALER_CROP_REGION);
        // Width and height come from the crop region, not the full sensor: a Rect(0, 0, 4000,
        // 3000) gives 4000 and 3000.
        if (cropRect != null) {
            exifBuilder.c("ImageWidth", String.valueOf(cropRect.width()), attributes);
            exifBuilder.c("ImageLength", String.valueOf(cropRect.height()), attributes);
        }

        // Populate orientation.
        try {
            // The exception is caught here so the remaining tags are still written when
            // orientation cannot be read.
            Integer orientation = camera2Result.captureResult.get(CaptureResult.JPEG_ORIENTATION);
            if (orientation != null) {
                exifBuilder.d(orientation);
            }
        } catch (BufferUnderflowException e) {
            // Jpeg orientation metadata is not supported.
            CameraLogger.warn("C2CameraCaptureResult", "Failed to get JPEG orientation.");
        }

        // Populate exposure time.
        Long exposureTimeNs = camera2Result.captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTimeNs != null) {
            // Converts nanoseconds to seconds: 10,000,000 ns divided by 1,000,000,000 gives 0.01,
            // written as "0.01".
            double exposureTime = exposureTimeNs / (double) TimeUnit.SECONDS.toNanos(1L);
            exifBuilder.c("ExposureTime", String.valueOf(exposureTime), attributes);
        }

        // Populate aperture.
        Float aperture = camera2Result.captureResult.get(CaptureResult.LENS_APERTURE);
        if (aperture != null) {
            exifBuilder.c("FNumber", String.valueOf(aperture), attributes);
        }

        // Populate sensitivity.
        Integer isoSpeed = camera2Result.captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        if (isoSpeed != null) {
            int sensitivity;
            Integer postRawBoost = camera2Result.captureResult.get(
                    CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
            if (postRawBoost != null) {
                // The boost is a percentage turned into a whole multiplier by the int cast: ISO
                // 400 with boost 200 gives 400 * 2 = 800.
                sensitivity = isoSpeed * (int) (postRawBoost / 100f);
            } else {
                sensitivity = isoSpeed;
            }
            // Saturate sensitivity to the max value of unsigned short if necessary.
            sensitivity = Math.min(65535, sensitivity);
            exifBuilder.c(
                    "SensitivityType", String.valueOf(3), attributes);
            exifBuilder.c(
                    "PhotographicSensitivity", String.valueOf(sensitivity), attributes);
        }

        // Populate focal length.
        Float focalLength = camera2Result.captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null) {
            // Stored as a rational over 1000, with the cast dropping any fraction: 4.25 mm becomes
            // "4250/1000".
            long focalLengthLong =
                    (long) (focalLength * 1000f);
            exifBuilder.c(
                    "FocalLength",
                    focalLengthLong + "/1000", attributes);
        }

        // Populate white balance.
        Integer awbMode = camera2Result.captureResult.get(CaptureResult.CONTROL_AWB_MODE);
        if (awbMode != null) {
            ExifData.WhiteBalanceMode whiteBalanceMode;
            // Only CONTROL_AWB_MODE_OFF maps to MANUAL; AUTO and every other AWB mode map to AUTO.
            switch (awbMode) {
                case CaptureResult.CONTROL_AWB_MODE_AUTO:
                    // Fall through
                default:
                    whiteBalanceMode = ExifData.WhiteBalanceMode.AUTO;
                    break;
                case CaptureResult.CONTROL_AWB_MODE_OFF:
                    whiteBalanceMode = ExifData.WhiteBalanceMode.MANUAL;
                    break;
            }
            String whiteBalanceValue = null;
            // The switch above always picks one of these two values, so whiteBalanceValue is "0"
            // or "1" when written.
            switch (whiteBalanceMode) {
                case AUTO:
                    whiteBalanceValue = String.valueOf(0);
                    break;
                case MANUAL:
                    whiteBalanceValue = String.valueOf(1);
                    break;
            }
            // WhiteBalanceMode A.K.A. AwbMode
            exifBuilder.c("WhiteBalance", whiteBalanceValue, attributes);
        }
    }

    /**
     * Returns UNKNOWN when the flash key is missing or holds an unlisted value. PARTIAL counts as
     * FIRED, and CHARGING and UNAVAILABLE both map to NONE, so populateExif writes Flash for every
     * listed value.
     */
    @NonNull
    private CameraCaptureMetaData$FlashState getFlashState(@NonNull CaptureResultWrapper camera2Result) {
        Integer flashMetadata = camera2Result.captureResult.get(CaptureResult.FLASH_STATE);
        if (flashMetadata == null) {
            return CameraCaptureMetaData$FlashState.UNKNOWN;
        }
        switch (flashMetadata) {
            case CaptureResult.FLASH_STATE_FIRED:
            case CaptureResult.FLASH_STATE_PARTIAL:
                return CameraCaptureMetaData$FlashState.FIRED;
            case CaptureResult.FLASH_STATE_READY:
                return CameraCaptureMetaData$FlashState.READY;
            case CaptureResult.FLASH_STATE_CHARGING:
            case CaptureResult.FLASH_STATE_UNAVAILABLE:
                return CameraCaptureMetaData$FlashState.NONE;
            default:
                String message = "Undefined flash state: " + flashMetadata;
                // The error is logged only when CameraLogger allows ERROR for this tag; the method
                // returns UNKNOWN either way.
                if (CameraLogger.isLoggable(Log.ERROR, "C2CameraCaptureResult")) {
                    Log.e("C2CameraCaptureResult", message);
                }
                return CameraCaptureMetaData$FlashState.UNKNOWN;
        }
    }

}

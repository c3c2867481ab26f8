/*
 * Reports the location state as a one-character code under ParameterType.LOCATION_STATE. It gives
 * "1" when neither fine nor coarse location permission is granted, "4" when permission is held but
 * no GPS provider can be found, and "0" otherwise. A null location manager is allowed and counts
 * as unavailable.
 */
package app.device;

import android.content.Context;
import android.location.LocationManager;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

import signals.OrderCoordinator;
import signals.Permission;
import zone.bi.mobile.fingerprint.api.ParameterType;

public final class LocationStateProvider extends OrderCoordinator {
   @NonNull
   public final Context context;
   public final LocationManager locationManager;

   public LocationStateProvider(@NonNull Context context, LocationManager manager) {
      super(ParameterType.LOCATION_STATE);
      this.context = context;
      this.locationManager = manager;
   }

   @Override
   @NonNull
   public final Serializable collect() {
      String fineLocation = Permission.ACCESS_FINE_LOCATION.value();
      String valueToUse;
      Context context = this.context;
      // Holding either permission alone is enough to go on to the GPS check.
      if (ContextCompat.checkSelfPermission(context, fineLocation) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Permission.ACCESS_COARSE_LOCATION.value()) != PackageManager.PERMISSION_GRANTED) {
         valueToUse = "1";
      } else {
         LocationManager locationManager = this.locationManager;
         boolean unavailable;
         if (locationManager == null) {
            unavailable = true;
         } else {
            try {
               locationManager.isProviderEnabled("gps");
               // Availability rests on getProvider returning a non-null GPS provider. Any
               // exception from the manager, including a SecurityException, maps to "4".
               unavailable = locationManager.getProvider("gps") == null;
            } catch (Exception exception) {
               unavailable = true;
            }
         }

         if (unavailable) {
            valueToUse = "4";
         } else {
            valueToUse = "0";
         }
      }

      return valueToUse;
   }
}

/*
 * Produces one device attribute as a string, chosen by the kind fixed at construction. In
 * readInfo, 0 gives a name built from manufacturer and model, 1 the first non-loopback IPv6
 * address, and any other kind the default time zone's current UTC offset in minutes. The
 * constructor picks the ParameterType passed to the superclass from the same kind, and collect
 * just returns readInfo. Any throwable raised while reading, including a SocketException wrapped
 * in CollectionException, leaves readInfo unchanged through sneakyThrow.
 */
package app.device;

import android.os.Build;

import signals.CollectionException;
import signals.OrderCoordinator;

import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import zone.bi.mobile.fingerprint.api.ParameterType;

public final class DeviceInfoProvider extends OrderCoordinator {
   /**
    * Drives both the superclass ParameterType and the branch readInfo takes.
    */
   public final int kind;

   public DeviceInfoProvider(int kind) {
      super(kind == 1 ? ParameterType.IPV6_ADDRESS : (kind == 2 ? ParameterType.TIMEZONE_OFFSET : ParameterType.DEVICE_MODEL));
      this.kind = kind;
   }

   @Override
   public final Serializable collect() {
      switch(this.kind) {
      case 0:
         return this.readInfo();
      case 1:
         return this.readInfo();
      default:
         return this.readInfo();
      }
   }

   public final String readInfo() {
      try {
         switch(this.kind) {
         case 0:
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // A case-insensitive prefix test keeps the maker from appearing twice: manufacturer
            // "maker" with model "M1" gives "Maker M1", while model "maker m1" gives just "Maker
            // m1".
            return model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT)) ? formatName(model) : formatName(manufacturer) + " " + model;
         case 1:
            try {
               Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

               while(true) {
                  // Interfaces and their addresses are scanned in enumeration order, and the first
                  // IPv6 address that is not loopback wins, so link-local addresses qualify.
                  while(interfaces.hasMoreElements()) {
                     Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();

                     while(addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();

                        if (address instanceof Inet6Address && !address.isLoopbackAddress()) {
                           String addressString = address.getHostAddress();

                           try {
                              // The zone suffix after '%' is dropped, so "fe80::1%wlan0" becomes
                              // "fe80::1"; an address without '%' is returned as it is.
                              if (addressString != null && !addressString.isEmpty() && addressString.contains("%")) {
                                 int delimIndex = addressString.indexOf('%');
                                 addressString = addressString.substring(0, delimIndex);
                                 return addressString;
                              }

                              return addressString;
                           } catch (Error err) {
                              return addressString;
                           }
                        }
                     }
                  }

                  // Reached only after every address is used up without a match, so the outer loop
                  // never runs a second time.
                  throw new CollectionException("Uncaught exception");
               }
            } catch (SocketException se) {
               throw new CollectionException(se.getMessage(), se);
            }
         default:
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            TimeZone tz = TimeZone.getDefault();
            // The offset is taken at the current instant, so daylight saving counts: UTC+3 is
            // 10800000 ms and becomes "180", and UTC-5 becomes "-300".
            long milliseconds = tz.getOffset(cal.getTimeInMillis());
            String minutesString = Long.toString(TimeUnit.MILLISECONDS.toMinutes((long)milliseconds));
            return minutesString;
         }
      } catch (Throwable thrown) {
         // rethrows checked exceptions without declaring them
         throw sneakyThrow(thrown);
      }
   }

   // The name with its first letter capitalised: "samsung" becomes "Samsung".
   private static String formatName(String name) {
      // An empty name is returned as it is, since charAt(0) would throw on it.
      return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
   }

   /**
    * T is inferred as RuntimeException at the call site, so a checked throwable gets past the
    * compiler. The method never returns normally, and its return type only lets callers write
    * throw.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

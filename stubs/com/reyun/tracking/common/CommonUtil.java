// Stand-in for the Reyun SDK's CommonUtil: device network facts read from this device (IPv6
// address, time-zone offset); the MAC is the fixed value Android has given apps since 6.0.
package com.reyun.tracking.common;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {

    /** The first global IPv6 address of an interface that is up, or "" when there is none. */
    public static String getDeviceIpv6() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLinkLocalAddress()
                            && !address.isLoopbackAddress()) {
                        String text = address.getHostAddress();
                        int zone = text.indexOf('%');
                        return zone < 0 ? text : text.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            // no readable interfaces
        }
        return "";
    }

    public static String getMacAddress1() {
        return "02:00:00:00:00:00";
    }

    /** The current offset from UTC in hours, e.g. "+8", "-5" or "+5:30". */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        String sign = minutes < 0 ? "-" : "+";
        minutes = Math.abs(minutes);
        int rest = minutes % 60;
        return sign + (minutes / 60) + (rest == 0 ? "" : String.format(Locale.US, ":%02d", rest));
    }
}

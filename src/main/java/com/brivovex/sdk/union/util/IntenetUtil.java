/*
 * Finds a local IPv4 address by scanning the network interfaces.
 */
package com.brivovex.sdk.union.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IntenetUtil {

    /**
     * The device's first non-loopback IPv4 address, or null when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first non-loopback IPv4 address wins, so with several active networks
                    // the result depends on the order the platform lists them in; IPv6 addresses
                    // are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is printed and ends the scan with null.
            e.printStackTrace();
        }
        return null;
    }
}

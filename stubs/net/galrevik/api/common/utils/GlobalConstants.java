// Replacement for the maker's GlobalConstants (net.galrevik.api): this server's address, read from this machine.
package net.galrevik.api.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class GlobalConstants {

    public static final String SERVER_ADDRESS = serverAddress();

    private static String serverAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }
}

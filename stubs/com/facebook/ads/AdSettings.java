// Stand-in for Facebook Audience Network's ad settings (the SDK is not served here): it only keeps
// the test device hashes it is given; no ad is ever requested.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<String>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}

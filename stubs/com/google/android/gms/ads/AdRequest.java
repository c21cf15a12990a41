// Stand-in for the Google Mobile Ads SDK's AdRequest, which belongs to an ad service and is not
// rebuilt here: a request only keeps the test devices that its Builder was given.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static final class Builder {

        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

// Stand-in for fused location (com.google.android.gms:play-services-location, not served): which location providers are on.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    public boolean isLocationUsable() {
        return gpsUsable || networkLocationUsable;
    }
}

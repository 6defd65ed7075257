// Stand-in for the Facebook SDK's profile tracker (the SDK can't be had here): from its creation
// until stopTracking, it is told each change of Profile.setCurrentProfile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        synchronized (trackers) {
            if (!trackers.contains(this))
                trackers.add(this);
        }
    }

    public void stopTracking() {
        synchronized (trackers) {
            trackers.remove(this);
        }
    }

    static void profileChanged(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> listeners;
        synchronized (trackers) {
            listeners = new ArrayList<ProfileTracker>(trackers);
        }
        // Calls each tracker directly on the caller's thread, where the SDK delivers changes by
        // local broadcast.
        for (ProfileTracker tracker : listeners)
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
    }
}

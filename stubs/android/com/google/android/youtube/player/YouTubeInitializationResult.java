// Stand-in for the YouTube Android Player API (not served by any registry): only the members this app calls.
package com.google.android.youtube.player;

/** Why initialising a player succeeded or failed. */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    NETWORK_ERROR,
    SERVICE_MISSING,
    SERVICE_DISABLED,
    INVALID_APPLICATION_SIGNATURE,
    DEVELOPER_KEY_INVALID
}

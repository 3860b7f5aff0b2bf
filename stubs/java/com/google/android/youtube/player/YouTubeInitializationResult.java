/*
 * Stand-in for the YouTube Android Player API, which no registry here serves and whose player
 * cannot run here. Written from the app's callers, not the library's code: why a player could not
 * be made. The stand-in always succeeds.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}

/*
 * Stand-in for the YouTube Android Player API, which no registry here serves and whose player
 * cannot run here. Written from the app's callers, not the library's code: the player the app
 * configures and starts, and the listener told when it is ready.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** How much of the player's controls are shown. */
    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    /** What gives out a player: the fragment holding it. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told once the player is ready or could not be made. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    /** Loads the video's thumbnail without playing it. */
    void cueVideo(String videoId);

    /** Loads the video and starts playing it. */
    void loadVideo(String videoId);

    void play();
}

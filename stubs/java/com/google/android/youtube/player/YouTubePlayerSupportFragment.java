/*
 * Stand-in for the YouTube Android Player API, which no registry here serves and whose player
 * cannot run here. Written from the app's callers, not the library's code: an androidx Fragment
 * showing a player. Its view is an empty black frame, and initialize() at once hands the listener
 * a player that only records what it is asked to do, for tests to read through getPlayer().
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private RecordingPlayer mPlayer;
    private String mDeveloperKey;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    /** Makes the player and reports it to the listener (never restored, so wasRestored is false). */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mDeveloperKey = developerKey;
        mPlayer = new RecordingPlayer();
        listener.onInitializationSuccess(this, mPlayer, false);
    }

    /** The key given to initialize, or null. */
    public String getDeveloperKey() {
        return mDeveloperKey;
    }

    /** The player handed out by initialize, or null before it. */
    public RecordingPlayer getPlayer() {
        return mPlayer;
    }

    /** A player that plays nothing and keeps what it was last asked to do. */
    public static class RecordingPlayer implements YouTubePlayer {

        private PlayerStyle mPlayerStyle = PlayerStyle.DEFAULT;
        private boolean mShowFullscreenButton = true;
        private String mCuedVideoId;
        private String mLoadedVideoId;
        private boolean mPlaying;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            mPlayerStyle = style;
        }

        public PlayerStyle getPlayerStyle() {
            return mPlayerStyle;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            mShowFullscreenButton = show;
        }

        public boolean isFullscreenButtonShown() {
            return mShowFullscreenButton;
        }

        @Override
        public void cueVideo(String videoId) {
            mCuedVideoId = videoId;
            mPlaying = false;
        }

        public String getCuedVideoId() {
            return mCuedVideoId;
        }

        @Override
        public void loadVideo(String videoId) {
            mLoadedVideoId = videoId;
            mPlaying = true;
        }

        public String getLoadedVideoId() {
            return mLoadedVideoId;
        }

        /** Plays the loaded or cued video; with none, nothing plays. */
        @Override
        public void play() {
            mPlaying = mLoadedVideoId != null || mCuedVideoId != null;
        }

        public boolean isPlaying() {
            return mPlaying;
        }
    }
}

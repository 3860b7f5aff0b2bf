/*
 * Plays sound assets with MediaPlayer in two ways. One-shot sounds go through a single current
 * player that play() replaces and can stop after a delay. Keyed players live in a map, so callers
 * can pause, resume, change the volume of or stop each one by key. The background methods are
 * these keyed calls with one fixed key. setContext must be called before anything plays, because
 * both asset access and the audio manager come from it.
 */
package com.selrofen.feel.utils.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class PlayerAudioService implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "PlayerAudioService";

    private static final String basePath = "sounds/";
    /**
     * Random for each class load, so a key chosen by a caller is unlikely to collide with the
     * background slot.
     */
    private static final String BACKGROUND_PLAYER_UUID = UUID.randomUUID().toString();
    private AudioManager audioManager;
    private MediaPlayer mpPlayProgram;
    /**
     * Maps caller keys to players. playAndStore replaces entries but nothing here removes them, so
     * a player looked up later may already be released; that is why every keyed call catches
     * IllegalStateException.
     */
    private HashMap<String, MediaPlayer> mediaPlayers = new HashMap<>();
    private Context context;

    /**
     * Returns null and prints the stack trace when the asset cannot be opened.
     */
    private AssetFileDescriptor getAssetsResource(String file) {
        AssetFileDescriptor afd = null;
        try {
            afd = context.getAssets().openFd(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return afd;
    }

    /**
     * Play the sound and stop it after forTimes milliseconds, unless forTimes is -1
     */

    public void play(PlayerAudioEnum audio, int forTimes) {
        // Interrupts any one-shot sound that is still playing.
        play(audio, forTimes, true);
    }

    /**
     * Builds a fresh player on each call. With interruptPrevious false, the earlier player keeps
     * playing, but mpPlayProgram no longer refers to it, so only its completion listener releases
     * it.
     */
    public void play(PlayerAudioEnum audio, int forTimes, boolean interruptPrevious) {
        try {
            AssetFileDescriptor afd = getAssetsResource(getFile(audio));

            // The asset is opened before the old sound is stopped.
            if (interruptPrevious) stop();
            mpPlayProgram = new MediaPlayer();
            mpPlayProgram.setOnCompletionListener(this);
            mpPlayProgram.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed as soon as setDataSource returns.
            afd.close();
            // prepare() is synchronous and blocks the calling thread until the sound is ready to
            // start.
            mpPlayProgram.prepare();
            mpPlayProgram.start();

            if (forTimes != -1) {

                // new Handler() binds to the calling thread's Looper, so a timed play must come
                // from a thread that has one, such as the main thread.
                Handler handlerForStoppingSound = new Handler();
                handlerForStoppingSound.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops whatever mpPlayProgram holds when the delay ends, which may be a
                        // newer sound started after this one.
                        PlayerAudioService.this.stop();
                    }
                }, forTimes);
            }
        } catch (IOException | IllegalStateException e) {
            Log.w(TAG, "play(): Exception occured", e);
        }
    }

    /**
     * The player is released only while it is still playing. After a sound completes, onCompletion
     * has already released it, so isPlaying throws IllegalStateException, and that exception is
     * logged here.
     */
    public void stop() {
        try {
            if (mpPlayProgram != null) {
                if (mpPlayProgram.isPlaying()) {
                    mpPlayProgram.stop();
                    mpPlayProgram.release();
                }
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop(): IllegalStateException", e);
        }
    }

    /**
     * Play the sound until it completes
     */

    public void play(PlayerAudioEnum song) {
        play(song, -1);
    }


    /**
     * Adds value in device volume steps to the current music stream volume, so -1 lowers it by one
     * step. Flags 0 shows no volume UI. audioManager comes from setContext.
     */
    public void changeVolume(int value) {

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + value, 0);
    }


    private String getFile(PlayerAudioEnum audioType) {
        return basePath + audioType.file;
    }

    /**
     * Registered by play() and, by default, by playAndStore, so each finished player releases
     * itself. A keyed player stays in the map after it is released.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.release();
        } catch (IllegalStateException e) {
            Log.w(TAG, "onCompletion(): Illegal state exception, maybe the player is already released ?", e);
        }
    }

    /**
     * Matches the name field of each constant, not the constant's identifier, so "sea" selects
     * relaxing. An unknown string plays nothing.
     */
    public void playWithStringAndDuration(String audio, int forTimes, boolean interruptPrevious) {
        PlayerAudioEnum chosenEnum = null;
        for (PlayerAudioEnum enumValue : PlayerAudioEnum.class.getEnumConstants()) {
            if (enumValue.name.equals(audio)) {
                chosenEnum = enumValue;
                break;
            }
        }
        if (chosenEnum != null) {
            play(chosenEnum, forTimes, interruptPrevious);
        }
    }

    public void playWithString(String audio, boolean interruptPrevious) {
        playWithStringAndDuration(audio, -1, interruptPrevious);
    }

    /**
     * Starting the background again stores the new player under the same key, and playAndStore
     * releases the earlier one.
     */
    public void playBackground(PlayerAudioEnum audio) {
        playAndStore(audio, BACKGROUND_PLAYER_UUID);
    }

    public void playBackground(PlayerAudioEnum audio, MediaPlayer.OnCompletionListener listener) {
        playAndStore(audio, BACKGROUND_PLAYER_UUID, listener);
    }

    public void pauseBackground() {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(BACKGROUND_PLAYER_UUID);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "pauseBackground(): Illegal state exception", e);
            }
        }
    }

    public void resumeBackground() {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(BACKGROUND_PLAYER_UUID);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, "resumeBackground(): Illegal state exception", e);
            }
        }

    }

    /**
     * Releases the player even when it is not playing, but leaves it in the map. Later background
     * calls then log IllegalStateException until playBackground stores a new player.
     */
    public void stopBackground() {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(BACKGROUND_PLAYER_UUID);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stopBackground(): Illegal state exception", e);
            }
        }
    }

    /**
     * vol is the MediaPlayer scale from 0.0 to 1.0, applied to both the left and right channels.
     */
    public void setBackgroundVolume(float vol) {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(BACKGROUND_PLAYER_UUID);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(vol, vol);
            } catch (IllegalStateException e) {
                Log.w(TAG, "setBackgroundVolume(): Illegal state exception", e);
            }
        }
    }

    public void playAndStore(PlayerAudioEnum audio, String uuidString) {
        playAndStore(audio, uuidString, this);
    }

    public void playAndStore(PlayerAudioEnum audio, String uuidString, MediaPlayer.OnCompletionListener onCompletionListener) {
        try {
            AssetFileDescriptor afd = getAssetsResource(getFile(audio));
            MediaPlayer mediaPlayer = new MediaPlayer();

            // A null listener falls back to this service's own self-release on completion.
            mediaPlayer.setOnCompletionListener(onCompletionListener == null ? this : onCompletionListener);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Stored only after start() succeeds; on any failure the map is left unchanged. A player
            // stored before under the same key is released.
            MediaPlayer previous = this.mediaPlayers.put(uuidString, mediaPlayer);
            if (previous != null) previous.release();
        } catch (Exception e) {
            Log.w(TAG, "playAndStore(): Exception occurred", e);
        }
    }

    public void setVolume(String uuidString, float volume) {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(uuidString);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                Log.w(TAG, "setVolume(): Illegal state exception", e);
            }
        }
    }

    /**
     * The player stays in the map and is not released. A stopped MediaPlayer must be prepared
     * again before it can start, so resume with this key does not restart it.
     */
    public void stop(String uuidString) {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(uuidString);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop(): Illegal state exception", e);
            }
        }
    }

    public void pause(String uuidString) {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(uuidString);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                Log.w(TAG, "pause(): Illegal state exception", e);
            }
        }
    }

    public void resume(String uuidString) {
        MediaPlayer mediaPlayer = getMediaPlayerForKey(uuidString);
        if (mediaPlayer != null) {
            try {
                // Continues a paused player from where it stopped.
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, "resume(): Illegal state exception", e);
            }
        }
    }

    private MediaPlayer getMediaPlayerForKey(String uuidString) {
        return this.mediaPlayers.get(uuidString);
    }

    /**
     * Keeps the context for asset lookups and fetches the audio manager that changeVolume uses.
     */
    public void setContext(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

}

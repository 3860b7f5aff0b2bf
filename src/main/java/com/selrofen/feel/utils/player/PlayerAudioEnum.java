/*
 * Two playable sounds. Each pairs the lookup name matched by the string-based play methods with
 * its file in the sounds asset folder.
 */
package com.selrofen.feel.utils.player;

public enum PlayerAudioEnum {
    guide("gond", "gong.mp3"),
    relaxing("sea", "sea.mp3");

    public final String name;
    public final String file;

    PlayerAudioEnum(String name, String file) {
        this.name = name;
        this.file = file;
    }
}

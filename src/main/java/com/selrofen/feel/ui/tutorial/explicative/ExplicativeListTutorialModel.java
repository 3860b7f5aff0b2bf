package com.selrofen.feel.ui.tutorial.explicative;

/**
 * One row of the tutorial list: the key from Constants.explicativeTutorial, which decides the
 * screen to open, and the title shown for it.
 */
public class ExplicativeListTutorialModel {

    private String key;
    private String title;

    public ExplicativeListTutorialModel() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.selrofen.feel.utils;

/**
 * Singleton to hold large data to be passed when creating a new activity
 */
public class IntentSingleton {
    private static IntentSingleton instance = null;

    private Object largeData;
    private int sync = 0;

    /**
     * Get the singleton instance
     * @return
     */
    public static synchronized IntentSingleton getInstance(){
        if(instance == null){
            instance = new IntentSingleton();
        }
        return instance;
    }

    /**
     * Set largeData
     * @param data object containing large data
     * @return sync introduced to make sure the object is not needed to be used somewhere
     */
    public int setLargeData(Object data) {
        // The token increases with each set, so tokens from earlier sets stop matching.
        this.largeData = data;
        return ++sync;
    }

    /**
     * Get a large data object if it has the correct sync
     * @param sync the correct sync required
     * @return the large data if the sync matches, null otherwise
     */
    public Object getLargeData(int sync) {
        // The data is returned only for the most recent token; any other value gives null.
        return sync == this.sync ? largeData : null;
    }

    /**
     * Remove the actual sync
     * Don't call this method unless you know the object sync will not be used anymore
     */
    public void removeSync() {
        // The data is dropped, so the current token gives null; tokens are never handed out again.
        this.largeData = null;
    }
}

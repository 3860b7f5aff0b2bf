package com.selrofen.feel.data.remote.models;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answered by "oauth/token".
 */
public class Token {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Lifetime in seconds from the time of the answer; 0 when the answer omits it.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    /**
     * No args constructor for use in serialization
     */
    public Token() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}

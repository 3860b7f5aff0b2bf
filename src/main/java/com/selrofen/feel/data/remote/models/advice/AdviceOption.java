/*
 * Lists two advice options, each carrying the lower-case string that getValue returns.
 */
package com.selrofen.feel.data.remote.models.advice;

public enum AdviceOption {
    RANDOM("random"),
    LAST("last");

    private final String value;

    private AdviceOption(String s) {
        this.value = s;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Integer constants for the three stress-control levels, numbered 0 to 2.
 */
package com.selrofen.feel.utils;

public class StressControlLevel {
    public static final int BEGINNER = 0;
    public static final int CONFIRMED = 1;
    public static final int EXPERT = 2;
}

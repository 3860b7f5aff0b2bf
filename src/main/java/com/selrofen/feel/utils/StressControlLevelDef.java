/*
 * Marker annotation with no members, kept only in source code.
 */
package com.selrofen.feel.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StressControlLevelDef {

}

/*
 * Runtime-retained injection qualifier that tells one binding apart from others of the same type.
 */
package com.selrofen.feel.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}

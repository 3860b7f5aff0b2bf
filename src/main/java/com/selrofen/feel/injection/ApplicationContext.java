/*
 * Runtime-retained qualifier; in ApplicationComponent it marks the Context exposed by context().
 */
package com.selrofen.feel.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}

/*
 * Runtime-retained injection scope annotation; ActivityComponent carries it as its scope.
 */
package com.selrofen.feel.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}

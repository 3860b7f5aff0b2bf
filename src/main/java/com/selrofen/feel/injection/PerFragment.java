/*
 * Runtime-retained injection scope annotation, distinct from PerActivity and so a separate scope.
 */
package com.selrofen.feel.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}

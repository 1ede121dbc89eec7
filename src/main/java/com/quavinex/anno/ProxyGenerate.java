/*
 * Declares a type-level annotation kept at runtime, so reflection can read its required target
 * class.
 */
package com.quavinex.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * To generate proxy class
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProxyGenerate {
    /**
     * Has no default, so each use must supply a class.
     */
    Class targetClass();
}

package com.quavinex.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * the base annotation for all EtkService implementation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HMProvider {

    Class<?>[] value();//the interface that this implement for

    int priority() default 0;

    /**
     * HMProviderLoader looks implementations up by this value. Several classes may share one
     * alias.
     */
    String alias() default "";
}

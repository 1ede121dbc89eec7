package com.didi.bike.base.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a page is shown: BaseRouter passes showMap on as the page's "BUNDLE_KEY_MAP_NEED" argument.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageParam {
    boolean showMap() default true;
}

/*
 * Marker type whose generic parameter names the class that the reply's data is parsed into.
 */
package com.didi.bike.base.http.base;

import java.io.Serializable;

public interface Request<ResponseData> extends Serializable {
}

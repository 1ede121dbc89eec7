// Stand-in for the host's network library (host library not here): a converter the host registers; nothing here calls it.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.util.Converter;

public class InterceptorConverter implements Converter {
}

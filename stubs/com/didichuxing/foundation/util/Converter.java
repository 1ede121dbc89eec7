// Stand-in for the host's foundation library (host library not here): the type the host's converters are registered under.
package com.didichuxing.foundation.util;

public interface Converter {
}

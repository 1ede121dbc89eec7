// Stand-in for the host framework's page context type (host app not here).
package com.didi.onecar.base;

public interface PageContext {
}

// Stand-in for the in-app feedback tool's user context.
package com.didichuxing.hubble.common;

public interface IHubbleContext {
    String getUserId();

    String getToken();
}

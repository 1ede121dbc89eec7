// Stand-in for the analytics SDK's thread pool task.
package com.didichuxing.omega.sdk.common.threadpool;

public abstract class ThreadTaskObject implements Runnable {
}

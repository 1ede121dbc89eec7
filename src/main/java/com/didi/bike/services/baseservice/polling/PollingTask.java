/*
 * Runnable that also supplies its delay in milliseconds before rerunning.
 */
package com.didi.bike.services.baseservice.polling;

public interface PollingTask extends Runnable{
    long interval();
}

package com.didi.bike.services.baseservice.httploop;

import com.didi.bike.services.baseservice.Service;

/**
 * Provides several loop inner tasks.
 * Consumer could get a specific loop, then control the loop, then the loopTask, then the delay...
 */
public interface LoopService extends Service {
    /**
     * Each tag is the key for createLoop, startLoop and stopLoop. Some values differ from their
     * constant names, for example ORDER_STATUS maps to "..._detail", so always use the constant.
     */
    String TAG_LOOP_RIDING_ORDER_STATUS = "tag_loop_riding_order_detail";
    String TAG_LOOP_RIDING_INFO = "tag_loop_riding_info";
    String TAG_LOOP_PAYMENT_ORDER_STATUS = "tag_loop_payment_order_detail";
    String TAG_LOOP_LOCK_STATUS = "tag_loop_lock_status";
    //add new tag at here.

    void createLoop(String tag, Runnable runnable, long delay, boolean firstStart);

    void startLoop(String tag);

    void stopLoop(String tag);

    /**
     * Ends every loop, not just one tag.
     */
    void destroyLoops();
}

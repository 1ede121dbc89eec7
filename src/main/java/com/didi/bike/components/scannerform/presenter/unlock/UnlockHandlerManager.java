/*
 * Picks the unlock handler for a scan string. It walks the UnlockHandler instances loaded through
 * HMProviderLoader, optionally narrowed by a bike number, and returns the first one whose
 * receiveResult accepts the string. The two getHandler overloads differ only in which instance
 * list they walk. getFirstHandler skips matching entirely.
 */
package com.didi.bike.components.scannerform.presenter.unlock;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.sdk.app.BusinessContext;
import com.quavinex.HMProviderLoader;

import java.util.Iterator;

public class UnlockHandlerManager {

    /**
     * Returns null for an empty scanResult or when no handler accepts it. When several prefixes match,
     * the provider order decides the winner. Only the returned handler gets setContext.
     */
    public static UnlockHandler getHandler(BusinessContext bc, String bikeNo, String scanResult) {
        if (!TextUtils.isEmpty(scanResult)) {
            Iterator it = getAllHandlers(bikeNo).iterator();
            while (it.hasNext()) {
                UnlockHandler handler = (UnlockHandler) it.next();
                // For handlers built on AbsUnlockHandler, acceptance also stores the scan string
                // for later getResult calls.
                if (handler.receiveResult(scanResult)) {
                    handler.setContext(bc);
                    return handler;
                }
            }
        }
        return null;
    }

    @NonNull
    private static Iterable<UnlockHandler> getAllHandlers(String bikeNo) {
        return HMProviderLoader.load(UnlockHandler.class).getAllInstance(bikeNo);
    }

    /**
     * Follows the same null and setContext rules as the overload above, but walks the full loaded
     * list instead of the one loaded for a bike number.
     */
    public static UnlockHandler getHandler(BusinessContext bc, String scanResult) {
        if (!TextUtils.isEmpty(scanResult)) {
            Iterator it = getAllHandlers().iterator();
            while (it.hasNext()) {
                UnlockHandler handler = (UnlockHandler) it.next();
                if (handler.receiveResult(scanResult)) {
                    handler.setContext(bc);
                    return handler;
                }
            }
        }
        return null;
    }

    @NonNull
    private static Iterable<UnlockHandler> getAllHandlers() {
        return HMProviderLoader.load(UnlockHandler.class).getAllInstance();
    }

    /**
     * Returns a handler with no receiveResult check and no setContext call. The caller must call
     * setContext before anything that needs the context.
     */
    public static UnlockHandler getFirstHandler(String bikeNo) {
        return HMProviderLoader.load(UnlockHandler.class).getFirstInstance(bikeNo);
    }

}

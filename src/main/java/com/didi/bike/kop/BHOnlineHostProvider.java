/*
 * The kop gateway host for the "ebike" business, carrying that business's own app key and secret.
 */
package com.didi.bike.kop;

import com.didi.bike.services.baseservice.env.HostProvider;
import com.quavinex.anno.HMProvider;

@HMProvider(value = HostProvider.class, alias = "ebike")
public class BHOnlineHostProvider extends KopHostProvider {

    public BHOnlineHostProvider() {
        super("ebike_android", "ebike_android_secret");
    }
}

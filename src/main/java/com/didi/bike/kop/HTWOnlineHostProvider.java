/*
 * The kop gateway host for the "ofo" business, carrying its own app key and secret.
 */
package com.didi.bike.kop;

import com.didi.bike.services.baseservice.env.HostProvider;
import com.quavinex.anno.HMProvider;

@HMProvider(value = HostProvider.class, alias = "ofo")
public class HTWOnlineHostProvider extends KopHostProvider {

    public HTWOnlineHostProvider() {
        super("htw_android", "htw_android_secret");
    }
}

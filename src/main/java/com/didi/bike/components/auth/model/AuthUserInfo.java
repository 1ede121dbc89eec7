package com.didi.bike.components.auth.model;

/**
 * The name, ID number and certification sign an auth page is prefilled with.
 */
public class AuthUserInfo {
    public String name;
    public String cardId;
    public String certSign;
}

/*
 * Response type for the login request, holding only the TOKEN_INVALID code constant.
 */
package com.didi.bike.ebike.data.login;

public class Login {
    public static final int TOKEN_INVALID = 1000301;
}

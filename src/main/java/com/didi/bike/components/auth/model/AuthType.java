/*
 * Constants for auth kinds and the bundle key that carries one.
 */
package com.didi.bike.components.auth.model;

public interface AuthType {
    int REAL_NAME = 1;
    int DEPOSIT = 2;
    String KEY = "key_auth_type";
}

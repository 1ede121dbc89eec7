/*
 * Empty class that declares no fields or methods of its own.
 */
package com.didi.bike.services.baseservice.base;

public class Info {
}

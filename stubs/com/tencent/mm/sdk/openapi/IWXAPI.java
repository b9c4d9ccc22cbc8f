/*
 * Stand-in for the share SDK of a messaging app (not served by any registry): the app only declares a field of this
 * type and calls nothing on it.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}

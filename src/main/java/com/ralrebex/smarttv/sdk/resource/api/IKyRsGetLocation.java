/*
 * Location lookup that reports its outcome to the passed IKyRsGetLocationListener.
 */
package com.ralrebex.smarttv.sdk.resource.api;

public interface IKyRsGetLocation {
    void getLocation(IKyRsGetLocationListener listener);
}

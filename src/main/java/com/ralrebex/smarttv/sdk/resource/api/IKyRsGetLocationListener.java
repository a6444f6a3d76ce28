/*
 * Location result callback: success passes an Android Address plus a second string, failure a
 * KyRsErrData.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import android.location.Address;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyRsGetLocationListener {
    void onSuccess(Address address, String arg2);
    void onFail(KyRsErrData errData);
}

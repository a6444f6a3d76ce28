/*
 * Generic result callback: success delivers data of type T, failure a KyRsErrData.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyLoadResourceListener<T> {
    void onSucc(T data);
    void onFail(KyRsErrData errData);
}

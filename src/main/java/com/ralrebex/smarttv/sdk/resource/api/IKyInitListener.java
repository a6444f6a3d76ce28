/*
 * Init callback: success passes InitResourceData, failure a KyRsErrData; release is a separate
 * hook.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.InitResourceData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyInitListener {
   void onSucc(InitResourceData initData);

   void onFail(KyRsErrData errData);
   
   void release();
}

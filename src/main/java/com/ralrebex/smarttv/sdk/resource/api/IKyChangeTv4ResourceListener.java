/*
 * beginChangeTV receives the tvId; the others report a changed column, no column data, or failure.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyChangeTv4ResourceListener {
   void beginChangeTV(String tvId);

   void onColumnChanged();

   void onNoColumnData();

   void onFail(KyRsErrData errData);
}

/*
 * Interaction callback: messages arrive as InterActionMsg, errors as KyRsErrData, and
 * onActionStoped marks the stop.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.msg.InterActionMsg;

public interface IKyInterActionListener {
   void onReceive(InterActionMsg msg);

   void onFail(KyRsErrData errData);
   
   void onActionStoped();
}

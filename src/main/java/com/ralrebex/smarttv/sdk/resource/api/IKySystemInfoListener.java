/*
 * System-info callback: onReceive gets a SysMessage, onFail gets a KyRsErrData error.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;

public interface IKySystemInfoListener {
    void onReceive(SysMessage sysMessage);
    void onFail(KyRsErrData errData);
}

/*
 * Interaction submissions and message-file lookups, reached through KyApiMain.getKyApiMessage.
 * Every method except the SysMessage path overloads first checks KyApiMain's initialized state;
 * when it is not ready, each returns silently or returns false or "", and no listener is called.
 * Submissions go to WSInteractionManager or to a runnable on a fresh AsyncLoader. File lookups
 * resolve the same base directory as KyApiMain and choose a "downloaded_" or "downloaded_highest_"
 * prefix by zip level.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.util.AsyncLoader;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.util.FileUtil;
import com.ralrebex.smarttv.sdk.resource.core.InteractionManager;
import com.ralrebex.smarttv.sdk.resource.loader.OptionInRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.VoteRunnable;
import com.ralrebex.smarttv.sdk.resource.ws.manager.WSInteractionManager;

import java.io.File;

public class KyApiMessage {
	/**
	 * Protected so that instances come from KyApiMain's constructor.
	 */
	protected KyApiMessage() {

	}

	/**
	 * 提交选项答案
	 * 
	 * @param position
	 */

	public void submitAction(int position) {
		if (!KyApiMain.instance().isInitSuccess()) {
			return;
		}

		// The application context stored by KyApiMain.init is passed to obtain the WebSocket
		// interaction manager.
		WSInteractionManager.getInstance(KyApiMain.instance().getContext())
				.handleOptionClick(position);
	}

	public void submitVote(String voteId, String optionId,
			IKyVoteListener listener) {
		if (!KyApiMain.instance().isInitSuccess()) {
			return;
		}
		// A null id drops the vote without calling the listener.
		if ((null == voteId) || (null == optionId)) {
			return;
		}
		new AsyncLoader().load(new VoteRunnable(voteId, optionId, listener));
	}

	public void submitOptionIn(String tvId, String columnId, OptionIn optionIn, int receive,
			IKyOptionInListener listener) {
		if (!KyApiMain.instance().isInitSuccess()) {
			return;
		}
		// Only receive 0 or 1 with a non-null optionIn is sent. Anything else is dropped without
		// calling the listener. tvId and columnId are not checked.
		if ((null == optionIn) || (receive < 0 || receive > 1)) {
			return;
		}
		new AsyncLoader().load(new OptionInRunnable(tvId, columnId,
				optionIn, receive, listener));
	}

	public void pauseInterAction() {
		if (!KyApiMain.instance().isInitSuccess()) {
			return;
		}
		// Pause and resume are sent as handler messages to InteractionManager, not called
		// directly.
		InteractionManager.getInstance().sendHandlerMessage(Constants.MSG_HANDLER_PAUSE_THREAD);
	}

	public void resumeInterAction() {
		if (!KyApiMain.instance().isInitSuccess()) {
			return;
		}
		InteractionManager.getInstance().sendHandlerMessage(Constants.MSG_HANDLER_RESUME_THREAD);
	}

	public boolean checkIfMessageFileExist(SysMessage sysMessage) {
		// A null message counts as not present, unlike getMessageFilePath, which needs a non-null
		// message.
		if (sysMessage == null) {
			return false;
		}
		return checkIfMessageFileExist(sysMessage.zipLevel, sysMessage.name);
	}

	public boolean checkIfMessageFileExist(int zipLevel, String fileName) {
		if (!KyApiMain.instance().isInitSuccess()) {
			return false;
		}
		Context ctx = KyApiMain.instance().getContext();
		if (ctx == null) {
			return false;
		}
		File f = null;
		String path = FileUtil.getKYTvDirPath(); // 必须使用KYTV上层目录
		if (TextUtils.isEmpty(path)) {
			path = FileUtil.getInternalMemoryRootPath(ctx);
		}
		// Levels below HIGHEST_ZIP_LEVEL map to "downloaded_<name>"; that level and above map to
		// "downloaded_highest_<name>". For a directory "/x" and name "m", a low level gives
		// "/x/downloaded_m".
		if (zipLevel < Constants.HIGHEST_ZIP_LEVEL) {
			f = new File(path + "/" + "downloaded_"
					+ fileName);
		} else {
			f = new File(path + "/" + "downloaded_highest_"
					+ fileName);
		}
		if (f.exists()) {
			return true;
		}
		return false;
	}

	public String getMessageFilePath(SysMessage sysMessage) {
		return getMessageFilePath(sysMessage.zipLevel,sysMessage.name);
	}
	
	/**
	 * Builds the same path as checkIfMessageFileExist but does not check that the file exists, so
	 * callers should check first.
	 */
	public String getMessageFilePath(int zipLevel, String fileName) {
		if (!KyApiMain.instance().isInitSuccess()) {
			return "";
		}
		Context ctx = KyApiMain.instance().getContext();
		String path = FileUtil.getKYTvDirPath(); // 必须使用KYTV上层目录
		if (TextUtils.isEmpty(path)) {
			path = FileUtil.getInternalMemoryRootPath(ctx);
		}
		if (zipLevel < Constants.HIGHEST_ZIP_LEVEL) {
			path = path + "/" + "downloaded_"
					+ fileName;
		} else {
			path = path + "/" + "downloaded_highest_"
					+ fileName;
		}
		return path;
	}
}

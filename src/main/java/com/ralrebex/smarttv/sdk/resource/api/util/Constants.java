/*
 * Holds the fixed values that other parts of the TV SDK share, so that a sender and a receiver
 * agree on them. These include int message codes, Activity request and result codes, string keys
 * for Intent extras and broadcasts, response field names and result-code texts, storage folder
 * names, byte-size limits, timing bounds and asset file names. The class has no methods, and
 * callers read its fields directly. Most fields are static final. APP_VERSION, TIME_DEFAULT_MSG,
 * TIME_DEFAULT_LIVE_STREAM and MSG_HANDLER_LOADING_NOREPOSE are not.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

/**
 * No constructor is declared, so the implicit public one lets code create an instance. Doing so is
 * the only way to read TIME_DEFAULT_MSG, TIME_DEFAULT_LIVE_STREAM and
 * MSG_HANDLER_LOADING_NOREPOSE, because they are not static.
 */
public class Constants {
	/**
	 * Not final, so any class can reassign it at run time, and readers see whatever value it holds
	 * at that moment.
	 */
	public static String APP_VERSION = "1.0.0";//当前版本号
	/**
	 * Static final String and primitive fields set from constant expressions are compile-time
	 * constants, so classes that use them carry the value itself. After changing one, recompile
	 * every class that uses it, not just this one.
	 */
	public static final String DISPATCH_CHANNEL = "799901";//渠道号
	/**
	 * A constant false, so code in other classes that is guarded only by this flag does not run
	 * until the flag is changed and those classes are recompiled.
	 */
	public static final boolean NOT_UPDATE = false;

	/**
	 * SMART_TV_FILE_PATH and SMART_TV_AD_PATH both start with a slash, so plain concatenation
	 * gives "/RALREBEX_SMART_TV/AD". The ralrebex_tv folder names further down have no leading
	 * slash and need a separator when joined to a root.
	 */
	public static final String SMART_TV_FILE_PATH = "/RALREBEX_SMART_TV";
	public static final String SMART_TV_AD_PATH = "/AD";
	public static final String ASSETS_AVATAR_PATH = "avatar";

	public static final String  TV_COLUMN_ID_TEST = "1135052";//测试id
	public static final String	TV_ID = "50";//直播单元id
	public static final String  TV_COLUMN_ID = "6594";//直播id

	/**
	 * TIME_DEFAULT_MSG and TIME_DEFAULT_LIVE_STREAM are instance fields, neither static nor final.
	 * 5 * 1000 gives 5000 and 10 * 1000 gives 10000, and each Constants object holds its own copy
	 * that can be changed.
	 */
	long TIME_DEFAULT_MSG = 5 * 1000;
	long TIME_DEFAULT_LIVE_STREAM = 10 * 1000;

	/**
	 * Three column states in order 0, 1 and 2. A status outside this range matches none of them.
	 */
	public static final int STATUS_COLUMN_UNPLAY = 0;//未播
	public static final int STATUS_COLUMN_PLAYING = 1;//正在播放
	public static final int STATUS_COLUMN_PLAYED = 2;//已播完



	/**
	 * 302 and 303 are used by no other field in the class.
	 */
	public static final int MSG_HANDLER_SUCCESS_RECOMMEND_SPORT_EVENT = 302;//获取
	public static final int MSG_HANDLER_FAILURE_RECOMMEND_SPORT_EVENT = 303;
	public static final String GET_INTERACTIVE_COLUMNS ="activityTvColumns";
	public static final String GET_ATTENTION_COLUMNS ="userFollowTvColumns";
	public static final String GET_RECOMMEND_COLUMNS ="recommendTvColumnsNew";
	/**加载完成数据成功*/
	public static final int MSG_HANDLER_SUCCESS_COLUMN_RECOMMEND = 0;
	/**下载图片开始**/
	public static final int MSG_HANDLER_LOADING_BLOCK_START = 1;
	/**下载图片结束**/
	public static final int MSG_HANDLER_LOADING_BLOCK_STOP = 2;
	/**获取推荐列表失败**/
	public static final int MSG_HANDLER_FAILED_COLUMN_RECOMMEND = 3;
	/**下载图片失败***/
	public static final int MSG_HANDLER_DOWNLOAD_IMAGE_FAILED= 4;
	/**清除磁盘缓存完成**/
	public static final int MSG_HANDLER_CACHE_CLEAR_IMAGE_PROGRESS_DATA= 5;
	/***清楚内存缓存完成**/
	public static final int MSG_HANDLER_CACHE_CLEAR_IMAGE_MEMOERY_TOTOAL = 6;

	public static final int MSG_HANDLER_GET_LARGER_IMAGE_SUEEESS = 7;//下载成功
	/**GIF图片加载进度**/
	public static final int MSG_HANDLER_GIF_LOADING_PROGRESS = 8;
	/**创建酷云文件失败**/
	public static final int MSG_HANDLER_FAILED_CREATE_RALREBEX_FOLDER = 9;
	/**
	 * Message numbers are spread across several groups: 10, 17 and 20 belong to MSG_UPDATE_TIME,
	 * MSG_PLAY_INTERACTIVE_MESSAGE_IMMEDIATELY and MSG_SET_AD_BACKGROUND. Search the whole class
	 * before picking a new number.
	 */
	public static final int MSG_HANDLER_SUCCESS_GET_DATA = 11;
	public static final int MSG_HANDLER_FAILED_GET_DATA = 12;
	public static final int MSG_HANDLER_SUCCESS_COLUMN_SPECIFIC = 13;
	public static final int MSG_HANDLER_FAILED_COLUMN_LIVE_TAG = 14;
	/**获取消息失败**/
	public static final int MSG_HANDLER_FAILED_MSG = 15;
	/**获取消息数据成功**/
	public static final int MSG_HANDLER_SUCCESS_MSG = 16;
	public static final int MSG_HANDLER_FAILED_MSG_COUNT = 18;
	public static final int MSG_HANDLER_SEND_COMMENT_SUCESS = 21;
	public static final int MSG_HANDLER_INPUT_IN_SCOPE = 22;//可输入
	public static final int MSG_HANDLER_INPUT_OUT_SCOPE = 23;//不可输入
	public static final int MSG_HANDLER_SUCCESS_GET_ATTENTION=24;
	public static final int MSG_HANDLER_SUCCESS_GET_ORDER=25;
	/**过滤系统的退出事件**/
	public static final int MSG_HANDLER_EXIT_NOT = 27;
	public static final int MSG_HANDLER_EPG_SHOW_TIPS = 28;
	public static final int MSG_HANDLER_EPG_SHOW_NOW = 29;
	/**
	 * 30 is also MSG_ACTION_STOP. Code that handles both kinds of message in one switch cannot
	 * tell them apart.
	 */
	public static final int MSG_HANDLER_SUCCESS_EPG = 30;
	public static final int MSG_HANDLER_FAILED_EPG = 31;
	public static final int MSG_HANDLER_EPG_SHOW_SEPCIAL = 32;
	public static final int MSG_HANDLER_EPG_SHOW_PAGE_FIRST = 33;
	/**获取直播更多**/
	public static final int MSG_HANDLER_SUCCESS_COLUMN_LIVE_TAG_MORE = 34;
	public static final int MSG_HANDLER_FAILED_COLUMN_LIVE_TAG_MORE = 35;
	public static final int MSG_HANDLER_DOWNLOAD_UPDATE = 36;//版本更新
	public static final int MSG_HANDLER_DOWNLOAD_FAILED = 37;//下载失败
	public static final int MSG_HANDLER_DOWNLOAD_TOTAL = 38;//下载总条数
	public static final int MSG_HANDLER_DOWNLOAD_FINISH = 39;//下载结束
	/**
	 * 40 is also MSG_ACTION_CHANGE_TV, so the same care applies here as for 30.
	 */
	public static final int MSG_HANDLER_SHOW_ERROR_INFO = 40;
	public static final int MSG_HANDLER_HIDE_ERROR_INFO = 41;
	/**专场列表加载失败**/
	public static final int MSG_HANDLER_FAILED_COLUMN_SPECIFY = 42;
	public static final int MSG_HANDLER_SUCCESS_GET_DATA_NULL = 43;
	/**UI界面改变**/
	public static final int MSG_HANDLER_UI_CHANGE = 44;
	/**发送评论失败***/
	public static final int MSG_HANDLER_SEND_COMMENT_FAILED = 45;
	/**没有推荐列表**/
	public static final int MSG_HANDLER_NO_DATA_RECOMMEND = 46;
	/**没有数据-我的关注**/
	public static final int MSG_HANDLER_NO_DATA_MY_FAVOURITE= 47;
	/**反馈成功**/
	public static final int MSG_HANDLER_SUCCESS_FEEDBACK = 48;
	/**反馈失败**/
	public static final int MSG_HANDLER_FAILED_FEEDBACK = 49;
	/**清除评论对象**/
	public static final int MSG_HANDLER_EPG_CLEAR_ADAPTER_DATA = 50;
	public static final int MSG_HANDLER_SCREEN_DARK = 51;//亮度
	public static final int MSG_HANDLER_SCREEN_LIGHT = 52;
	/**在左边显示当前时间**/
	public static final int MSG_HANDLER_EPG_SHOW_NOW_ANIM_LEFT = 54;
	/**在右边显示当前时间**/
	public static final int MSG_HANDLER_EPG_SHOW_NOW_ANIM_RIGHT = 55;
	/**微博授权失败**/
	public static final int MSG_HANDLER_WEIBO_AUTH_FAILURE = 56;
	/**显示小球的消息**/
	public static final int MSG_HANDLER_SHOW_BALL_MSG= 57;
	/**关闭面板**/
	public static final int MSG_HANDLER_CLOSE_PANEL_MSG= 58;
	/**
	 * A public instance field, not final, so each Constants object has its own changeable copy.
	 * Besides the failure codes -200 to -205, it is the only negative MSG_HANDLER value.
	 */
	public int MSG_HANDLER_LOADING_NOREPOSE = -100;
	public static final String TAG_WEIBO_SINA = "sina";
	public static final String TAG_WEIBO_QQ = "qq";
	public static final String  BUNDLE_LOADING_TITLE = "bundle_loading_tile";
	public static final String BUNDLE_LOADING_CONTENT = "bundle_loading_content";
	/**固定返回字段***/
	public static final String KEY_RESPONSE = "Response";
	public static final String KEY_RESULTE_CODE = "result-code";
	public static final String KEY_RTVC_LIST = "rtvc_list";//推荐列表
	/**
	 * The VALUE_RESULT_CODE_* values are Strings, so a code read under KEY_RESULTE_CODE must be
	 * compared with equals against its text. The int 0 never equals "0".
	 */
	public static final String VALUE_RESULT_CODE_SUCCESS = "0";
	public static final String VALUE_RESULT_CODE_APP_NO_APP_DATE = "3127";
	public static final String VALUE_RESULT_CODE_WEIBO_AUTH_FAILURE = "1";//微博授权失败
	/**存放酷云文件的文件夹**/
	public static final String RALREBEX_TV_SDCARD_PATH = "ralrebex_tv";
	/**存放酷云缓存文件的文件夹**/
	public static final String RALREBEX_TV_CACHE_PATH = "ralrebex_tv/.cache";
	/**存放酷云保存文件的文件夹**/
	public static final String RALREBEX_TV_SAVE_PATH = "ralrebex_tv/save";
	/**从当前栏目戳进去以及回退到当前栏目传递的request值**/
	public static final int REQUEST_CODE_PREVIOUS_COLUMN_LIST = 1000;
	/**微博登陆**/
	public static final int REQUEST_CODE_LOGIN_WEIBO = 1001;
	/**系统消息**/
	public static final int REQUEST_CODE_SYS_MSG = 1002;
	/**账号管理**/
	public static final int REQUEST_CODE_ACCOUNT_SETTING = 1003;
	/**绑定微博**/
	public static final int REQUEST_CODE_BIND_WEIBO = 1004;
	/**专场返回列表**/
	public static final int REQUEST_CODE_COLUMN_INFO_PREVIOUS_COLUMN_LIST = 1005;
	/**查看电视节目单**/
	public static final int REQUEST_CODE_EPG = 1006;
	/**
	 * Request codes run from 1000 to 1010 with no gaps.
	 */
	public static final int REQUEST_CODE_ACCOUNT_INFO = 1007;
	public static final int REQUEST_CODE_IMAGE_SHOW = 1008;
	public static final int REQUEST_CODE_PERSONAL_CENTER= 1009;
	public static final int REQUEST_CODE_START_ACTION_ACTIVITY = 1010;
	/**从栏目详情页返回到频道页**/
	public static final int RESULT_CODE_PREVIOUS_COLUMN_LIST = 3000;
	/**
	 * Result codes are not request codes plus a fixed offset.
	 * REQUEST_CODE_COLUMN_INFO_PREVIOUS_COLUMN_LIST is 1005 while
	 * RESULT_CODE_COLUMN_INFO_PREVIOUS_COLUMN_LIST is 3007, so adding 2000 does not give the
	 * matching result code.
	 */
	public static final int RESULT_CODE_LOGIN_WEIBO = 3001;
	/**从系统消息回到到栏目**/
	public static final int RESULT_CODE_SYS_MSG_COLUMN = 3002;
	/**从系统消息点击到活动**/
	public static final int RESULT_CODE_SYS_MSG_ACTIVITY = 3003;
	/**从系统消息点击到我的关注**/
	public static final int RESULT_CODE_SYS_MSG_FAVOURIT = 3004;
	/**账号管理退出登陆**/
	public static final int RESULT_CODE_SYS_ACCOUNT_LOGOUT = 3005;
	/**绑定到微博**/
	public static final int RESULT_CODE_SYS_BIND_WEIBO = 3006;
	/**专场返回首页**/
	public static final int RESULT_CODE_COLUMN_INFO_PREVIOUS_COLUMN_LIST = 3007;
	public static final int RESULT_CODE_EPG = 3008;
	public static final int RESULT_CODE_ACCOUNT_INFO = 3009;
	public static final int RESULT_CODE_IMAGE_SHOW = 3010;
	/**从系统消息点击跳转到活动**/
	public static final int RESULT_CODE_SYS_MSG_TO_ACTION = 3011;
	/**关闭ActionActivity**/
	public static final int RESULT_CODE_FINISH_ACTION_ACTIVITY = 3012;
	/**
	 * Intent extra keys only match when sender and receiver use the same string. The keys in this
	 * run, down to INTENT_URL_FROM_ID, are all different, so no two of them overwrite each other
	 * in one Intent.
	 */
	public static final String INTENT_NAME_COMMENT_COLUMN = "intent_name_comment_column";
	public static final String INTENT_NAME_COMMENT_COLUMN_ID = "intent_name_comment_column_id";// 评论的频道id
	public static final String INTENT_NAME_COLUMN = "intent_name_column";
	public static final String INTENT_NAME_URL_WEIBO_BIND = "intent_url_weibo_bind";
	public static final String INTENT_NAME_URL = "intent_url";
	public static final String INTENT_NAME_TAG = "intent_name_tag";
	/**频道id**/
	public static final String INTENT_NAME_CHANNEL_ID = "intent_name_channel_id";
	public static final String INTENT_NAME_FEED_ID = "intent_name_feed_id";
	public static final String INTENT_NAME_COLUMN_INFO_WEIBO_ID = "intent_name_column_info_weibo_id";
	public static final String INTENT_NAME_COLUMN_INFO_WEIBO_TYPE = "intent_name_column_info_weibo_type";
	public static final String INTENT_NAME_COLUMN_INFO_COLUMN = "intent_name_column_info_column";
	public static final String INTENT_NAME_EPG = "intent_name_epg";
	public static final String INTENT_NAME_CURRENT_TIME = "intent_name_current_time";//EPG当前时间
	public static final String INTENT_NAME_SYSTEM_TIME = "intent_name_system_time";//系统时间
	public static final String INTENT_NAME_DOWNLOAD_FILE = "intent_name_download_file";//软件版本更新页面传递
	public static final String INTENT_NAME_URL_VIDEO= "intent_name_url_video";//视频Activity的URL
	public static final String INTENT_NAME_URL_TYPE = "intent_name_url_type";//区分使用WebView还是videoView
	public static final String INTENT_NAME_TAG_INFO_ITEM = "intent_name_tag_info_item";//TagBean
	public static final String INTENT_NAME_PAGE_SELECTED = "intent_name_page_selected";
	public static final String INTENT_NAME_COLUMN_ID = "intent_name_column_id";
	public static final String INTENT_NAME_FAV_WITH_NETWORK = "intent_name_fav_with_network";//是否网络加载频道列表
	public static final String INTENT_RANK_ITEM_ID="intent_name_rank_item_id";//首页排行出去带过去的数据
	public static final String INTENT_RANK_ITEM="intent_name_rank_item";//首页排行出去带过去的数据
	public static final String INTENT_NAME_COMMAND_PANEL_MAIN = "intent_command_panel_main";
	public static final String INTENT_NAME_MSG_VALUE= "intent_name_msg_value";//消息内容
	public static final String NAME_PANEL_TYPE = "name_panel_type";//面板类型
	public static final String INTENT_NAME_TYPE_PANEL_BALL="intent_name_type_panel_ball";
	public static final String INTENT_NAME_TYPE_PANEL_BALL_BACKGROUND="intent_name_type_panel_ball_background";
	public static final String INTENT_NAME_TYPE_PANEL_BALL_TEXT="intent_name_type_panel_ball_text";
	public static final String INTENT_NAME_TYPE_PANEL_BALL_FORWORD="intent_name_type_panel_ball_forword";
	/**
	 * These two keys lack the "intent_" prefix that the other extra keys use, so a search for that
	 * prefix misses them.
	 */
	public static final String INTENT_URL_FROM_TYPE = "url_from_type";
	public static final String  INTENT_URL_FROM_ID = "url_from_type_id";
	/**消息接收**/
	public static final String RECEIVER_MESSAGE_NAME = "receiver_message_name";
	/**电视ID**/
	public static final String RECEIVER_MESSAGE_TVID = "receiver_message_id";
	public static final String RECEIVER_MESSAGE_DATA= "receiver_message_data";
	public static final String RECEIVER_MESSAGE_TYPE = "receiver_message_type";
	public static final String ACTION_TIME_HOUR_HALF = "action_time_hour_half";
	public static final String ACTION_DELETE_BATCH_FAV = "action_delete_batch_fav";
	/**
	 * 100 * 1024 * 1024 is worked out in int and then widened to long, giving 104,857,600 bytes.
	 */
	public static final  long NUM_UPLINE_CACHE = 100*1024*1024;//单位是字节:100M
	/**7天前的总内存数据要删除**/
	public static final  int NUM_DAY_NOT_DELETE= 7*24*60*60*1000;//单位毫秒
	/**启动Action**/
	public static final String OPEN_ACTION_ACTIVITY = "intent.open.action.activity";
	/**全局轮询返回值**/
	public static final String TV_OR_COLUMN_ID_FOR_ALL_COLUMNS_MULTI_MEDIA = "0";
	/**即时消息播放**/
	public static final int MSG_PLAY_INTERACTIVE_MESSAGE_IMMEDIATELY = 17;
	/**下载全局数据时保存文件标记***/
	public static final String MULTI_MEDIA_FOR_ALL_COLUMNS = "multi_media_for_all_columns";
	/**video  json数据缓存文本名称**/
	public static final String MULTI_MEDIA_INFO_TXT_NAME= "multimedia.txt";
	/**
	 * Each size below is an int product widened to long: 52,428,800, 20,971,520, 104,857,600,
	 * 10,485,760, 3,145,728 and 1,048,576 bytes. A product above 2,147,483,647 would overflow
	 * before widening unless one operand is written as a long, such as 1024L.
	 */
	public static final long SDCARD_REMAINNIG_SPACE = 50 * 1024 * 1024; //SDCARD剩余空间(50M)
	public static final long INTERNAL_MEMORY_REMAINNIG_SPACE = 20 * 1024 * 1024; //内存剩余空间(20M)
	public static final long SDCARD_MAX_FILE_SIZE = 100 * 1024 * 1024; // SDCARD最大空间(100M)
	public static final long INTERNAL_MEMORY_MAX_FILE_SIZE = 10 * 1024 * 1024; //内存最大空间(10M)
	/**
	 * With 1,048,576 bytes held back by INTERNAL_MEMORY_AD_PREDICT_SIZE, 2,097,152 bytes of this
	 * 3,145,728-byte cap are left.
	 */
	public static final long INTERNAL_MEMORY_AD_MAX_FILE_SIZE = 3*1024*1024;
	public static final long INTERNAL_MEMORY_AD_PREDICT_SIZE = 1024 * 1024; // 预留1M
	/**
	 * Codes 110 to 149 form one run with only 137 missing. 132 in that run is LIST_SIZE, whose
	 * name does not read as a message.
	 */
	public static final int MSG_COLUMN_LOG = 110;
	public static final int MSG_COLUMN_RET_EXCEPTION = 111;
	public static final int MSG_COLUMN_PARSE_COLUMN_NULL = 112;
	public static final int MSG_COLUMN_RESULT_CODE_ERROR = 113;	
	public static final int MSG_COLUMN_RESPONSE_NULL = 114;
	public static final int MSG_COLUMN_JSON_EXCEPTION = 115;	
	public static final int MSG_COLUMN_RET_NULL = 116;
	public static final int MSG_REQ_SYS_MSG = 117;
	public static final int MSG_LOOP_GET_EXCEPTION = 118;
	public static final int MSG_LOOP_RESULT_SUCCESSED = 119;
	public static final int MSG_LOOP_RESULT_CODE_ERROR = 120;	
	public static final int MSG_LOOP_RESPONSE_NULL = 121;
	public static final int MSG_LOOP_JSON_EXCEPTION = 122;
	public static final int MSG_LOOP_RET_NULL = 123;
	public static final int MSG_DOWNLOAD_END = 124;
	public static final int MSG_DOWNLOAD_BEGIN = 125;
	public static final int MSG_CHECK_TO_DOWNLAOD = 126;
	public static final int MSG_HANDLE_INTERMESSAGE_NULL = 127;
	public static final int MSG_HANDLE_INTERMESSAGE_NOT_NULL = 128;
	public static final int MSG_CHECK_TO_DOWNLAOD_NULL = 129;
	public static final int MSG_HANDLE_INTERMESSAGE_NULL_LENGTH_ZERO = 130;
	public static final int MSG_LOOP_RESULT_FAILED = 131;
	public static final int LIST_SIZE = 132;

	public static final int MSG_SYS_RESPONSE_STRING = 133;
	public static final int MSG_SYS_RET_STRING = 134;
	public static final int MSG_GET_FAKE_URL_SUCCESSED = 135;
	public static final int MSG_GET_FAKE_URL_FAILED = 136;
	public static final int MSG_WRITE_2_FILE = 138;
	public static final int MSG_WRITE_2_FILE_SUCCESSED = 139;
	public static final int MSG_ADD_NEW_MESSAGE_TO_DATA = 140;

	public static final int MSG_DOWNLOAD_SINGLE_ZIP = 141; //提示有新的zip下载，开始下载。
	public static final int MSG_HANDLE_ALL_DOWNLOAD_MESSAGES = 142; //处理缓存的消息。
	public static final int MSG_DOWNLOAD_ALL = 143;  //全下载

	public static final int MSG_DOWNLOAD_NONE = 144;
	public static final int MSG_DOWNLOAD_PART = 145;  //半下载 新增zip提示下载
	public static final int MSG_DOWNLOAD_ALL_ZIPS = 146;  //半下载 所有zip提示下载
	public static final int MSG_ZIP_ALREADY_EXISTS = 147;
	public static final int MSG_DOWNLOAD_ALL_ZIPS_ZERO = 148;
	public static final int MSG_ZIP_NOT_EXISTS= 149;

	public static final String MSG_RES_CHANNEL = "msg_res_channel";
	/**
	 * Success and failure alternate through 1146 to 1151: even numbers for success, odd for
	 * failure.
	 */
	public static final int MSG_ADD_FAVORITES_SUCCESS = 1146;//添加频道到关注
	public static final int MSG_ADD_FAVORITES_FAILED = 1147;
	public static final int MSG_DELETE_FAVORITES_SUCCESS = 1148;//删除关注
	public static final int MSG_DELETE_FAVORITES_FAILED = 1149;

	public static final int MSG_GET_FAVORITES_SUCCESS = 1150;//获取关注
	public static final int MSG_GET_FAVORITES_FAILED = 1151;

	/**排行**/
	public static final int MSG_HANDLER_SUCCESS_GET_RANKS = 3000;
	/**
	 * 3000 and 3001 are also RESULT_CODE_PREVIOUS_COLUMN_LIST and RESULT_CODE_LOGIN_WEIBO. Only
	 * the path a value comes through tells a rank message from an Activity result.
	 */
	public static final int MSG_HANDLER_FAILED_GET_RANKS = 3001;



	/**编辑昵称成功**/
	public static final int MSG_EDIT_NICKNAME_SUCCESS = 2000;
	/**编辑昵称存在**/
	public static final int MSG_EDIT_NICKNAME_EXIST = 2001;
	/**编辑昵称失败**/
	public static final int MSG_EDIT_NICKNAME_FAILD = 2002;
	/**
	 * Compared as text, like the other VALUE_RESULT_CODE_* strings.
	 */
	public static final String VALUE_RESULT_CODE_NICKNAME_EXIST = "3173";
	/**
	 * Types 1 to 3. 0 is not assigned, so an int field left at its default of 0 matches none of
	 * them.
	 */
	public static final int TYPE_DEFAULT = 1;//描述 - 默认
	public static final int TYPE_ORDER = 2;//描述 - 订单
	public static final int TYPE_MULTI_MEDIA = 3;//描述 - 视频文件

	/**重复的背景图片**/
	public static final String ZIP_BG_REPEAT = "templet_tile.png";
	/**图标背景图片*****/
	public static final String ZIP_BG_ICON = "templet_icon.png";
	/**圆形背景**/
	public static final String ZIP_BG_ROUND = "templet_circle.png";
	/**矩形背景**/
	public static final String ZIP_BG_RECT = "templet_rectangle.png";

	/** 客户端活动状态-规则 **/
	public static final int ACTION_STATE_RULE = 0;
	/** 客户端活动状态-初始化 **/
	public static final int ACTION_STATE_INITAIL = 1;
	/** 客户端活动状态-选择  **/
	public static final int ACTION_STATE_SELECT = 2;
	/** 客户端活动状态-等待中奖 **/
	public static final int ACTION_STATE_WAIT_RESULT = 3;
	/** 客户端活动状态-中奖结果 **/
	public static final int ACTION_STATE_RESULT = 4;
	/** 客户端活动状态-统计结果 **/
	public static final int ACTION_STATE_STATISTICS= 5;
	/** 客户端活动状态- 排行榜 **/
	public static final int ACTION_STATE_RANK= 6;

	/**
	 * 10 and 20 appear nowhere else, while 30 and 40 are shared with MSG_HANDLER_SUCCESS_EPG and
	 * MSG_HANDLER_SHOW_ERROR_INFO.
	 */
	public static final int MSG_UPDATE_TIME = 10;
	public static final int MSG_SET_AD_BACKGROUND= 20 ;
	public static final int MSG_ACTION_STOP = 30;
	public static final int MSG_ACTION_CHANGE_TV= 40;

	/**
	 * 100 to 107 are used by no other field in the class.
	 */
	public static final int MSG_HANDLER_SUCCESS_GET_ACTION = 100;
	public static final int MSG_HANDLER_FAILED_GET_ACTION = 101;
	public static final int MSG_HANDLER_SUCCESS_ACTION_SHARE = 102;
	public static final int MSG_HANDLER_FAILED_ACTION_SHARE = 103;
	/** 答题提交验证失败 **/
	public static final int MSG_HANDLER_FAILED_ACTION_SUBMIT_ANSWER = 104;
	public static final int MSG_HANDLER_FAILED_AUTH_ACTION_SHARE = 105;
	public static final int MSG_HANDLER_PAUSE_THREAD = 106;
	public static final int MSG_HANDLER_RESUME_THREAD = 107;

	/**
	 * Each failure code is the negation of its success code, for example 203 and -203, so negating
	 * one gives the other.
	 */
	public static final int MSG_HANDLER_SUCCESS_GET_CHANELINFO_LIST = 200;
	public static final int MSG_HANDLER_FAILED_GET_CHANELINFO_LIST = -200;
	public static final int MSG_HANDLER_SUCCESS_GET_CHANEL_DETAIL_RESOURCE = 201;
	public static final int MSG_HANDLER_FAILED_GET_CHANEL_DETAIL_RESOURCE = -201;
	public static final int MSG_HANDLER_SUCCESS_GET_GIFT_DETAIL= 202;
	public static final int MSG_HANDLER_FAILED_GET_GIFT_DETAIL= -202;
	public static final int MSG_HANDLER_SUCCESS_GET_TAG_DETAIL= 203;
	public static final int MSG_HANDLER_FAILED_GET_TAG_DETAIL= -203;
	public static final int MSG_HANDLER_SUCCESS_GET_USER_RANK= 204;
	public static final int MSG_HANDLER_FAILED_GET_USER_RANK= -204;
	public static final int MSG_HANDLER_SUCCESS_GET_GOODS_DETAIL = 205;
	public static final int MSG_HANDLER_FAILED_GET_GOODS_DETAIL= -205;

	/**
	 * 2 * 60 = 120. Starting from 0 and adding BASE_DELAY_TIME each step, it takes 60 steps of 2
	 * to reach this cap.
	 */
	public static final long MAX_DELAY_TIME = 2 * 60; // 最大延迟(秒)
	public static final long BASE_DELAY_TIME = 2; // 2 秒每次增量

	/**
	 * A lower and an upper bound; 600000 is 200 times 3000.
	 */
	public static final int MIN_CAPTURE_INTREVAL = 3000;
	public static final int MAX_CAPTURE_INTERVAL= 600000;

	/**
	 * Check counts run from 2 to 10, and HIGHEST_ZIP_LEVEL has the same value as MAX_CHECK_COUNT.
	 */
	public static final int MIN_CHECK_COUNT= 2;
	public static final int MAX_CHECK_COUNT= 10;
	public static final int HIGHEST_ZIP_LEVEL = 10;

	/**
	 * The send types are the Strings "0" and "1", so they are compared as text, not as ints.
	 */
	public static final String TYPE_SEND_BY_EMAIL = "0";
	/**根据手机号发送**/
	public static final String TYPE_SEND_BY_PHONE = "1";

	public static final String INTERACTION_OPTION_SELECTED_FILENAME = "interact_option_selected_bg.png";//选项选中背景
	public static final String INTERACTION_TOP_BG_FILENAME = "interact_top_bg.png";//题目背景
	public static final String INTERACTION_CENTER_BG_FILENAME = "interact_center_bg.png";//选项背景
	public static final String INTERACTION_BOTTOM_BG_FILENAME = "interact_bottom_bg.png";//选项底图


	/**
	 * 2500 and 2501 are used by no other field.
	 */
	public static final int MSG_HANDLER_SUCCESS_SEND_AD_LOG = 2500;
	public static final int MSG_HANDLER_FAILED_SEND_AD_LOG = 2501;

	//获取商品列表如果传递id就获取的数据是商品的姓名，如果传递5就是明星的姓名列表

	public static final String GET_ACTOR_LIST_INFO_ID = "5";

	/**
	 * Like GET_ACTOR_LIST_INFO_ID, this id is held as a String, "6", not as an int.
	 */
	public static final String GET_STORY_INFO_ID = "6";

	/**
	 * The three CMD_ values are different strings, so a switch on the command text can give each
	 * its own case.
	 */
	public static final String CMD_GOODS_LIST = "goods_list";//获取商品列表

	public static final String CMD_GOODS_EXCHANGE = "exchange";//兑换商品

	public static final String CMD_GOODS_LOG_LIST = "log_list";//获取中奖商品
}

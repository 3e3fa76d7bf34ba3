/*
 * Holds the SDK's process-wide state in static fields and wraps one SharedPreferences store named
 * "fl_sdk_data" for values that must outlive the process. In-memory values are set by callers and
 * read back anywhere in the process: launch parameters, the current user, game role data, feature
 * switches and remote-config URLs. Some of them are wiped by cleanSDKData or cleanUserData.
 * Persisted values go through SP_UTILS under the key constants below. Visitor data, login records,
 * the last user and the device ID pass through TJEncrypt on every write and read, while the
 * switches, float-window position, refer and ad IDs are stored as given.
 */
package com.norvefen.fy.hy;

import com.norvefen.fy.hy.user.User;
import com.norvefen.fy.md5.TJEncrypt;
import com.norvefen.fy.x.utils.SPUtils;

public class FyHyTwoData {

    // 远程配置的参数
    private static String modifyPwdUrl;
    /**
     * Both remote-config URLs survive cleanSDKData and cleanUserData, so they keep their last
     * value until the matching setter runs again.
     */
    private static String customerCenterUrl;
    /**
     * Current user in memory only; both clean methods set it to null, so readers must handle null
     * before login and after either reset.
     */
    private static User sdkUser;


    //SP常量
    private static final SPUtils SP_UTILS = SPUtils.getInstance("fl_sdk_data");
    //SP字段
    private static final String SDK_SP_FILE = "fl_sdk_data"; // SP文件
    /**
     * Each key names an entry inside the fl_sdk_data store; renaming a string leaves values
     * already saved under the old name unreachable on existing installs.
     */
    private static final String FIRST_START = "first_start"; // 是否第一次启动
    private static final String SDK_REFER = "sdk_refer"; // SDK 启动参数
    /**
     * The visitor, the three login-record lists and the last login user are saved as TJEncrypt
     * output, so read them only through the matching getters here.
     */
    private static final String VISITOR_DATA = "guest_data"; // 游客本地保存的游客信息 字段名
    private static final String USER_RECORD = "user_list"; // 登录过的用户列表
    private static final String FACEBOOK_USER_RECORD = "fb_user_list"; // FB 登录用户列表
    private static final String GOOGLE_USER_RECORD = "gp_user_list"; // GG 登录用户列表
    private static final String LAST_LOGIN_USER = "last_login_man"; // 最后登录的用户
    private static final String GUEST_LOGIN_SWITCH_STATUS = "guest_switch_status"; // 游客登录管理开关
    private static final String FW_SWITCH_STATUS = "fw_switch_status"; // 浮窗开关
    /**
     * Float-window position is kept as two separate int entries, written and read independently.
     */
    private static final String FW_LAST_X = "fw_last_x";// 浮标的LastX
    private static final String FW_LAST_Y = "fw_last_y";// 浮标的LastY
    /**
     * The device ID is encrypted like the account data, while both advertising IDs below are
     * stored in plain form.
     */
    private static final String DUID = "deviceId"; // 设备ID
    private static final String GOOGLE_ADID = "AdvertisingID"; // Google ID
    private static final String ADJUST_ADID = "adjust_AdvertisingID"; // Adjust
    private static final String FW_GAME_SWITCH_STATUS = "fw_game_switch_status"; // 游戏内置浮窗开关
    //基础参数
    private static String sdkGID = null;
    /**
     * Launch parameters are memory-only; cleanSDKData nulls GID, AppKey, PID, Refer, Ver and Gsy
     * but leaves sdkIv and sdkPKey as last set.
     */
    private static String sdkAppKey = null;
    private static String sdkPID = null;
    private static String sdkRefer = null;
    private static String sdkVer = null;
    private static String sdkGsy = null;
    private static String sdkIv = null;
    private static String sdkPKey = null;
    /**
     * Reset to false by cleanSDKData along with the launch parameters.
     */
    private static boolean sdkConversion = false;

    /**
     * Reads the flag declared further down; inside a method the order of static declarations does
     * not matter.
     */
    public static boolean isDoLogout() {
        return isDoLogout;
    }

    public static void setDoLogout(boolean isDoLogout) {
        FyHyTwoData.isDoLogout = isDoLogout;
    }

    /**
     * This stays set across cleanSDKData and cleanUserData. Only setDoLogout or a process
     * restart changes it.
     */
    private static boolean isDoLogout = false; // 是否执行过登出操作

    /**
     * Not touched by either clean method; only setLogSwitch changes it after class load.
     */
    private static boolean logSwitch = false; //Log打印开关 !!!正式包注意关闭
    //浮窗Back调用游戏的参数
    public static String floatWindowData = null;
    //游戏中的数据
    private static String gameRoleId = null;
    /**
     * Game role fields hold whatever strings the game side passes in, and every one of them is
     * reset to null by cleanSDKData.
     */
    private static String gameRoleName = null;
    private static String gameRoleLevel = null;
    private static String gameServerId = null;
    private static String gameServerName = null;
    private static String gameBalance = null;
    private static String gameVip = null;
    private static String gamePartyName = null;
    private static String gameExt = null;
    private static String gameCreateTime = null;
    private static String gameUpTime = null;
    private static String gameLastRoleName = null;
    /**
     * Pending payment order and price are not cleared by cleanSDKData; the price is exposed
     * through getCurrentMPayMoney and setCurrentMPayMoney.
     */
    private static String currentMPayOrder = null;
    private static String currentMPayPrice = null;
    private static String horsePrompt = null;
    /**
     * Both reporting switches start off and are never reset by the clean methods.
     */
    private static boolean kochavaSwitch = false;
    private static boolean fbReportSwitch = false;
    /**
     * The init flags start true and keep any value set later, even across cleanSDKData.
     */
    private static boolean isInitFB = true; // 是否初始化 FB
    private static boolean isInitGG = true; // 是否初始化 GG
    private static boolean isInitYk = true;
    private static boolean isShowVisitorLoginTipsDialog = true; // 是否显示游客登录提示
    private static boolean openCustomerCenter = false; // 是否开启客服中心


    /**
     * Drops only the in-memory user; game role data, launch parameters and everything persisted
     * stay as they were.
     */
    public static void cleanUserData() {
        sdkUser = null;
    }

    /**
     * Resets in-memory session data only, and nothing in SharedPreferences is removed. Values left
     * untouched here include sdkIv, sdkPKey, logSwitch, every switch and init flag, the payment
     * order and price, and both URLs.
     */
    public static void cleanSDKData() {
        sdkGID = null;
        sdkAppKey = null;
        sdkPID = null;
        sdkRefer = null;
        sdkVer = null;
        sdkGsy = null;
        sdkUser = null;
        sdkConversion = false;

        gameRoleId = null;
        gameRoleName = null;
        gameRoleLevel = null;
        gameServerId = null;
        gameServerName = null;
        gameBalance = null;
        gameVip = null;
        gamePartyName = null;
        gameExt = null;
        gameCreateTime = null;
        gameUpTime = null;
        gameLastRoleName = null;
        horsePrompt = null;
        floatWindowData = null;
    }

    /**
     * 是不是第一次启动
     */
    public static boolean isFirstStart() {
        // The first call on a fresh install finds no key, gets the default true, stores false and
        // returns true. Every later call, including a second call in the same launch, returns
        // false, so only one caller can ever see true.
        if (SP_UTILS.getBoolean(FIRST_START, true)) {
            // The false must be written before returning, or every launch would report a first
            // start.
            SP_UTILS.put(FIRST_START, false, false);
            return true;
        }
        return false;
    }


    /**
     * 获取渠道参数
     */
    public static String getSDKRefer() {
        // Reads the persisted refer, passing the in-memory sdkRefer as the fallback argument for
        // the case where nothing has been saved.
        return SP_UTILS.getString(SDK_REFER, sdkRefer);
    }

    /**
     * 保存渠道参数
     */
    public static void setSDKRefer(String refer) {
        // Writes only the persisted entry; the in-memory sdkRefer read by getSdkRefer is left
        // unchanged.
        SP_UTILS.put(SDK_REFER, refer);
    }

    /**
     * 获取 游客信息
     */
    public static String getVisitor() {
        // Decrypts the stored visitor string; the read goes through the one-argument getString, so
        // any fallback comes from SPUtils itself.
        return TJEncrypt.decryptInfo(SP_UTILS.getString(VISITOR_DATA));
    }

    /**
     * 保存 游客信息
     */
    public static void setVisitor(String visitor) {
        // Encrypts before storing, so the raw entry never holds the visitor text as given.
        SP_UTILS.put(VISITOR_DATA, TJEncrypt.encryptInfo(visitor));
    }

    /**
     * 获取 用户登录信息列表
     */
    public static String getUserRecord() {
        // The general login list is stored as one encrypted string; any list structure inside it
        // is the caller's concern.
        return TJEncrypt.decryptInfo(SP_UTILS.getString(USER_RECORD));
    }

    /**
     * 保存 用户登录信息列表
     */
    public static void setUserRecord(String list) {
        SP_UTILS.put(USER_RECORD, TJEncrypt.encryptInfo(list));
    }

    /**
     * 获取 FB登录信息列表
     */
    public static String getFacebookUserRecord() {
        return TJEncrypt.decryptInfo(SP_UTILS.getString(FACEBOOK_USER_RECORD));
    }

    /**
     * 保存 FB登录信息列表
     */
    public static void setFacebookUserRecord(String list) {
        SP_UTILS.put(FACEBOOK_USER_RECORD, TJEncrypt.encryptInfo(list));
    }

    /**
     * 获取 Google登录信息列表
     */
    public static String getGoogleUserRecord() {
        return TJEncrypt.decryptInfo(SP_UTILS.getString(GOOGLE_USER_RECORD));
    }

    /**
     * 保存 Google登录信息列表
     */
    public static void setGoogleUserRecord(String list) {
        SP_UTILS.put(GOOGLE_USER_RECORD, TJEncrypt.encryptInfo(list));
    }

    /**
     * 获取 上次登录的账号
     */
    public static String getLastLoginUser() {
        // Same encrypt-on-write, decrypt-on-read pattern as the login lists.
        return TJEncrypt.decryptInfo(SP_UTILS.getString(LAST_LOGIN_USER));
    }

    /**
     * 保存 上次登录的账号
     */
    public static void setLastLoginUser(String user) {
        SP_UTILS.put(LAST_LOGIN_USER, TJEncrypt.encryptInfo(user));
    }

    /**
     * 获取 是否开启游客登录
     */
    public static boolean getGuestLoginSwitchStatus() {
        // Passes true as the default, so guest login counts as enabled until a status is saved.
        return SP_UTILS.getBoolean(GUEST_LOGIN_SWITCH_STATUS, true);
    }

    /**
     * 保存 是否开启游客登录
     */
    public static void setGuestLoginSwitchStatus(boolean status) {
        SP_UTILS.put(GUEST_LOGIN_SWITCH_STATUS, status);
    }

    /**
     * 获取 是否开启浮窗
     */
    public static boolean getFwSwitchStatus() {
        // No default is passed here, unlike the guest and in-game switches, so an unsaved value is
        // whatever SPUtils returns by itself.
        return SP_UTILS.getBoolean(FW_SWITCH_STATUS);
    }

    /**
     * 保存 是否开启浮窗
     */
    public static void setFwSwitchStatus(boolean status) {
        SP_UTILS.put(FW_SWITCH_STATUS, status);
    }

    /**
     * 获取 游戏内置浮窗的开关状态
     */
    public static boolean getFwGameSwitchStatus() {
        // Passes false explicitly, so the in-game float window counts as off until saved.
        return SP_UTILS.getBoolean(FW_GAME_SWITCH_STATUS, false);
    }

    /**
     * 保存 游戏内置浮窗的开关状态
     */
    public static void setFwGameSwitchStatus(boolean status) {
        SP_UTILS.put(FW_GAME_SWITCH_STATUS, status);
    }

    /**
     * 获取 FW浮窗锚点 LastX
     */
    public static int getFwLastX() {
        // Read without a default argument; callers cannot tell an unsaved position from a saved
        // one through this method.
        return SP_UTILS.getInt(FW_LAST_X);
    }

    /**
     * 保存 FW浮窗锚点 LastX
     */
    public static void setFwLastX(int x) {
        // Saved immediately on each call, so the last value written is what the next launch reads.
        SP_UTILS.put(FW_LAST_X, x);
    }

    /**
     * 获取 FW浮窗锚点 LastY
     */
    public static int getFwLastY() {
        return SP_UTILS.getInt(FW_LAST_Y);
    }

    /**
     * 保存 FW浮窗锚点 LastY
     */
    public static void setFwLastY(int y) {
        SP_UTILS.put(FW_LAST_Y, y);
    }

    /**
     * 获取 Duid
     */
    public static String getDuid() {
        // The device ID is decrypted on every read; nothing here caches it in memory.
        return TJEncrypt.decryptInfo(SP_UTILS.getString(DUID));
    }

    /**
     * 保存 Duid
     */
    public static void setDuid(String duid) {
        SP_UTILS.put(DUID, TJEncrypt.encryptInfo(duid));
    }

    /**
     * 获取 GoogleADID
     */
    public static String getGoogleAdid() {
        // Reads with an empty string as the fallback argument, and no decryption is applied.
        return SP_UTILS.getString(GOOGLE_ADID, "");
    }

    /**
     * 保存 GoogleADID
     */
    public static void setGoogleAdid(String gid) {
        SP_UTILS.put(GOOGLE_ADID, gid);
    }

    /**
     * 获取 Adjust ADID
     */
    public static String getAdjustAdid() {
        // Same plain read with an empty-string fallback as the Google ID.
        return SP_UTILS.getString(ADJUST_ADID, "");
    }

    /**
     * 保存 Adjust ADID
     */
    public static void setAdjustAdid(String gid) {
        SP_UTILS.put(ADJUST_ADID, gid);
    }


    /**
     * From here on, getters and setters touch memory only and never reach SharedPreferences.
     */
    public static String getSdkGID() {
        return sdkGID;
    }

    public static void setSdkGID(String sdkGID) {
        FyHyTwoData.sdkGID = sdkGID;
    }

    public static String getSdkAppKey() {
        return sdkAppKey;
    }

    public static void setSdkAppKey(String sdkAppKey) {
        FyHyTwoData.sdkAppKey = sdkAppKey;
    }

    public static String getSdkPID() {
        return sdkPID;
    }

    public static void setSdkPID(String sdkPID) {
        FyHyTwoData.sdkPID = sdkPID;
    }

    public static String getSdkVer() {
        return sdkVer;
    }

    public static void setSdkVer(String sdkVer) {
        FyHyTwoData.sdkVer = sdkVer;
    }

    public static String getSdkGsy() {
        return sdkGsy;
    }

    public static void setSdkGsy(String sdkGsy) {
        FyHyTwoData.sdkGsy = sdkGsy;
    }

    public static String getSdkPKey() {
        return sdkPKey;
    }

    public static void setSdkPKey(String sdkPKey) {
        FyHyTwoData.sdkPKey = sdkPKey;
    }

    /**
     * May return null before a user is set or after either clean method.
     */
    public static User getSdkUser() {
        return sdkUser;
    }

    public static void setSdkUser(User sdkUser) {
        FyHyTwoData.sdkUser = sdkUser;
    }

    public static boolean isSdkConversion() {
        return sdkConversion;
    }

    public static void setSdkConversion(boolean sdkConversion) {
        FyHyTwoData.sdkConversion = sdkConversion;
    }

    /**
     * sdkIv and sdkPKey are set here only and survive cleanSDKData.
     */
    public static String getSdkIv() {
        return sdkIv;
    }

    public static void setSdkIv(String sdkIv) {
        FyHyTwoData.sdkIv = sdkIv;
    }

    public static boolean isLogSwitch() {
        return logSwitch;
    }

    public static void setLogSwitch(boolean logSwitch) {
        FyHyTwoData.logSwitch = logSwitch;
    }

    /**
     * The field is also public, so it can be changed without this setter; cleanSDKData nulls it.
     */
    public static String getFloatWindowData() {
        return floatWindowData;
    }

    public static void setFloatWindowData(String floatWindowData) {
        FyHyTwoData.floatWindowData = floatWindowData;
    }

    public static String getGameRoleId() {
        return gameRoleId;
    }

    public static void setGameRoleId(String gameRoleId) {
        FyHyTwoData.gameRoleId = gameRoleId;
    }

    public static String getGameRoleName() {
        return gameRoleName;
    }

    public static void setGameRoleName(String gameRoleName) {
        FyHyTwoData.gameRoleName = gameRoleName;
    }

    public static String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public static void setGameRoleLevel(String gameRoleLevel) {
        FyHyTwoData.gameRoleLevel = gameRoleLevel;
    }

    public static String getGameServerId() {
        return gameServerId;
    }

    public static void setGameServerId(String gameServerId) {
        FyHyTwoData.gameServerId = gameServerId;
    }

    public static String getGameServerName() {
        return gameServerName;
    }

    public static void setGameServerName(String gameServerName) {
        FyHyTwoData.gameServerName = gameServerName;
    }

    public static String getGameBalance() {
        return gameBalance;
    }

    public static void setGameBalance(String gameBalance) {
        FyHyTwoData.gameBalance = gameBalance;
    }

    public static String getGameVip() {
        return gameVip;
    }

    public static void setGameVip(String gameVip) {
        FyHyTwoData.gameVip = gameVip;
    }

    public static String getGamePartyName() {
        return gamePartyName;
    }

    public static void setGamePartyName(String gamePartyName) {
        FyHyTwoData.gamePartyName = gamePartyName;
    }

    public static String getGameExt() {
        return gameExt;
    }

    public static void setGameExt(String gameExt) {
        FyHyTwoData.gameExt = gameExt;
    }

    public static String getGameCreateTime() {
        return gameCreateTime;
    }

    public static void setGameCreateTime(String gameCreateTime) {
        FyHyTwoData.gameCreateTime = gameCreateTime;
    }

    public static String getGameUpTime() {
        return gameUpTime;
    }

    public static void setGameUpTime(String gameUpTime) {
        FyHyTwoData.gameUpTime = gameUpTime;
    }

    public static String getGameLastRoleName() {
        return gameLastRoleName;
    }

    public static void setGameLastRoleName(String gameLastRoleName) {
        FyHyTwoData.gameLastRoleName = gameLastRoleName;
    }

    /**
     * Order ID of the current payment, kept in memory and untouched by the clean methods.
     */
    public static String getCurrentMPayOrder() {
        return currentMPayOrder;
    }

    public static void setCurrentMPayOrder(String currentMPayOrder) {
        FyHyTwoData.currentMPayOrder = currentMPayOrder;
    }

    /**
     * Backed by the field currentMPayPrice despite the Money name.
     */
    public static String getCurrentMPayMoney() {
        return currentMPayPrice;
    }

    public static void setCurrentMPayMoney(String currentMPayPrice) {
        FyHyTwoData.currentMPayPrice = currentMPayPrice;
    }

    public static String getHorsePrompt() {
        return horsePrompt;
    }

    public static void setHorsePrompt(String horsePrompt) {
        FyHyTwoData.horsePrompt = horsePrompt;
    }

    public static boolean isKochavaSwitch() {
        return kochavaSwitch;
    }

    public static void setKochavaSwitch(boolean kochavaSwitch) {
        FyHyTwoData.kochavaSwitch = kochavaSwitch;
    }

    public static boolean isFBReportSwitch() {
        return fbReportSwitch;
    }

    public static void setFBReportSwitch(boolean fbReportSwitch) {
        FyHyTwoData.fbReportSwitch = fbReportSwitch;
    }

    /**
     * This in-memory pair differs from getSDKRefer and setSDKRefer, which use the persisted entry
     * and do not write each other's value.
     */
    public static String getSdkRefer() {
        return sdkRefer;
    }

    public static void setSdkRefer(String sdkRefer) {
        FyHyTwoData.sdkRefer = sdkRefer;
    }

    /**
     * Plain in-memory flags that default to true; nothing shown here sets them automatically.
     */
    public static boolean isInitFB() {
        return isInitFB;
    }

    public static void setInitFB(boolean initFB) {
        isInitFB = initFB;
    }

    public static boolean isInitGG() {
        return isInitGG;
    }

    public static void setInitGG(boolean initGG) {
        isInitGG = initGG;
    }

    public static boolean isInitYk() {
        return isInitYk;
    }

    public static void setInitYk(boolean isInitYk) {
        FyHyTwoData.isInitYk = isInitYk;
    }

    /**
     * Defaults to true and is unaffected by either clean method.
     */
    public static boolean isShowVisitorLoginTipsDialog() {
        return isShowVisitorLoginTipsDialog;
    }

    public static void setShowVisitorLoginTipsDialog(boolean isShowVisitorLoginTipsDialog) {
        FyHyTwoData.isShowVisitorLoginTipsDialog = isShowVisitorLoginTipsDialog;
    }

    public static boolean isOpenCustomerCenter() {
        return openCustomerCenter;
    }

    public static void setOpenCustomerCenter(boolean openCustomerCenter) {
        FyHyTwoData.openCustomerCenter = openCustomerCenter;
    }

    /**
     * Returns null until setModifyPwdUrl is called.
     */
    public static String getModifyPwdUrl() {
        return modifyPwdUrl;
    }

    public static void setModifyPwdUrl(String modifyPwdUrl) {
        FyHyTwoData.modifyPwdUrl = modifyPwdUrl;
    }

    public static String getCustomerCenterUrl() {
        return customerCenterUrl;
    }

    /**
     * Stores the value as given; nothing here checks the URL's format.
     */
    public static void setCustomerCenterUrl(String customerCenterUrl) {
        FyHyTwoData.customerCenterUrl = customerCenterUrl;
    }
}

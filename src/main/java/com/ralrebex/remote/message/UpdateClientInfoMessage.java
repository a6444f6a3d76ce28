/*
 * Holds the client and device details sent under service id 100 and command 1000, with defaults
 * for api version, user id and agent text. The agent text can be built up piece by piece through a
 * shared buffer. For duplicate handling the message reports RemoveMode.REMOVE_ALL, and toMap adds
 * the password to the parent's map when one is set.
 */
package com.ralrebex.remote.message;

import com.google.gson.annotations.Expose;
import com.ralrebex.remote.manager.DuplicateRemoveable;

import java.util.Map;

/**
 * 更新终端信息包
 *
 */
public class UpdateClientInfoMessage extends KyMessage implements DuplicateRemoveable {
    /**
     * Accumulates every piece passed to addUserInfo and addAgentInfo; clientAgent is rebuilt from
     * it after each add.
     */
    private StringBuffer clientAgentBuff = new StringBuffer();

    // ==========上传的客户端自报UA信息
    @Expose
    private String clientAgent = "";

    // ==========客户端类型
    @Expose
    private String clientVersionType;

    // ==========用户终端类型
    @Expose
    private String clientType;

    // ==========api版本号
    @Expose
    private String apiVersion = "1.0";

    // ==========设备id
    @Expose
    private String device_id;

    // ==========用户id
    @Expose
    private String user_id = "10000";

    // ==========版权方id
    @Expose
    private String copyRightId;

    /**
     * Gson names this field IMEI, while DefaultMessageTransformer would look it up under the
     * setter-derived key imei.
     */
    @Expose
    private String IMEI;

    /**
     * Longitude and Latitude start upper-case, so Gson uses those names as they are, while
     * setLongitude and setLatitude give the keys longitude and latitude.
     */
    @Expose
    private String Longitude;

    @Expose
    private String Latitude;

    @Expose
    private String macAdress;

    @Expose
    private String ssid;

    /**
     * setBSSID lowers only the first letter, which gives the key bSSID, not bssid.
     */
    @Expose
    private String bssid;

    @Expose
    private String deviceModel;

    @Expose
    private String deviceSize;

    /**
     * Reached through getLocalAdress and setLocalAdress, so the setter-derived key is localAdress
     * while the Gson name stays address.
     */
    @Expose
    private String address;
    
    /**
     * setRtime derives the key rtime, which differs in case from this field's Gson name Rtime.
     */
    @Expose
    private String Rtime;

    @Expose
    private String password;

    public UpdateClientInfoMessage() {
        setServiceId((short) 100);
        setCmd(1000);
    }

    /**
     * @return the user_id
     */
    public String getUser_id() {
        return user_id;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the clientAgent
     */
    public String getClientAgent() {
        return clientAgent;
    }

    /**
     * @param clientAgent the clientAgent to set
     */
    public void setClientAgent(String clientAgent) {
        // Replaces only the string, not the buffer, so a later add call rebuilds clientAgent from
        // the buffer and drops the value set here.
        this.clientAgent = clientAgent;
    }

    /**
     * @param key not used
     * @param userInfo the user info to add
     */
    public void addUserInfo(String key, String userInfo) {
        // Appends userInfo, with a "/" in front when the buffer already holds text, and ignores
        // key. After addAgentInfo("a") and then addUserInfo("k", "b"), clientAgent is "a/b". A
        // null value is appended as the text null.
        if (clientAgentBuff.length() > 0) {
            clientAgentBuff.append("/" + userInfo);
        } else {
            clientAgentBuff.append(userInfo);
        }
        clientAgent = clientAgentBuff.toString();
    }

    /**
     * @param agentInfo the agentInfo to add
     */
    public void addAgentInfo(String agentInfo) {
        // Same joining rule over the same buffer as addUserInfo, so calls of both kinds interleave
        // in the order they are made.
        if (clientAgentBuff.length() > 0) {
            clientAgentBuff.append("/" + agentInfo);
        } else {
            clientAgentBuff.append(agentInfo);
        }
        clientAgent = clientAgentBuff.toString();
    }

    /**
     * Reports REMOVE_ALL, whereas PingMessage starts at REMOVE_ME and can be changed;
     * onDuplicateProcess below returns true for any duplicate.
     */
    @Override
    public RemoveMode getDuplicateRemoveType() {
        return RemoveMode.REMOVE_ALL;
    }

    @Override
    public boolean onDuplicateProcess(KyMessage sentRemoveable) {
        return true;
    }

    /**
     * Adds the password under the key password only when it is non-null; a null password leaves
     * the parent's map as it was built.
     */
    @Override
    public Map toMap() {
        Map map = super.toMap();
        if (password != null) {
            map.put("password", password);
        }
        return map;
    }

    public String getClientVersionType() {
        return clientVersionType;
    }

    public void setClientVersionType(String clientVersionType) {
        this.clientVersionType = clientVersionType;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getCopyRightId() {
        return copyRightId;
    }

    public void setCopyRightId(String copyRightId) {
        this.copyRightId = copyRightId;
    }

    public String getImei() {
        return IMEI;
    }

    public void setImei(String imei) {
        this.IMEI = imei;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceSize() {
        return deviceSize;
    }

    public void setDeviceSize(String deviceSize) {
        this.deviceSize = deviceSize;
    }

    public String getLocalAdress() {
        return address;
    }

    public void setLocalAdress(String address) {
        this.address = address;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBSSID() {
        return bssid;
    }

    public void setBSSID(String bssid) {
        this.bssid = bssid;
    }

    public String getRtime() {
        return Rtime;
    }

    public void setRtime(String Rtime) {
        this.Rtime = Rtime;
    }
    
}

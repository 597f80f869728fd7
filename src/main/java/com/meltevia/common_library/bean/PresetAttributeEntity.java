/*
 * Collects the common attributes of an analytics event in one object, filled in a single pass by
 * initData from the session, the telephony service, a static network value, the build constants
 * and the app version. Every field stays null until initData runs. The values are a snapshot:
 * nothing refreshes them except calling initData again, which also restamps time. Only getters are
 * exposed, so callers can read the snapshot but cannot change single fields.
 */
package com.meltevia.common_library.bean;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The attributes sent with each analytics event, read from the device and session by initData.
 * Country, city and province stay empty: nothing in the app knows them.
 */
public class PresetAttributeEntity {
    private String userId;
    private String country;
    private String city;
    private String province;
    private String carrier;
    private String deviceId;
    private String networkType;
    private String time;
    private String osystem;
    private String osVersion;
    private String model;
    private String manufacturer;
    private String appVersion;

    /**
     * Needs a Context that can return system services; the user and device ids are read from
     * UserInfoManager at call time, so an event built before login carries whatever it holds then.
     */
    public void initData(Context context) {
        userId = UserInfoManager.getKeyUserId();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null, and then carrier stays null instead of the call
        // throwing.
        carrier = telephony == null ? null : telephony.getNetworkOperatorName();
        deviceId = UserInfoManager.getDeviceId();
        networkType = String.valueOf(RngConstants.networkType);
        // A fixed pattern and Locale.CHINA give a 24-hour clock with Western digits, e.g.
        // 14:05:09, whatever the device language is.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        osystem = "Android";
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        appVersion = Utils.getAppVersionName(context);
    }

    public String getUserId() {
        return userId;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getTime() {
        return time;
    }

    public String getOsystem() {
        return osystem;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

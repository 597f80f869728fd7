/*
 * Tracks connectivity for the app. A singleton registers a receiver for connectivity broadcasts,
 * and each broadcast reclassifies the current link with isNetworkAvailable, which also refreshes
 * the cached IP. Results live in the shared RngConstants fields hasNetwork, networkType and
 * networkIP, and getNetworkType later turns the cached code into a label. registerNetReceiver must
 * run before broadcasts are handled because it seeds hasNetwork. A recovery from no network
 * triggers an online or heartbeat request plus a socket reconnect, and only real transitions post
 * a network_change_tag event.
 */
package com.meltevia.common_library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.meltevia.common_library.bean.PresetAttributeEntity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.simple.eventbus.EventBus;

public class NetworkUtil {
    private static final String TAG = "TestNetwork";
    private Context mContext;
    private boolean mIsRegister;

    private static NetworkUtil mInstance;

    private NetworkUtil(Context context) {
        mContext = context;
    }

    /**
     * Keeps the context from the first call; any context passed after the instance exists is
     * ignored.
     */
    public static NetworkUtil getInstance(Context mContext) {
        if(mInstance == null) {
            mInstance = new NetworkUtil(mContext);
        }
        return mInstance;
    }

    public void registerNetReceiver() {
        // Seeds hasNetwork before registering, so the receiver's first broadcast compares against
        // the actual state rather than whatever the field held before.
        RngConstants.hasNetwork = isConnectedNetwork(mContext);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(receiverNetState, intentFilter);
        mIsRegister = true;
    }

    public void unregisterNetReceiver() {
        // The flag stops a second call, or a call without a prior register, from reaching
        // unregisterReceiver.
        if(mIsRegister) {
            mContext.unregisterReceiver(receiverNetState);
            mIsRegister = false;
        }
    }

    private BroadcastReceiver receiverNetState = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //检测网络变化
            boolean isChange = false;
            int curNetwork = isNetworkAvailable(mContext);
            // Detects an edge by comparing the new code with the previous hasNetwork. Going from
            // off to on sends the online request when the app is in front, or a heartbeat
            // otherwise, and then reconnects the socket. Going from on to off only marks the
            // change. Switching from WiFi (0) to 4G (4) while staying connected is not counted as
            // a change.
            if(RngConstants.hasNetwork == false) {
                if(curNetwork != -1) {
                    //网络异常到正常
                    isChange = true;
                    if(RngConstants.isFrontApp) {//用户在程序前台
                        AppHeartUtil.sendOnlineStateRequest(true);
                    } else {
                        AppHeartUtil.switchRequest();//发送心跳请求
                    }
                    SocketIoClient.getInstance().reconnect();//重连socket
                }
            } else {
                if(curNetwork == -1) {
                    //网络正常到异常
                    isChange = true;
                }
            }

            // Updated on every broadcast, even without a transition, so getNetworkType reflects
            // the latest kind of link.
            RngConstants.networkType = curNetwork;

            if(curNetwork == -1) {
                RngConstants.hasNetwork = false;
            } else if(curNetwork != -1){
                RngConstants.hasNetwork = true;
            }

            // Posted after the shared fields are updated, so subscribers reading RngConstants see
            // the new state.
            if(isChange) {
                EventBus.getDefault().post(new EventStatusChangeEntity(), "network_change_tag");
            }
        }
    };

    /**
     * 返回当前网络类型：
     * -1 无网络，0 WiFi，1 以太网，2 2G，3 3G，4 4G，6 未知的移动网络
     */
    public static int isNetworkAvailable(Context context) {
        // Code 5 is never produced; callers see only -1, 0, 1, 2, 3, 4 or 6.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A state stays null when that network type is absent, and null never equals CONNECTED, so
        // an absent type simply fails its check.
        NetworkInfo.State mobile = null;
        NetworkInfo.State wifi = null;
        NetworkInfo.State net = null;

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi
        NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//移动网络
        NetworkInfo netNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);//以太网

        if(netInfo != null) {
            wifi = netInfo.getState();
        }
        if(mobileNetInfo != null) {
            mobile = mobileNetInfo.getState();
        }
        if(netNetInfo != null) {
            net = netNetInfo.getState();
        }

        // Priority is WiFi, then ethernet, then mobile. Mobile is checked whenever neither WiFi
        // nor ethernet is connected, whatever the WiFi state.
        // Each connected branch also overwrites RngConstants.networkIP.
        if (wifi == NetworkInfo.State.CONNECTED) {
            RngConstants.networkIP = getWifiIP(context);
            return 0;
        } else if(net == NetworkInfo.State.CONNECTED) {
            RngConstants.networkIP = getHostIp();
            return 1;
        } else {
            if(mobile == NetworkInfo.State.CONNECTED) {
                int networkType;
                // mobileNetInfo is non-null here, because mobile can only be CONNECTED after it
                // was read from that object.
                int subType = mobileNetInfo.getSubtype();
                switch (subType) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = 2;
                        break;
                    // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    // Plain subtype numbers sit beside the named constants; each maps to the code
                    // of the group it is listed in, 3 here and 4 for 13 below.
                    case 12:
                    case 14:
                    case 15:
                        networkType = 3;
                        break;
                    // 4G
                    case 13:
                        networkType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    // Any subtype not listed above, including the unknown constant, yields 6.
                    default:
                        networkType = 6;
                        break;
                }
                RngConstants.networkIP = getHostIp();
                return networkType;
            }
        }

        return -1;
    }

    /**
     * Checks every entry from getAllNetworkInfo, not just the three types isNetworkAvailable looks
     * at, so the two methods can disagree. A missing ConnectivityManager gives false.
     */
    public static boolean isConnectedNetwork(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if(cm == null) {
            return isConnected;
        }

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        for (NetworkInfo netInfos : networkInfos) {
            NetworkInfo.State state = netInfos.getState();
            if(state == NetworkInfo.State.CONNECTED) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    /**
     * Reads the cached RngConstants.networkType rather than querying again; any code outside the
     * listed cases, such as 5, keeps "none".
     */
    public static String getNetworkType() {
        String networkType = "none";
        switch (RngConstants.networkType) {
            case -1://"none"
                break;
            case 0:
                networkType = "WIFI";
                break;
            case 1:
                networkType = "WLAN";
                break;
            case 2:
                networkType = "2G";
                break;
            case 3:
                networkType = "3G";
                break;
            case 4:
                networkType = "4G";
                break;
            case 6:
                networkType = "UNKNOW";
                break;
            default:
                break;
        }
        return networkType;
    }

    public static void test(Context context) {
        // Refreshes the cached network type before building the entity and logging it.
        RngConstants.networkType = isNetworkAvailable(context);
        PresetAttributeEntity presetAttributeEntity = new PresetAttributeEntity();
        presetAttributeEntity.initData(context);
        CommLogUtils.i("test======:  " + presetAttributeEntity);
    }

    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "0.0.0.0";
    }

    public static String getWifiIP(Context context) {
        // WiFi reports its address as an int, which int2ip renders as dotted text.
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = int2ip(ipAddress);
        return ip;
    }

    //将获取的int转为ip地址
    public static String int2ip(int ipInt) {
        // The lowest byte is the first octet, so 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF
        // after each shift drops sign bits, so a negative int still yields octets in 0–255.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

}

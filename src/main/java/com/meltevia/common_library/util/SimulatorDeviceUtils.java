/*
 * Decides whether the app runs on an emulator by combining independent checks: the Bluetooth
 * adapter and its name, a light sensor, build property strings, CPU text from /proc/cpuinfo and
 * the presence of listed device files. getIsSimulatorDevice ORs them left to right and stops at
 * the first hit. The process started for the CPU read therefore runs only when the earlier checks
 * all return false. The checks are static, and only the combining method needs the lazily created
 * singleton.
 */
package com.meltevia.common_library.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorDeviceUtils {

    private static SimulatorDeviceUtils mInstance;

    private static final byte[] LOCKER = new byte[0];


    public static SimulatorDeviceUtils getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new SimulatorDeviceUtils();
                }
            }
        }
        return mInstance;
    }

    private static String[] known_pipes = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };

    /*
     * 下面任意一种检测被识别为模拟器，即返回true
     */
    public  boolean getIsSimulatorDevice() {
        return notHasBlueTooth() || notHasLightSensorManager(ContextUtils.getContext()) || isFeatures()
                || checkIsNotRealPhone() || checkPipes();
    }

    /*
     * 根据是否存在蓝牙来判断
     */

    public static boolean notHasBlueTooth()
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            return true;   // 蓝牙不存在
        } else {
            String bluetoothAddress = bluetoothAdapter.getName();// 获取本机蓝牙名称

            if (TextUtils.isEmpty(bluetoothAddress)) {

                return true;
            } else {
                return false;

            }

        }
    }

    /**
     *
     * 通过获取光照传感器来判断，模拟器一般获取不到光照传感器
     *
     */
    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); // 光照传感器
        if (null == sensor) {
            return true;
        }
        return false;
    }

    /*
     * 根据系统构建信息中的模拟器特征来判断
     */
    public static boolean isFeatures() {
        // One match among the fingerprint, model, manufacturer, brand with device, or product
        // strings is enough. The fingerprint is lowercased for the vbox and test-keys tests but
        // matched as-is for the generic prefix.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);

    }

    /*
     * CPU信息中含有intel或amd的视为模拟器
     */
    public static boolean checkIsNotRealPhone() {
        String cpuInfo = readCpuInfo();
        // Lines are joined with no separator and lowercased, so the search also matches "intel" or
        // "amd" spanning a line break or inside a longer word. An empty result from a failed read
        // gives false.
        return ((cpuInfo.contains("intel") || cpuInfo.contains("amd")));
    }

    // 读取CPU信息
    public static String readCpuInfo() {

        String result = "";
        Process process = null;
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String str;
            // Reading runs until the cat process closes its output. The reader is closed in the
            // inner finally, and the process is destroyed in the outer one even when reading
            // fails.
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            try {
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
            } finally {
                br.close();
            }
            result = sb.toString().toLowerCase();

        } catch (IOException ex) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }


    public static boolean checkPipes() {
        for (int i = 0; i < known_pipes.length; i++) {
            String pipe = known_pipes[i];
            File qemu_socket = new File(pipe);
            // Returns at the first listed path that exists and logs the hit. The miss is logged
            // only after every path has been checked.
            if (qemu_socket.exists()) {
                Log.v("Result:", "Find pipes!");
                return true;
            }
        }
        Log.i("Result:", "Not Find pipes!");
        return false;
    }
}

/*
 * Keeps one process-wide Socket.IO connection and rebuilds it on demand. getInstance creates the
 * shared object and picks the server URL once. startConnect replaces any earlier socket, builds
 * the connection query, attaches logging listeners and connects. The two connect helpers read the
 * stored device and user ids and pass them to startConnect. stopConnect and reconnect act on the
 * same mSocket, so only one socket is in use at a time.
 */
package com.meltevia.common_library.util;

import android.text.TextUtils;

import com.meltevia.common_library.network.VoiceBuildConfig;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SocketIoClient {
    private static final String TAG = "SocketIoClient";
    /**
     * Created lazily by getInstance and shared by every caller; all connection state lives in its
     * mSocket.
     */
    private static SocketIoClient socketIoClient;
    private Socket mSocket;
    /**
     * Read by startConnect. getInstance replaces it only on the call that creates the instance, so
     * a later change of environment or system property is not picked up.
     */
    private static String SOCKET_SERVER_URL = "http://socket-test.example:9081";
    public static SocketIoClient getInstance() {
        if (socketIoClient == null) {
            socketIoClient = new SocketIoClient();
            VoiceBuildConfig.EnvironmentType environmentType = VoiceBuildConfig.getInstance().getEnvironmentType();
            // Official and preproduction builds share one host; every other environment type falls
            // through to the test host.
            if ((environmentType == VoiceBuildConfig.EnvironmentType.OFFICIAL) || environmentType == VoiceBuildConfig.EnvironmentType.PREPRODUCTION) { // 正式环境
                SOCKET_SERVER_URL = "http://socket.example:9081";
            } else {
                SOCKET_SERVER_URL = "http://socket-test.example:9081";
            }
            // The system property bbvoice.socket (as bbvoice.host for the backend) points every
            // environment at one presence server.
            SOCKET_SERVER_URL = System.getProperty("bbvoice.socket", SOCKET_SERVER_URL);
        }
        return socketIoClient;
    }

    /**
     * Each call makes a new socket: the old one is stopped, new options and query are built, and
     * connect() starts asynchronously, so the method returns before the link is up.
     */
    public void startConnect(boolean forceNew, String dev, String userId, String rid, String seat) {
        // Any existing socket is stopped before it is replaced by the new one.
        if (mSocket != null) {
            //先关闭再开启
            stopConnect();
        }

        CommLogUtils.i("startConnect---- " + userId + "  dev: " + dev);
        try {
            // Retry budget: 240 attempts with a 5000 ms delay gives 1,200,000 ms, about 20 minutes
            // of retrying. A single attempt gives up after 20000 ms.
            IO.Options opts = new IO.Options();
            //设置重连次数
            opts.reconnectionAttempts = 240;
            //设置重连的间隔时间
            opts.reconnectionDelay = 5000;
            //设置连接超时时间
            opts.timeout = 20000;
            //当设置成true时，底层将重新创建engine
            opts.forceNew = true;

            //build connection query params
            StringBuilder params = new StringBuilder("deviceId=" + dev);
            // Empty or null values are left out of the query. For example, dev d1, userId u9, an
            // empty rid and seat 2 give deviceId=d1&userId=u9&seat=2.
            if (!TextUtils.isEmpty(userId)) {
                params.append("&userId=" + userId);
            }
            if (!TextUtils.isEmpty(rid)) {
                params.append("&roomId=" + rid);
            }
            if (!TextUtils.isEmpty(seat)) {
                params.append("&seat=" + seat);
            }
            opts.query = params.toString();
            CommLogUtils.i("startConnect=============params  " + opts.query);
            // IO.socket only builds the socket. The listeners are attached before connect() below,
            // so the first connect or connect_error event is not missed.
            mSocket = IO.socket(SOCKET_SERVER_URL, opts);
            mSocket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        CommLogUtils.i(TAG, "connect..." + args[0]);
                    }
                }
            }).on("connect_timeout", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        CommLogUtils.i(TAG, "connect_timeout..." + args[0]);
                    }
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0) {
                        CommLogUtils.i(TAG, "connect_error..." + args[0]);
                    }
                }
            }).on("reconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    CommLogUtils.i(TAG, "reconnect..." + args);
                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args != null && args.length > 0)
                        CommLogUtils.i(TAG, "disconnect..." + args[0]);
                }
            }).on("ping", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    CommLogUtils.i(TAG, "ping..." + args);
                }
            }).on("pong", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    CommLogUtils.i(TAG, "pong..." + args);
                }
            });

            CommLogUtils.i("是否已经连接 ------ " + mSocket.connected());
            mSocket.connect();
        } catch (Exception e) {
            // If IO.socket throws, mSocket keeps whatever it held before, and that socket has
            // already been stopped if it existed.
            e.printStackTrace();
            CommLogUtils.i("Exception " + e.toString());
        }
    }

    /**
     * off() drops every listener first, so the disconnect this triggers is not logged. mSocket is
     * kept, not set to null.
     */
    public void stopConnect() {
        CommLogUtils.i(TAG, "stopConnect   " + mSocket);
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
        }
    }

    /**
     * Reuses the existing socket when there is one, and builds a new one through
     * connectOrReConnect only when none was ever created. A socket stopped by stopConnect has no
     * listeners left when it connects again here.
     */
    public void reconnect() {
        CommLogUtils.i("reconnect---- " + (mSocket != null ? mSocket.connected() : null));
        if (mSocket != null) {
            if (!mSocket.connected()) {
                mSocket.connect();
            }
        } else {
            connectOrReConnect(false, false);
        }
    }

    /**
     * 建立或 重连
     *
     * @param reconnect
     */
    public void connectOrReConnect(boolean reconnect, boolean isSerialHttp) {
        // Without a stored device id nothing is connected, and any current socket is left as it
        // is.
        String dev = UserInfoManager.getDeviceId();
        if (TextUtils.isEmpty(dev)) return;
        String userId = UserInfoManager.getKeyUserId();
        CommLogUtils.i("connectOrReConnect----reconnect: " + reconnect + "  visitor: " + isSerialHttp + "   userId: " + userId + "  dev: " + dev);
        // The stored user id is sent only when it is non-empty and isSerialHttp is false;
        // otherwise the visitor id is used. Room and seat are null, so they stay out of the query.
        startConnect(reconnect, dev, (!TextUtils.isEmpty(userId) && !isSerialHttp ? userId : VisitorInfoManager.getVisitorUserId()), null,
                null);
    }

    /**
     * 保留房间信息，重连
     *
     * @param reconnect
     */
    public void connectOrReconnectFromRoom(boolean reconnect, boolean isSerialHttp, String rid, String seat) {
        String dev = UserInfoManager.getDeviceId();
        if (TextUtils.isEmpty(dev)) return;
        String userId = UserInfoManager.getKeyUserId();
        CommLogUtils.i("connectOrReconnectFromRoom----reconnect: " + reconnect + "  visitor: " + isSerialHttp + "   userId: " + userId + "  dev: " + dev);
        // Chooses the id the same way as connectOrReConnect, but forwards rid and seat; empty
        // values are still dropped by startConnect.
        startConnect(reconnect, dev, (!TextUtils.isEmpty(userId) && !isSerialHttp ? userId : VisitorInfoManager.getVisitorUserId()), rid,
                seat);
    }

}

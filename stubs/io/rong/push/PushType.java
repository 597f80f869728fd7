// Stand-in for the RongCloud push relay's PushType: the vendor push channels the app forwards from.
package io.rong.push;

public enum PushType {
    HUAWEI, MEIZU, VIVO
}

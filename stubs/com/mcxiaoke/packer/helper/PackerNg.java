// Stand-in for packer-ng's PackerNg: reads the channel a packer writes into the APK; this build
// has none written, so there is no channel.
package com.mcxiaoke.packer.helper;

import android.content.Context;

public class PackerNg {

    public static String getChannel(Context context) {
        return null;
    }
}

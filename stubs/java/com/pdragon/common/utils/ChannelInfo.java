/*
 * Stand-in for the SDK's channel info: flag, country, ab value and bk flag from the manifest
 * meta-data (CHNL_FLAG, CHNL_COUNTRY, CHNL_AB, CHNL_BK); the bk flag is -1 when absent.
 */
package com.pdragon.common.utils;

import com.pdragon.common.ConfigHelper;

public class ChannelInfo {
    private static final ChannelInfo INSTANCE = new ChannelInfo();
    private String channelFlag;
    private String channelCountry;
    private int abValue;
    private int bkFlag = -1;
    private boolean loaded;

    public static ChannelInfo getInstance() {
        if (!INSTANCE.loaded) {
            INSTANCE.reload();
        }
        return INSTANCE;
    }

    public void reload() {
        channelFlag = ConfigHelper.getString("CHNL_FLAG", "");
        channelCountry = ConfigHelper.getString("CHNL_COUNTRY", "");
        abValue = ConfigHelper.getInt("CHNL_AB", 0);
        bkFlag = ConfigHelper.getInt("CHNL_BK", -1);
        loaded = true;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public String getChannelCountry() {
        return channelCountry;
    }

    public int getAbValue() {
        return abValue;
    }

    public int getBkFlag() {
        return bkFlag;
    }
}

/*
 * Stand-in for the SDK's online-time callback: total seconds in front, and the seconds added.
 */
package com.pdragon.common.onlinetime;

public interface OnlineTimeListener {
    void onTimeUpdate(Long liveTime, int increment);
}

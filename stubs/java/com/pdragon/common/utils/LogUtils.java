/*
 * Stand-in for the SDK's logger under its second name: the same log() as LogUtil.
 */
package com.pdragon.common.utils;

public class LogUtils extends LogUtil {
}

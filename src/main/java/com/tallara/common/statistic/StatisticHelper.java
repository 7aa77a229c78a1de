/*
 * Wraps two reporting pipelines: event tracking through EventStatistic and user-profile reporting
 * through UserInfoStatistic. init must run first. It installs a send-interval provider, a
 * per-event common-properties provider and a blocking Volley POST transport, then sets
 * initialized, then calls initUserInfo, which installs the user-info providers and sets
 * statisticsReady. State is shared through static fields: triggerType and extraUserInfo are
 * written by the flush methods and consumed when a user-info payload is built. Channel and
 * install-attribution values are cached lazily, some of them also in SharedPreferences. User info
 * is uploaded only when the saved version name differs from the current one.
 */
package com.tallara.common.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserAppHelper;
import com.pdragon.common.newstatistic.EventStatistic;
import com.pdragon.common.newstatistic.SystemInfo;
import com.pdragon.common.newstatistic.UserInfoStatistic;
import com.pdragon.common.newstatistic.utils.JsonUtils;
import com.pdragon.common.newstatistic.utils.RemoteService;
import com.pdragon.common.newstatistic.utils.StatisticLog;
import com.pdragon.common.utils.ChannelInfo;
import com.pdragon.common.utils.EncodeUtil;
import com.pdragon.common.utils.GaidHelper;
import com.pdragon.common.utils.LogUtil;
import com.pdragon.common.utils.SharedPreferencesUtil;
import com.pdragon.common.utils.TypeUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticHelper {

    /**
     * Tag for logDebug; logUserInfo appends a suffix to it so user-info logs can be filtered apart
     * from event logs.
     */
    private static final String TAG = "DBT-NDStatisticHelper";

    /**
     * Fallback send interval handed to TypeUtil.parseInt when the online config value
     * "ndstatistics_send_interval" is used.
     */
    private static final int DEFAULT_SEND_INTERVAL = 20000;

    /**
     * Set at the end of init's event setup; trackEvent and trackEventWithJson drop events while it
     * is false instead of queueing them.
     */
    private static boolean initialized;
    /**
     * Sent as the "apiVer" form field of event requests only; user-info requests omit it and carry
     * USER_INFO_API_VERSION inside the JSON base info instead.
     */
    private static final String API_VERSION = "2.2";
    /**
     * Key under which the version name of the last successful user-info upload is stored in the
     * PREFS_NAME preferences.
     */
    private static final String REQUEST_VERSION_KEY = "Request_Version_Key";
    private static final String PREFS_NAME = "NSStatistics_StatisticHelper";
    /**
     * Opened lazily by saveVersion and loadSavedVersion on first use, from whichever Context is
     * passed first.
     */
    private static SharedPreferences prefs = null;
    private static final String USER_INFO_API_VERSION = "3.1";
    /**
     * Set at the end of initUserInfo; flushCurrentUserInfo and flushUserInfoJson refuse to run
     * until it is true.
     */
    static boolean statisticsReady;
    /**
     * 0 by default; set to 1 or 5 by isVersionChanged or to a caller's value by the flush methods,
     * then read and reset to 0 each time getBaseInfo builds a payload, so a value is reported
     * once.
     */
    private static int triggerType = 0;
    /**
     * Lazy caches filled by the private getters at the bottom; channel values are also mirrored in
     * SharedPreferences so they survive restarts.
     */
    private static String adzConfigAppId;
    private static String channelFlag;
    private static String channelCountry;
    private static String channelAzb;
    private static String channelAb;
    private static String appsflyerId, appsflyerCamp, appsflyerSetId, appsflyerMedia;
    /**
     * Extra fields merged into the next user-info payload only; getUserInfo sets it to null after
     * merging, and flushUserInfoWithExtra replaces it.
     */
    private static JSONObject extraUserInfo = new JSONObject();

    /**
     * The interval provider is installed before EventStatistic.init. Device info is built once
     * here, so its values are fixed for the process, while the common properties below are rebuilt
     * for each call.
     */
    public static void init(Context pContext) {
        logDebug("初始化SDK");
        StatisticLog.setDebug(UserAppHelper.isShowLog());
        // 自定义上报间隔
        EventStatistic.getInstance().setSendIntervalProvider(new EventStatistic.SendIntervalProvider() {
            @Override
            public int getSendInterval() {
                // 从线上配置中获取
                String configInterval = BaseActivityHelper.getOnlineConfigParams("ndstatistics_send_interval");
                // The interval is re-read from online config every time the provider is asked, so
                // a config change takes effect without re-init.
                return TypeUtil.parseInt(configInterval, DEFAULT_SEND_INTERVAL);
            }
        });

        // 设备相关信息，预先构建
        final JSONObject deviceInfo = buildDeviceInfo(pContext);
        // 初始化统计功能
        EventStatistic.getInstance().init(pContext, new EventStatistic.CommonPropertiesProvider() {
            @Override
            public JSONObject getCommonProperties() {
                // The date is computed in the Asia/Shanghai zone, not the device zone. For
                // example, an event at 23:30 UTC falls at 07:30 the next day in UTC+8 and gets the
                // next day's _date.
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                df.setTimeZone(tz);
                String nowAsString = df.format(new Date());
                String dateFormat = "yyyyMMdd HH:mm:ss";
                SimpleDateFormat timeDf = new SimpleDateFormat(dateFormat, Locale.CHINA);
                // The first install time is formatted in the same zone, with seconds, so _fst_time
                // and _date agree on the calendar day.
                long fst_Time = UserAppHelper.getFirstInstallTime();
                timeDf.setTimeZone(tz);
                String fst_Time_str = timeDf.format(new Date(fst_Time));
                String oaid = BaseActivityHelper.getOAID();
                // Null is mapped to "" because org.json put with a null value removes the key;
                // this way _oaid and _gaid are always present in event properties.
                oaid = (oaid == null) ? "" : oaid;
                String gaid = GaidHelper.getInstance(UserAppHelper.curApp()).getGaid();
                gaid = (gaid == null) ? "" : gaid;
                // These cached getters do not null-guard their result, so a null value makes put
                // drop that key from the event.
                String afid = getAppsflyerId();
                String afsource = getAppsflyerMedia();
                String afcampaign = getAppsflyerCamp();
                String afsite = getAppsflyerSetId();

                JSONObject commonProperties = new JSONObject();
                try {
                    // deviceInfo is the fixed part built once in init; the per-call fields are
                    // added on top of it.
                    JsonUtils.mergeJSONObject(deviceInfo, commonProperties);
                    // 额外参数
                    commonProperties.put("_date", nowAsString);
                    commonProperties.put("_oaid", oaid);
                    commonProperties.put("_inst_ver", BaseActivityHelper.getInstallVersion(pContext));
                    commonProperties.put("_fst_time", fst_Time_str);
                    commonProperties.put("_gaid", gaid);
                    commonProperties.put("afid", afid);
                    commonProperties.put("afsource", afsource);
                    commonProperties.put("afcampaign", afcampaign);
                    commonProperties.put("afsite", afsite);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return commonProperties;
            }
        }, new RemoteService() {
            @Override
            public String performRequest(String targetUrl, String encodeData, boolean debugMode, SSLSocketFactory pFactory) throws IOException, JSONException, ServiceUnavailableException {
                logDebug("Current request url is ==" + targetUrl + ",param is ==" + encodeData);
                // Blocks until postRequest returns a body or null. Only string bodies are checked.
                Object response = postRequest(pContext, targetUrl, encodeData);
                if (response != null) {
                    if (response instanceof String) {
                        // The body is read as an integer with 10 as the fallback. 10 is not in the
                        // accepted set, so a non-numeric body is rejected. For example, body "-2"
                        // gives -2 and counts as success, while body "ok" gives 10 and throws.
                        int res_Code = TypeUtil.parseInt(response, 10);
                        // 可接受的请求结果，均视为请求成功
                        switch (res_Code) {
                            case -3:
                            case -2:
                            case -1:
                            case 0:
                                logDebug("Request successful res code is==" + res_Code);
                                // Every accepted code from -3 to 0 is normalised to "{code:0}" for
                                // EventStatistic.
                                return "{code:0}";
                            default:
                                logDebug("request successful， but code is not valid");
                                break;
                        }
                    } else {
                        logDebug("Request successful but res fail");
                    }
                } else {
                    logDebug("Bad Request");
                }
                // Any unaccepted code, non-string body or failed request ends here, signalling the
                // batch as unsent.
                throw new ServiceUnavailableException("Service unavailable");
            }
        });
        // Set before initUserInfo runs, so events can be tracked even though user-info flushes are
        // not yet allowed.
        initialized = true;
        // 初始化用户信息统计
        initUserInfo(pContext);
    }

    /**
     * Called once from init. The channel getters it calls may compute channel info and write it to
     * SharedPreferences as a side effect.
     */
    private static JSONObject buildDeviceInfo(Context context) {
        Map<String, ?> map = SystemInfo.getInstance(context).getDeviceProperties();
        String macAddress = UserAppHelper.getLocalMacAddress(context);
        String androidId = UserAppHelper.getAndroidId();
        String imei = UserAppHelper.getIMEI();
        String imsi = UserAppHelper.getIMSI();
        String cpuSn = UserAppHelper.getCpuId();
        JSONObject deviceInfo = new JSONObject();

        try {
            deviceInfo.put("_dbt_id", UserAppHelper.getUmengAppKey());
            deviceInfo.put("_dev_id", UserAppHelper.getDeviceId(false));
            // _user_id is always sent empty.
            deviceInfo.put("_user_id", "");
            // A missing device property makes map.get return null, and put then omits that key.
            deviceInfo.put("_mfr", map.get("_mfr"));
            deviceInfo.put("_brand", map.get("_brand"));
            deviceInfo.put("_ori_chnl", UserAppHelper.getUmengChannel());
            deviceInfo.put("_chnl", UserAppHelper.getAppChannelStatic());
            deviceInfo.put("_pkg", UserAppHelper.getAppPkgName(context));
            deviceInfo.put("_mac", macAddress);
            deviceInfo.put("_ad_id", getAdzConfigAppId());
            deviceInfo.put("_imei", imei);
            deviceInfo.put("_imsi", imsi);
            deviceInfo.put("_devsn", cpuSn);
            deviceInfo.put("_andr_id", androidId);
            deviceInfo.put("_chnl_flag", getChannelFlag());
            deviceInfo.put("_chnl_country", getChannelCountry());
            deviceInfo.put("_chnl_azb", getChannelAzb());
            deviceInfo.put("_chnl_ab", getChannelAb());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfo;
    }

    /**
     * Adds the per-event fields _day and _app_ver, then merges the caller's JSON when it is not
     * null.
     */
    private static JSONObject buildEventParams(Context pContext, JSONObject customParam) {
        int day = BaseActivityHelper.getLauncherDays(pContext);
        JSONObject eventParams = new JSONObject();
        try {
            // 游戏启动天数
            eventParams.put("_day", day);
            eventParams.put("_app_ver", UserAppHelper.getVersionName(pContext));
            if (customParam != null) {
                JsonUtils.mergeJSONObject(customParam, eventParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventParams;
    }

    /**
     * 设置统计信息上报批次大小
     *
     * @param i_Count 批次大小
     */
    public static void setBatchSize(Integer i_Count) {
        EventStatistic.getInstance().setFlushBulkSize(i_Count);
    }

    /**
     * 设置统计数据上报间隔
     *
     * @param i_Interval 上报间隔
     */
    public static void setUploadInterval(Integer i_Interval) {
        EventStatistic.getInstance().setFlushInterval(i_Interval);
    }

    /**
     * 记录用户某一事件， 带事件ID
     *
     * @param eventId 事件Id
     */
    public static void trackEvent(String eventId) {
        // Events tracked before init are logged and discarded.
        if (!initialized) {
            logDebug("统计SDK未初始化，丢弃传入事件" + eventId);
            StatisticLog.log(TAG, "");
            return;
        }
        // Uses the current application Context, not an Activity, so a caller needs no Context.
        JSONObject eventParams = buildEventParams(UserAppHelper.curApp(), null);
        EventStatistic.getInstance().track(eventId, eventParams);
    }

    /**
     * 记录用户某一事件， 带事件ID 和 key-value数据对
     *
     * @param eventId 事件Id
     * @param json    附加的json
     */
    public static void trackEventWithJson(String eventId, String json) {
        if (!initialized) {
            logDebug("统计SDK未初始化，丢弃传入事件" + eventId);
            StatisticLog.log(TAG, "");
            return;
        }
        try {
            // Malformed JSON drops the whole event after logging, rather than sending it without
            // its custom fields.
            JSONObject customParam = new JSONObject(json);
            JSONObject eventParams = buildEventParams(UserAppHelper.curApp(), customParam);
            EventStatistic.getInstance().track(eventId, eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
            logDebug("Json Format Error!");
        }
    }

    /**
     * Runs synchronously: the request is queued on the shared Volley queue and the calling thread
     * waits on the future until Volley delivers a body or an error.
     */
    private static Object postRequest(Context pContext, String targetUrl, final String encodeData) {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, targetUrl, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so encoding and signing
                // happen then, not when the request is created.
                return buildParams(encodeData);
            }
        };
        // Initial timeout is 5000 ms, with 3 retries and backoff multiplier 10. Volley grows the
        // timeout by timeout×10 on each retry, giving 5000, then 55000, then 605000, then 6655000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 10.0F));
        VolleySingleton.getInstance(pContext).addToRequestQueue(request);
        try {
            // Any failure, including a Volley error or an interrupt, is printed and turned into a
            // null return, which performRequest treats as a bad request.
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Map<String, String> buildParams(final String encodeData) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("apiVer", API_VERSION);
        map.put("ENCODE_DATA", EncodeUtil.encode(encodeData));
        try {
            // If signing throws, the request is still sent, just without the "sign" field.
            map.put("sign", EncodeUtil.sign(encodeData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private static void logDebug(String msg) {
        LogUtil.log(TAG, msg);
    }

    static void logUserInfo(String msg) {
        LogUtil.log(TAG + "【User Info】", msg);
    }

    /**
     * Registers four callbacks with UserInfoStatistic: base info, user info, the upload condition
     * and the transport. statisticsReady is set only after registration.
     */
    static void initUserInfo(Context context) {

        UserInfoStatistic.getInstance().setEnabled(true);
        UserInfoStatistic.getInstance().init(context, new UserInfoStatistic.BaseInfoProvider() {
            @Override
            public JSONObject getBaseInfo() {
                JSONObject baseInfo = new JSONObject();
                try {
                    baseInfo.put("_dev_id", UserAppHelper.getDeviceId(false));
                    baseInfo.put("_dbt_id", UserAppHelper.getUmengAppKey());
                    baseInfo.put("apiver", USER_INFO_API_VERSION);
                    // triggerType is read and immediately reset, so the next payload reports 0
                    // unless something sets it again.
                    baseInfo.put("_trigger_type", triggerType);
                    resetTriggerType();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return baseInfo;
            }
        }, new UserInfoStatistic.UserInfoProvider() {
            @Override
            public JSONObject getUserInfo() {
                JSONObject userInfo = new JSONObject();
                // nullIfEmpty turns "" into null, and put with null removes the key. Empty values
                // are therefore left out of user info, whereas event properties send "".
                String mac_str = nullIfEmpty(UserAppHelper.getLocalMacAddress(context));
                String imei_str = nullIfEmpty(UserAppHelper.getIMEI());
                String imsi_str = nullIfEmpty(UserAppHelper.getIMSI());
                String afid_str = nullIfEmpty(UserAppHelper.getAppsflyerId());
                String afmedia_str = nullIfEmpty(UserAppHelper.getAppsflyerMedia());
                String afcamp_str = nullIfEmpty(UserAppHelper.getAppsflyerCamp());
                String afsite_id_str = nullIfEmpty(getAppsflyerSetId());
                String gaid_str = nullIfEmpty(GaidHelper.getInstance(UserAppHelper.curApp()).getGaid());
                String chnl_flag = nullIfEmpty(getChannelFlag());
                String chnl_country = nullIfEmpty(getChannelCountry());
                String chnl_azb = nullIfEmpty(getChannelAzb());
                String chnl_ab = nullIfEmpty(getChannelAb());

                String oaid = nullIfEmpty(BaseActivityHelper.getOAID());

                // Uses a dashed date format, unlike the event properties, in the same
                // Asia/Shanghai zone.
                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                String dateFormat = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat timeDf = new SimpleDateFormat(dateFormat, Locale.CHINA);
                long fst_Time = UserAppHelper.getFirstInstallTime();
                timeDf.setTimeZone(tz);
                String fst_Time_str = timeDf.format(new Date(fst_Time));

                // Device properties are fetched again for each payload rather than taken from the
                // deviceInfo built at init.
                Map<String, ?> map = SystemInfo.getInstance(context).getDeviceProperties();
                try {
                    userInfo.put("_pkg", UserAppHelper.getAppPkgName(context));
                    userInfo.put("_app_version", UserAppHelper.getVersionName(context));
                    userInfo.put("_chnl", UserAppHelper.getAppChannelStatic());
                    userInfo.put("_manufacturer", map.get("_mfr"));
                    userInfo.put("_brand", map.get("_brand"));
                    userInfo.put("afid", afid_str);
                    userInfo.put("afsource", afmedia_str);
                    userInfo.put("afcampaign", afcamp_str);
                    userInfo.put("afsite", afsite_id_str);
                    userInfo.put("lang", UserAppHelper.getOsLanguage(context));
                    userInfo.put("zone", UserAppHelper.getOsTimeZone(context));
                    userInfo.put("_ad_id", getAdzConfigAppId());
                    userInfo.put("_andr_id", UserAppHelper.getAndroidId());
                    userInfo.put("_dev_model", map.get("_dev_model"));
                    userInfo.put("_imei", imei_str);
                    userInfo.put("_imsi", imsi_str);
                    userInfo.put("_inst_time", fst_Time_str);
                    userInfo.put("_inst_ver", BaseActivityHelper.getInstallVersion(context));
                    userInfo.put("_mac", mac_str);
                    userInfo.put("_ori_chnl", UserAppHelper.getUmengChannel());
                    userInfo.put("_os_type", 1);
                    userInfo.put("_dev_type", 1);
                    userInfo.put("_os_version", map.get("_os_ver"));
                    userInfo.put("_region", UserAppHelper.getOsCountryCode(context));
                    userInfo.put("_gaid", gaid_str);
                    userInfo.put("_chnl_flag", chnl_flag);
                    userInfo.put("_chnl_country", chnl_country);
                    userInfo.put("_chnl_azb", chnl_azb);
                    userInfo.put("_chnl_ab", chnl_ab);
                    userInfo.put("_oaid", oaid);

                    // The null check is needed because clearExtraInfo sets the field to null. The
                    // extra fields are merged once and then cleared, so they reach only this one
                    // payload.
                    if (extraUserInfo != null && extraUserInfo.length() > 0) {
                        JsonUtils.mergeJSONObject(extraUserInfo, userInfo);
                        clearExtraInfo();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userInfo;
            }
        }, new UserInfoStatistic.UploadCondition() {
            @Override
            public boolean shouldUpload() {
                // isVersionChanged also sets triggerType to 1 or 5 as a side effect, which the
                // following getBaseInfo call reports.
                return isVersionChanged(context);
            }

            @Override
            public void onUploaded() {
                // Storing the current version name makes shouldUpload return false until the
                // version name changes again.
                updateSavedVersion(context);
            }
        }, new RemoteService() {
            @Override
            public String performRequest(String targetUrl, String encodeData, boolean debugMode, SSLSocketFactory pFactory) throws IOException,
                    JSONException, ServiceUnavailableException {
                logUserInfo("Current request url is ==" + targetUrl + ",param is ==" + encodeData);
                // Unlike the event transport, this one expects a JSON body with a "code" string
                // field. A missing field makes getString throw JSONException out of this method.
                Object response = postUserInfoRequest(context, targetUrl, encodeData);
                if (response != null) {
                    if (response instanceof String) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject((String) response);
                        } catch (JSONException e) {
                            logUserInfo("request successful， but response is not valid date format.");
                            throw new ServiceUnavailableException("Service unavailable");
                        }

                        String code = jsonObject.getString("code");
                        // 可接受的请求结果，均视为请求成功
                        switch (code) {
                            // Only codes "0000", "3001", "3009" and "9999" count as success and
                            // are normalised to "{code:0}". Everything else falls through to the
                            // exception below.
                            case "0000":
                            case "3001":
                            case "3009":
                            case "9999":
                                logUserInfo("Request successful res code is==" + code);
                                return "{code:0}";
                            default:
                                logUserInfo("request successful， but code is not valid");
                                break;
                        }
                    } else {
                        logUserInfo("Request successful but res fail");
                    }
                } else {
                    logUserInfo("Bad Request");
                }
                throw new ServiceUnavailableException("Service unavailable");
            }
        });

        statisticsReady = true;
    }

    /**
     * Treats null and "" alike so both are removed from the user-info JSON.
     */
    private static String nullIfEmpty(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        return str;
    }

    private static void saveVersion(Context context, String version) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(REQUEST_VERSION_KEY, version).apply();
    }

    private static String loadSavedVersion(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getString(REQUEST_VERSION_KEY, null);
    }

    /**
     * Returns true with triggerType 1 when no version was saved yet, and true with triggerType 5
     * when the saved name differs. For example, saved "1.2.0" with current "1.3.0" gives 5. A null
     * current name with a saved one also counts as changed.
     */
    private static boolean isVersionChanged(Context context) {
        String saved_version = loadSavedVersion(context);
        String cur_version = UserAppHelper.getVersionName(context);
        if (saved_version == null) {
            triggerType = 1;
            return true;
        } else {
            if (!saved_version.equals(cur_version)) {
                triggerType = 5;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Writes only when the stored name is missing or different, avoiding a preferences write on
     * every upload.
     */
    private static void updateSavedVersion(Context context) {
        String saved_version = loadSavedVersion(context);
        String cur_version = UserAppHelper.getVersionName(context);
        if (saved_version == null) {
            saveVersion(context, cur_version);
        } else {
            if (!saved_version.equals(cur_version)) {
                saveVersion(context, cur_version);
            }
        }
    }

    private static void resetTriggerType() {
        triggerType = 0;
    }

    private static void clearExtraInfo() {
        extraUserInfo = null;
    }

    /**
     * The same blocking Volley POST as postRequest, with the same retry policy, but its form
     * fields come from buildUserInfoParams.
     */
    private static Object postUserInfoRequest(Context pContext, String targetUrl,
                                              final String encodeData) {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, targetUrl, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return buildUserInfoParams(encodeData);
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 10.0F));
        VolleySingleton.getInstance(pContext).addToRequestQueue(request);
        try {
            return future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends only ENCODE_DATA and sign, with no "apiVer" field; the version travels inside the JSON
     * as "apiver".
     */
    private static Map<String, String> buildUserInfoParams(final String encodeData) {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("ENCODE_DATA", EncodeUtil.encode(encodeData));
        try {
            map.put("sign", EncodeUtil.sign(encodeData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * These setters pass straight through to UserInfoStatistic; invalid JSON in the JSON variants
     * is logged and ignored.
     */
    public static void setUserInfo(String key, String value) {
        UserInfoStatistic.getInstance().putUserInfo(key, value);
    }

    public static void setUserInfoJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserInfoStatistic.getInstance().putUserInfoJson(jsonObject);
        } catch (JSONException e) {
            logUserInfo("Set User Info Json Parse fail. ");
        }
    }

    public static void unsetUserInfoKey(String key) {
        UserInfoStatistic.getInstance().removeUserInfo(key);
    }

    public static void unsetUserInfoJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserInfoStatistic.getInstance().removeUserInfoJson(jsonObject);
        } catch (JSONException e) {
            logUserInfo("UnSet User Info Json Parse fail. ");
        }
    }

    public static void clearUserInfo() {
        UserInfoStatistic.getInstance().clearUserInfo();
    }

    public static void setUserInfoUploadEnabled(boolean upload) {
        UserInfoStatistic.getInstance().setUploadEnabled(upload);
    }

    /**
     * Sets the trigger type that the next getBaseInfo call reports and resets, then asks
     * UserInfoStatistic to flush.
     */
    public static void flushCurrentUserInfo(int type) {
        if (!statisticsReady) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        triggerType = type;
        UserInfoStatistic.getInstance().flush();
    }

    /**
     * This method does not check statisticsReady. On a parse failure nothing is flushed, and
     * triggerType and extraUserInfo are both reset so a stale value cannot leak into a later
     * payload.
     */
    public static void flushUserInfoWithExtra(int type, String extra) {
        triggerType = type;
        try {
            extraUserInfo = new JSONObject(extra);
            UserInfoStatistic.getInstance().flush();
        } catch (JSONException e) {
            resetTriggerType();
            clearExtraInfo();
            e.printStackTrace();
        }
    }

    public static void flushUserInfoJson(String userInfo) {
        if (!statisticsReady) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        // Trigger type 0 is used, with the given JSON merged as the one-off extra fields.
        flushUserInfoWithExtra(0, userInfo);
    }

    /**
     * Flushes with whatever triggerType is current and without checking statisticsReady.
     */
    public static void flushUserInfoNow() {
        UserInfoStatistic.getInstance().flush();
    }

    /**
     * Flushes user info only when a key's value differs from the one stored under
     * "ND_INFO_FETCHED_" plus the key. For example, a first call with ("x", "a") flushes and
     * stores "a", a repeat with "a" returns early, and a later "b" flushes again. An empty value
     * is stored as "" and never matches, so it flushes on every call.
     */
    public static void checkAndReportOnChange(String key, String value) {
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }
        String storeKey = "ND_INFO_FETCHED_" + key;
        String storedValue = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), storeKey, null);
        if (!TextUtils.isEmpty(storedValue) && storedValue.equals(value))
            return;
        LogUtil.logMessage("满足" + key + "上报条件，即将开始上报");
        // The flush is requested before the new value is stored.
        StatisticHelper.flushUserInfoNow();
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), storeKey, value);
    }

    /**
     * Cached only once a non-null value has been returned; a null result is fetched again on each
     * call.
     */
    private static String getAdzConfigAppId() {
        if (adzConfigAppId == null) {
            adzConfigAppId = BaseActivityHelper.getAdzConfigAppId();
        }
        return adzConfigAppId;
    }

    /**
     * The first value obtained from ChannelInfo is persisted under "ND_CHNL_FLAG", and later
     * launches reuse the saved value instead of asking ChannelInfo again. getChannelCountry
     * follows the same pattern.
     */
    private static String getChannelFlag() {
        if (channelFlag == null) {
            String savedFlag = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "ND_CHNL_FLAG", null);
            if (savedFlag == null) {
                savedFlag = ChannelInfo.getInstance().getChannelFlag();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "ND_CHNL_FLAG", savedFlag);
            }
            channelFlag = savedFlag;
        }
        return channelFlag;
    }

    private static String getChannelCountry() {
        if (channelCountry == null) {
            String savedCountry = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "ND_CHNL_COUNTRY", null);
            if (savedCountry == null) {
                savedCountry = ChannelInfo.getInstance().getChannelCountry();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "ND_CHNL_COUNTRY", savedCountry);
            }
            channelCountry = savedCountry;
        }
        return channelCountry;
    }

    private static String getChannelAzb() {
        if (channelAzb == null) {
            // -9999 is the default passed to getInt and serves as the "never stored" marker. On a
            // miss, initChannelInfo computes and stores both channelAzb and channelAb in one go.
            int defValue = -9999;
            int savedAzb = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "ND_CHNL_AZB", defValue);
            if (defValue == savedAzb) {
                initChannelInfo();
            } else {
                channelAzb = savedAzb+"";
            }
        }
        return channelAzb;
    }

    private static String getChannelAb() {
        if (channelAb == null) {
            int defValue = -9999;
            int savedAb = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "ND_CHNL_AB", defValue);
            if (defValue == savedAb) {
                initChannelInfo();
            } else {
                channelAb = savedAb+"";
            }
        }
        return channelAb;
    }

    /**
     * If bkFlag reads -1, ChannelInfo is reloaded and both values are read again. azb equals cr
     * unless cr is 0 or -1, in which case it is 9 when bkFlag is 1 and 0 otherwise. For example,
     * cr 0 with bkFlag 1 gives azb 9 and ab "0", while cr 3 gives azb 3 and ab 3.
     */
    private static void initChannelInfo() {
        int cr = ChannelInfo.getInstance().getAbValue();
        int bkFlag = ChannelInfo.getInstance().getBkFlag();

        if (bkFlag == -1) {
            // 渠道信息无效时重新解析后再读取
            ChannelInfo.getInstance().reload();
            cr = ChannelInfo.getInstance().getAbValue();
            bkFlag = ChannelInfo.getInstance().getBkFlag();
        }
        int azb;
        if (cr == 0 || cr == -1) {
            if (bkFlag == 1) {
                azb = 9;
            } else {
                azb = 0;
            }
        } else {
            azb = cr;
        }

        channelAzb = azb + "";
        channelAb = cr + "";
        // Both results are persisted, so later launches read them from preferences and skip
        // ChannelInfo.
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "ND_CHNL_AZB", azb);
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "ND_CHNL_AB", cr);
    }

    /**
     * Uses TextUtils.isEmpty, so an empty cached value is fetched again on every call until a
     * non-empty value arrives. The three getters below follow the same pattern.
     */
    private static String getAppsflyerId() {
        if (TextUtils.isEmpty(appsflyerId)) {
            appsflyerId = UserAppHelper.getAppsflyerId();
        }
        return appsflyerId;
    }

    private static String getAppsflyerCamp() {
        if (TextUtils.isEmpty(appsflyerCamp)) {
            appsflyerCamp = UserAppHelper.getAppsflyerCamp();
        }
        return appsflyerCamp;
    }

    private static String getAppsflyerSetId() {
        if (TextUtils.isEmpty(appsflyerSetId)) {
            appsflyerSetId = UserAppHelper.getAppsflyerSetid();
        }
        return appsflyerSetId;
    }

    private static String getAppsflyerMedia() {
        if (TextUtils.isEmpty(appsflyerMedia)) {
            appsflyerMedia = UserAppHelper.getAppsflyerMedia();
        }
        return appsflyerMedia;
    }
}

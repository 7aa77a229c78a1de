/*
 * Stand-in for the SDK's user-info pipeline. The payload is the base info, the provider's user
 * info and the custom user info in one JSON object, sent through the RemoteService on a worker
 * thread: at init when the UploadCondition asks for it, and on every flush(). onUploaded()
 * follows a successful send only; nothing is sent while disabled or while uploads are off.
 */
package com.pdragon.common.newstatistic;

import android.content.Context;

import com.pdragon.common.ConfigHelper;
import com.pdragon.common.newstatistic.utils.JsonUtils;
import com.pdragon.common.newstatistic.utils.RemoteService;
import com.pdragon.common.newstatistic.utils.StatisticLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserInfoStatistic {
    private static final String TAG = "UserInfoStatistic";
    private static final UserInfoStatistic INSTANCE = new UserInfoStatistic();

    public interface BaseInfoProvider {
        JSONObject getBaseInfo();
    }

    public interface UserInfoProvider {
        JSONObject getUserInfo();
    }

    public interface UploadCondition {
        boolean shouldUpload();

        void onUploaded();
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final JSONObject customInfo = new JSONObject();
    private BaseInfoProvider baseInfoProvider;
    private UserInfoProvider userInfoProvider;
    private UploadCondition uploadCondition;
    private RemoteService remoteService;
    private String url;
    private boolean enabled;
    private boolean uploadEnabled = true;

    public static UserInfoStatistic getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public void init(Context context, BaseInfoProvider baseInfo, UserInfoProvider userInfo,
                     UploadCondition condition, RemoteService service) {
        baseInfoProvider = baseInfo;
        userInfoProvider = userInfo;
        uploadCondition = condition;
        remoteService = service;
        url = ConfigHelper.getString("STATS_SERVER", "") + "/userinfo";
        if (enabled && uploadEnabled && condition.shouldUpload()) {
            worker.execute(this::upload);
        }
    }

    public void putUserInfo(String key, String value) {
        synchronized (customInfo) {
            try {
                customInfo.put(key, value);
            } catch (JSONException e) {
                StatisticLog.log(TAG, "bad key " + key);
            }
        }
    }

    public void putUserInfoJson(JSONObject json) {
        synchronized (customInfo) {
            try {
                JsonUtils.mergeJSONObject(json, customInfo);
            } catch (JSONException e) {
                StatisticLog.log(TAG, "bad user info " + json);
            }
        }
    }

    public void removeUserInfo(String key) {
        synchronized (customInfo) {
            customInfo.remove(key);
        }
    }

    public void removeUserInfoJson(JSONObject json) {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            removeUserInfo(keys.next());
        }
    }

    public void clearUserInfo() {
        synchronized (customInfo) {
            for (Iterator<String> keys = customInfo.keys(); keys.hasNext(); ) {
                keys.next();
                keys.remove();
            }
        }
    }

    public void flush() {
        if (remoteService != null) {
            worker.execute(this::upload);
        }
    }

    private void upload() {
        if (!enabled || !uploadEnabled) {
            return;
        }
        try {
            JSONObject payload = baseInfoProvider.getBaseInfo();
            JsonUtils.mergeJSONObject(userInfoProvider.getUserInfo(), payload);
            synchronized (customInfo) {
                JsonUtils.mergeJSONObject(customInfo, payload);
            }
            remoteService.performRequest(url, payload.toString(), false, null);
            uploadCondition.onUploaded();
        } catch (Exception e) {
            StatisticLog.log(TAG, "upload failed: " + e);
        }
    }
}

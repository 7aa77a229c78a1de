/*
 * Stand-in for the SDK's transport interface of the statistics pipelines; the app implements it.
 */
package com.pdragon.common.newstatistic.utils;

import org.json.JSONException;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

public interface RemoteService {

    String performRequest(String url, String data, boolean debugMode, SSLSocketFactory sslSocketFactory)
            throws IOException, JSONException, ServiceUnavailableException;

    class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException(String message) {
            super(message);
        }
    }
}

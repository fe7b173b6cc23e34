/*
 * A lazily created singleton that sends one signed POST per usage record. It takes the common
 * request parameters from AppUtil, adds the record's fields and signs the map with SignatureGen.
 * It then queues the request on HttpManager with a StatisticsListener that holds this instance.
 */
package com.selnerex.util;

import com.selnerex.common.http.HttpManager;
import com.selnerex.common.http.HttpMsg;

import java.util.HashMap;

/**
 * Sends usage records (for example "log_wifi" after a connection) to the server; the answer is
 * only logged.
 */
public class StatisticsUtil {// {{{

    private static StatisticsUtil instance;

    private StatisticsUtil() {// {{{
    }// }}}

    public static synchronized StatisticsUtil getInstance() {// {{{
        // The synchronized method keeps two threads from creating two instances.
        if (instance == null) {
            instance = new StatisticsUtil();
        }
        return instance;
    }// }}}

    /**
     * Posts the signed record: type, channel, env (AppEnvUtils.getEnvironment) and merchantId, with
     * the common parameters.
     */
    public void sendRecord(String type, String channel, String env, String merchantId) {// {{{
        HashMap<String, String> params = AppUtil.buildRequestParams();
        params.put("type", type);
        params.put("channel", channel);
        params.put("env", env);
        // A null merchantId is still put in the map. Both SignatureGen methods skip null values,
        // so it is neither signed nor sent.
        params.put("merchantId", merchantId);
        // Signed after every field is in and before "sig" is added, which matches signParams
        // leaving "sig" out.
        params.put("sig", SignatureGen.signParams(params));

        HttpMsg msg = new HttpMsg(ServiceConfigManager.getInstance().getStatisticsUrl());
        msg.setMethod(HttpMsg.Method.POST);
        msg.setBody(SignatureGen.buildQueryString(params));
        msg.setListener(new StatisticsListener(this));
        // enqueue returns without waiting; the answer goes to StatisticsListener.
        HttpManager.getInstance().enqueue(msg);
    }// }}}
} // StatisticsUtil }}}

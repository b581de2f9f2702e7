/*
 * Holds four settings for the news tool's web service. The values either come from a named child
 * object of a JSON object or are passed straight to a constructor.
 */
package com.brimemex.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This will contain WebService item of TabItemObjectContainer
 * <ul>
 * webservices
 * <li>soapActionGetNewsStatus [String]</li>
 * <li>getNewsMethodName [String]</li>
 * <li>newsToolServerJsonUrl [String]</li>
 * <li>newsToolServerXmlUrl [String]</li>
 * </ul>
 */

class WebserviceItem {
    private String status;
    private String method;
    private String jsonFilePath;
    private String xmlFilePath;

    /**
     * Leaves all four fields null.
     */
    WebserviceItem() {

    }

    public WebserviceItem(String status, String method, String jsonFilePath,
                          String xmlFilePath) {
        this.status = status;
        this.method = method;
        this.jsonFilePath = jsonFilePath;
        this.xmlFilePath = xmlFilePath;
    }

    /**
     * If the object, the key or the child object is missing, all fields stay null. Keys are read
     * in order with getString, so the first missing one stops reading: fields before it keep their
     * values and later ones stay null. For example, with no getNewsMethodName only status is set.
     */
    WebserviceItem(JSONObject obj, String key) {
        JSONObject webservice = null;
        if (obj != null && key != null) {
            webservice = obj.optJSONObject(key);
        }

        if (webservice != null) {
            try {
                status = webservice
                        .getString("soapActionGetNewsStatus");
                method = webservice
                        .getString("getNewsMethodName");
                jsonFilePath = webservice
                        .getString("newsToolServerJsonUrl");
                xmlFilePath = webservice
                        .getString("newsToolServerXmlUrl");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    public String getStatus() {
        return status;
    }

    public String getMethod() {
        return method;
    }

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    public String getXmlFilePath() {
        return xmlFilePath;
    }
}

/*
 * Starts the background requests for the Stiko FAQ, factual-information and guidebook data. The
 * three list methods pass a URL and a separate query string to WebserviceConsumerService. The two
 * PDF methods put the query into the URL and hand FileDownloaderService a target file path that
 * Constants derives from the same id. Every request asks for German content, and results reach the
 * caller only through the given ResultReceiver, since nothing is returned.
 */
package com.brimemex.stiko.webservices;

import android.app.Activity;
import android.os.ResultReceiver;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.network.FileDownloaderService;
import com.brimemex.utils.network.WebserviceConsumerService;

public class StikoWebserviceManager {

    /** The service host; the system property brimemex.server replaces it (e.g. the local stand-in server). */
    private static final String HOST = System.getProperty("brimemex.server", "https://tools.rki.de");

    public static void fetchFAQList(Activity context, ResultReceiver receiver) {
        String url = HOST + "/StikoService/StikoAppService.svc/REST/GetFAQSubjectArea";
        String params = "language=DE&includeContent=true";
        WebserviceConsumerService.startRESTAction(context, receiver, url, params);
    }

    public static void fetchFachInfoList(String listType, Activity context, ResultReceiver receiver) {
        String url = HOST + "/StikoService/StikoAppService.svc/REST/GetFactualInformation";
        // listType is appended as given, so it must already be a valid query value.
        String params = "language=DE&list=" + listType;
        WebserviceConsumerService.startRESTAction(context, receiver, url, params);
    }

    public static void fetchRatgeberList(Activity context, ResultReceiver receiver) {
        String url = HOST + "/StikoService/StikoAppService.svc/REST/GetGuidebook";
        String params = "language=DE";
        WebserviceConsumerService.startRESTAction(context, receiver, url, params);
    }

    public static void fetchFachInfoPdfFile(Activity context, ResultReceiver receiver, String fachInfoId) {
        String url = HOST + "/StikoService/StikoAppService.svc/REST/GetFactualInformationData?language=DE&factualInformation="
                + fachInfoId;
        // The same id picks both the requested document and the local path it is saved to.
        String fileName = Constants.getFachInfoPDFFilePath(fachInfoId);
        FileDownloaderService.startAction(context, url, fileName, receiver);
    }

    public static void fetchRatgeberPdfFile(Activity context, ResultReceiver receiver, String guidebookId) {
        String url = HOST + "/StikoService/StikoAppService.svc/REST/GetGuidebookData?language=DE&guidebook="
                + guidebookId;
        String fileName = Constants.getRatgeberPDFFilePath(guidebookId);
        FileDownloaderService.startAction(context, url, fileName, receiver);
    }
}

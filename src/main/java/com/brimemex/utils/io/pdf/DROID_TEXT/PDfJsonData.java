/*
 * Parses the report JSON into header strings and, for each medication section, a title, a
 * column-name list and a list of DrugItem rows, which PDFGenerator reads back through the getters.
 * All parsing happens in the constructor; when no JSON text is passed, it reads AFTreatment.json
 * from the app assets instead. The strokePreventionTherapy, rhythmTherapy and rateControl objects
 * are read with getJSONObject, so a missing one throws and stops parsing, leaving later fields at
 * their defaults, while otherMedications is optional. prepareDataList and getColomnsList turn JSON
 * arrays into lists and never return null.
 */
package com.brimemex.utils.io.pdf.DROID_TEXT;

import android.app.Activity;
import android.util.Log;

import com.brimemex.appbehavior.Behavior;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This {@link PDfJsonData} class holds the report data parsed from the JSON
 * and exposes it through getters and setters.
 * 
 *
 */
class PDfJsonData extends Behavior {
	/**
	 * JSON keys read by the constructor and its helpers.
	 */
	private static final String REPORT_HEADER = "reportHeader";
	private static final String REPORT_SUB_HEADER = "reportSubHeader";
	private static final String COMMENT_HEADER = "commentHeader";
	private static final String COMMENT = "comments";
	private static final String STROKE_PREVENTION_THERAPY = "strokePreventionTherapy";
	/**
	 * Display labels for the sections; the parser itself takes each section title from the JSON.
	 */
	public static final String TBL_STROKE_PREVENTION_THERAPY = "Stroke Prevention Therapy";
	private static final String RHYTHM_THERAPY = "rhythmTherapy";
	public static final String TBL_RHYTHM_THERAPY = "Rhythm Therapy";
	private static final String RATE_CONTROL = "rateControl";
	public static final String TBL_RATE_CONTROL = "Rate Control";
	private static final String OTHER_MEDICATIONS = "otherMedications";
	public static final String AF_Treatment_Manager_Summary = "AF Treatment Manager Summary:";
	public static final String TBL_OTHER_MEDICATIONS = "Other Medications";
	private static final String TITLE = "title";
	private static final String MEDICATIONS_COLOMNS_NAME = "medications_column_names";
	private static final String MEDICATIONS = "medications";
	private static final String NAME = "name";
	private static final String DOSE = "dose";
	private static final String WHEN = "when";
	private static final String SINCE = "since";
	/**
	 * Column keys, equal to the per-drug JSON keys.
	 */
	public static final String COL_NAME = "name";
	public static final String COL_DOSE = "dose";
	public static final String COL_WHEN = "when";
	public static final String COL_SINCE = "since";

	private String reportHeader;
	private String comment;
	private String commentHeader;
	private String reportSubHeader;
	private String strokePreventionTherapyDrugsTitle;
	/**
	 * The three required sections start as empty lists, so readers see empty lists rather than
	 * null ones if parsing stops early.
	 */
	private ArrayList<String> strokePreventionTherapyDrugsColomnsList = new ArrayList<String>();
	private ArrayList<DrugItem> strokePreventionTherapyDrugsList = new ArrayList<DrugItem>();
	private ArrayList<DrugItem> rhythmTherapyDrugsList = new ArrayList<DrugItem>();
	private String rhythmTherapyDrugsTitle;
	private ArrayList<String> rhythmTherapyDrugsColomnsList = new ArrayList<String>();
	private String rateControlDrugsTitle;
	private ArrayList<String> rateControlDrugsColomnslist = new ArrayList<String>();
	private ArrayList<DrugItem> rateControlDrugsList = new ArrayList<DrugItem>();
	private String otherMedicationsDrugsTitle;
	/**
	 * The otherMedications fields stay null unless that object is present and parsed; PDFGenerator
	 * checks the drug list for null before drawing its table.
	 */
	private ArrayList<String> otherMedicationsDrugsColomnsList;
	private ArrayList<DrugItem> otherMedicationsDrugsList;

	public PDfJsonData(Activity activity, String jsonObject) {

		try {
			// Both a null and an empty string trigger the asset fallback.
			if (jsonObject == null || jsonObject.length() < 1) {
				jsonObject = loadJSONFromAsset("AFTreatment.json", activity);
			}
			// Malformed text throws JSONException here, so every field keeps its default.
			JSONObject objJson = new JSONObject(jsonObject);
			// optString yields an empty string for a missing key, so these four fields are never
			// null once this line runs.
			this.commentHeader = objJson.optString(COMMENT_HEADER);
			this.comment = objJson.optString(COMMENT);
			this.reportHeader = objJson.optString(REPORT_HEADER);
			this.reportSubHeader = objJson.optString(REPORT_SUB_HEADER);

			// strokePreventionTherapy

			JSONObject objMedication = objJson
					.getJSONObject(STROKE_PREVENTION_THERAPY);
			// getJSONObject above throws when the section is missing; the catch below then skips
			// all remaining sections.
			strokePreventionTherapyDrugsTitle = objMedication
					.optString(TITLE);
			// Column headings come from medications_column_names, and their order is the order in
			// which PDFGenerator draws the header cells.
			strokePreventionTherapyDrugsColomnsList = getColomnsList(objMedication);

			strokePreventionTherapyDrugsList = prepareDataList(objMedication
					.optJSONArray(MEDICATIONS));

			// rhythmTherapy
			objMedication = objJson.getJSONObject(RHYTHM_THERAPY);
			rhythmTherapyDrugsTitle = objMedication.optString(TITLE);
			rhythmTherapyDrugsColomnsList = getColomnsList(objMedication);
			rhythmTherapyDrugsList = prepareDataList(objMedication
					.optJSONArray(MEDICATIONS));

			// rateControl
			objMedication = objJson.getJSONObject(RATE_CONTROL);

			rateControlDrugsTitle = objMedication.optString(TITLE);
			rateControlDrugsColomnslist = getColomnsList(objMedication);
			rateControlDrugsList = prepareDataList(objMedication
					.optJSONArray(MEDICATIONS));

			// otherMedications (optional)
			objMedication = objJson.optJSONObject(OTHER_MEDICATIONS);
			// optJSONObject returns null instead of throwing, so a report without otherMedications
			// still parses fully.
			if (objMedication != null) {
				otherMedicationsDrugsTitle = objMedication.optString(TITLE);
				otherMedicationsDrugsColomnsList = getColomnsList(objMedication);
				otherMedicationsDrugsList = prepareDataList(objMedication
						.optJSONArray(MEDICATIONS));
			}

		} catch (JSONException e) {
			// Failures are only printed; the object is still created with whatever was parsed
			// before the error.
			e.printStackTrace();
		}
	}

	/**
	 * Builds one DrugItem per array entry; a null or empty array gives an empty list, and a
	 * non-object entry is printed and skipped without stopping the loop. Missing name, dose, when
	 * or since keys become empty strings through optString, e.g. [{"name":"A"},5] yields one item
	 * A with three empty fields.
	 */
	private ArrayList<DrugItem> prepareDataList(JSONArray jsonArray) {
		ArrayList<DrugItem> list = new ArrayList<DrugItem>();

		if (jsonArray != null && jsonArray.length() > 0) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					DrugItem drugItem = new DrugItem(obj.optString(NAME),
							obj.optString(DOSE), obj.optString(WHEN),
							obj.optString(SINCE));
					list.add(drugItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Copies each entry of medications_column_names as text, so a number such as 3 becomes "3"; a
	 * missing array is printed and yields an empty list.
	 */
	private ArrayList<String> getColomnsList(JSONObject jsonObject) {
		ArrayList<String> colomnsList = new ArrayList<String>();
		JSONArray jsonArray;
		try {
			jsonArray = jsonObject.getJSONArray(MEDICATIONS_COLOMNS_NAME);
			int size = jsonArray.length();
			for (int j = 0; j < size; j++) {
				colomnsList.add(jsonArray.get(j).toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return colomnsList;
	}

	/**
	 * Reads the whole asset into a buffer sized by available() with a single read, then decodes it
	 * as UTF-8; an IOException returns null.
	 */
	private String loadJSONFromAsset(String fileName, Activity activity) {
		String json = null;
		try {

			InputStream is = activity.getAssets().open(fileName);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {

			ex.printStackTrace();
			return null;
		}
		// Logs the full JSON text at debug level on success.
		Log.d("json", json);
		return json;

	}

	/**
	 * Getters return the stored list itself, so changes a caller makes to it are seen by this
	 * object.
	 */
	public ArrayList<DrugItem> getStrokePreventionTherapyDrugsList() {
		return strokePreventionTherapyDrugsList;
	}

	public void setStrokePreventionTherapyDrugsList(
			ArrayList<DrugItem> strokePreventionTherapyDrugsList) {
		this.strokePreventionTherapyDrugsList = strokePreventionTherapyDrugsList;
	}

	public ArrayList<DrugItem> getRateControlDrugsList() {
		return rateControlDrugsList;
	}

	public void setRateControlDrugsList(
			ArrayList<DrugItem> rateControlDrugsList) {
		this.rateControlDrugsList = rateControlDrugsList;
	}

	public ArrayList<DrugItem> getRhythmTherapyDrugsList() {
		return rhythmTherapyDrugsList;
	}

	public void setRhythmTherapyDrugsList(
			ArrayList<DrugItem> rhythmTherapyDrugsList) {
		this.rhythmTherapyDrugsList = rhythmTherapyDrugsList;
	}

	public String getReportHeader() {
		return reportHeader;
	}

	public void setReportHeader(String reportHeader) {
		this.reportHeader = reportHeader;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentHeader() {
		return commentHeader;
	}

	public void setCommentHeader(String commentHeader) {
		this.commentHeader = commentHeader;
	}

	public String getRhythmTherapyDrugsTitle() {
		return rhythmTherapyDrugsTitle;
	}

	public void setRhythmTherapyDrugsTitle(String rhythmTherapyDrugsTitle) {
		this.rhythmTherapyDrugsTitle = rhythmTherapyDrugsTitle;
	}

	public String getRateControlDrugsTitle() {
		return rateControlDrugsTitle;
	}

	public void setRateControlDrugsTitle(String rateControlDrugsTitle) {
		this.rateControlDrugsTitle = rateControlDrugsTitle;
	}

	public String getOtherMedicationsDrugsTitle() {
		return otherMedicationsDrugsTitle;
	}

	public void setOtherMedicationsDrugsTitle(
			String otherMedicationsDrugsTitle) {
		this.otherMedicationsDrugsTitle = otherMedicationsDrugsTitle;
	}

	public String getStrokePreventionTherapyDrugsTitle() {
		return strokePreventionTherapyDrugsTitle;
	}

	public void setStrokePreventionTherapyDrugsTitle(
			String strokePreventionTherapyDrugsTitle) {
		this.strokePreventionTherapyDrugsTitle = strokePreventionTherapyDrugsTitle;
	}

	/**
	 * Null when the JSON had no otherMedications object or parsing stopped before reaching it.
	 */
	public ArrayList<DrugItem> getOtherMedicationsDrugsList() {
		return otherMedicationsDrugsList;
	}

	public void setOtherMedicationsDrugsList(
			ArrayList<DrugItem> otherMedicationsDrugsList) {
		this.otherMedicationsDrugsList = otherMedicationsDrugsList;
	}

	public ArrayList<String> getRateControlDrugsColomnslist() {
		return rateControlDrugsColomnslist;
	}

	public void setRateControlDrugsColomnslist(
			ArrayList<String> rateControlDrugsColomnslist) {
		this.rateControlDrugsColomnslist = rateControlDrugsColomnslist;
	}

	public ArrayList<String> getStrokePreventionTherapyDrugsColomnsList() {
		return strokePreventionTherapyDrugsColomnsList;
	}

	public void setStrokePreventionTherapyDrugsColomnsList(
			ArrayList<String> strokePreventionTherapyDrugsColomnsList) {
		this.strokePreventionTherapyDrugsColomnsList = strokePreventionTherapyDrugsColomnsList;
	}

	public ArrayList<String> getRhythmTherapyDrugsColomnsList() {
		return rhythmTherapyDrugsColomnsList;
	}

	public void setRhythmTherapyDrugsColomnsList(
			ArrayList<String> rhythmTherapyDrugsColomnsList) {
		this.rhythmTherapyDrugsColomnsList = rhythmTherapyDrugsColomnsList;
	}

	public ArrayList<String> getOtherMedicationsDrugsColomnsList() {
		return otherMedicationsDrugsColomnsList;
	}

	public void setOtherMedicationsDrugsColomnsList(
			ArrayList<String> otherMedicationsDrugsColomnsList) {
		this.otherMedicationsDrugsColomnsList = otherMedicationsDrugsColomnsList;
	}

	public String getReportSubHeader() {
		return reportSubHeader;
	}

	public void setReportSubHeader(String reportSubHeader) {
		this.reportSubHeader = reportSubHeader;
	}

}

/*
 * Describes where an action leads, as a numeric id plus optional string extras parsed from JSON.
 * The init methods look up a nested object, take its required "id" and either an "extra" array or
 * a single "extra" string. They return null instead of throwing when the object is absent or its
 * id is missing or not a number.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class Target
{
	public static final String HOME_ICON_POSITION = "homeIconPosition";
	private static final String TARGET = "target";

	private static final String EXTRA = "extra";

	private static final String ID = "id";

	private String[] extras;
	private int id;

	/**
	 * An empty extra string leaves extras null rather than holding a one-element array with an
	 * empty string.
	 */
	public Target(int id, String extra)
	{
		this.id = id;
		if(extra.length() == 0)
			extras = null;
		else
			extras = new String[]{extra};
	}
	private Target(int id, String[] extra)
	{
		this.id = id;
		extras = extra;
	}

	/**
	 * 
	 * @return null if obj has no target object
	 */
	public static Target init(JSONObject obj)
	{
		JSONObject object = obj.optJSONObject(TARGET);
		Target targetObj = null;
		try
		{
			if(object != null)
			{
				// An "extra" array becomes several extras; otherwise optString gives the single
				// value, or an empty string when absent, which the public constructor turns into
				// null extras.
				if(object.optJSONArray(EXTRA) != null)
					targetObj = new Target(object.getInt(ID), Behavior.getStrings(object.optJSONArray(EXTRA)));
				else
					targetObj = new Target(object.getInt(ID), object.optString(EXTRA));
			}
		}
		catch (JSONException e)
		{}
		return targetObj;
	}
	/**
	 * Same as init(JSONObject), but under a key chosen by the caller instead of "target".
	 */
	public static Target init(JSONObject obj, String target)
	{
		JSONObject object = obj.optJSONObject(target);
		Target targetObj = null;
		try
		{
			if(object != null)
			{
				if(object.optJSONArray(EXTRA) != null)
					targetObj = new Target(object.getInt(ID), Behavior.getStrings(object.optJSONArray(EXTRA)));
				else
					targetObj = new Target(object.getInt(ID), object.optString(EXTRA));
			}
		}
		catch (JSONException e)
		{}
		return targetObj;
	}

	public static Target initForAndroid(JSONObject obj)
	{
		try
		{
			// Descends into onClick and then android; if either is missing, the exception is
			// swallowed and obj stays the object passed in, so its own id and extra are read
			// instead.
			obj = obj.getJSONObject(ONCLICK).getJSONObject(ANDROID);
		}
		catch (JSONException e1)
		{}
		Target targetObj = null;
		try
		{
			if(obj != null)
			{
				if(obj.optJSONArray(EXTRA) != null)
					targetObj = new Target(obj.getInt(ID), Behavior.getStrings(obj.optJSONArray(EXTRA)));
				else
					targetObj = new Target(obj.getInt(ID), obj.optString(EXTRA));
			}
		}
		catch (JSONException e)
		{}
		return targetObj;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String[] getExtras()
	{
		return extras;
	}

	public void setExtras(String[] extras)
	{
		this.extras = extras;
	}

	private static final String ONCLICK = "onClick";

	private static final String ANDROID = "android";
	public static final String LINK = "link";
	public static final String MESSAGE = "message";
	
	public static final String NUM_TREE = "numtree";
}

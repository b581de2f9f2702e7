/*
 * Turns the days, hours, minuts and seconds of a "timeInterval" JSON object into a single interval
 * in milliseconds, read through getIntervalTime.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeIntervalBehaviour
{
	private static final String OBJ_TIME_INTERVAL = "timeInterval";
	private static final String DAY = "days";
	private static final String HOUR = "hours";
	private static final String MINUT = "minuts";
	private static final String SEC = "seconds";
	private int timeInterval;
	
	
	/**
	 * Missing fields count as zero through optInt; a missing "timeInterval" object prints the
	 * stack trace and leaves the interval at 0.
	 */
	public TimeIntervalBehaviour(JSONObject obj)
	{
		try
		{
			JSONObject objTimeInterval = obj.getJSONObject(OBJ_TIME_INTERVAL);
			int intervalDays = objTimeInterval.optInt(DAY);
			int intervalHours = objTimeInterval.optInt(HOUR);
			int intervalMinuts = objTimeInterval.optInt(MINUT);
			int intervalSeconds = objTimeInterval.optInt(SEC);
			
			setIntervalTime(intervalDays, intervalHours, intervalMinuts, intervalSeconds);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds its parts to the current value in minutes, with no conversion to milliseconds, so 1 day
	 * and 2 hours add 1440 + 120 = 1560; zero and negative parts are skipped.
	 */
	void setIntervalTime(int intervalDays, int intervalHours, int intervalMinuts)
	{
		if(intervalDays > 0)
		{
			timeInterval += intervalDays * 24 * 60;
		}
		
		if(intervalHours > 0)
		{
			timeInterval += intervalHours * 60;
		}
		
		if(intervalMinuts > 0)
		{
			timeInterval += intervalMinuts;
		}
	}
	/**
	 * Zero and negative parts are skipped, so days -1 and hours 2 give 7200 seconds before the
	 * conversion.
	 */
	private void setIntervalTime(int intervalDays, int intervalHours, int intervalMinuts, int intervalSeconds)
	{
		if(intervalDays > 0)
		{
			timeInterval += intervalDays * 24 * 60 * 60;
		}
		
		if(intervalHours > 0)
		{
			timeInterval += intervalHours * 60 * 60;
		}
		
		if(intervalMinuts > 0)
		{
			timeInterval += intervalMinuts * 60;
		}
		if(intervalSeconds > 0)
		{
			timeInterval += intervalSeconds;
		}
		// The sum is in seconds, so days 1 and seconds 30 give (86400 + 30) * 1000 = 86430000.
		// Results beyond the int range are held at Integer.MAX_VALUE.
		timeInterval = (int) Math.min((long) timeInterval * 1000, Integer.MAX_VALUE);
	}

	/**
	 * Milliseconds after construction; 0 when the JSON held nothing usable.
	 */
	public int getIntervalTime()
	{
		return timeInterval;
	}
	
}

package com.brimemex.modules;

/**
 * Hands an exception to the hosting activity together with a task code that tells it what to do
 * (100 logs it, 102 logs it and closes the activity).
 */
public interface ExceptionListener {

	/**
	 * Reports the exception with the task code the host acts on.
	 */
	void onException(Exception ex, int taskToDo);
}

package com.brimemex.infoview.extra;

/**
 * Callbacks around a language switch, in order: before, then done or error, then after.
 */
public interface LanguageChangeListener {

    /**
     *
     * Method to inform subscribers about forth coming language change
     *
     * @param params
     */
    void beforeLanguageChange(Object... params);

    /**
     * Method to inform subscribers that the language change is done.
     *
     * @param params
     * @return boolean
     */
    boolean onLanguageChange(Object... params);

    /**
     * Method to inform subscribers that the language change is not done.
     *
     * @param params
     */
    void onLanguageChangeError(Object... params);

    /**
     * Method to inform subscribers that the language change task is finished.
     *
     * @param params
     */
    void afterLanguageChange(Object... params);

}

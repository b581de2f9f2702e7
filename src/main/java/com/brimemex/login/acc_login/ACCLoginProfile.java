/*
 * Holds the login settings read from the manifest's configuration object. Fields are
 * package-private and read directly by ACCLoginActivity. The no-argument constructor leaves dates
 * at 0, URLs null and enable false, which AnalyzeFile returns when parsing fails.
 */
package com.brimemex.login.acc_login;

public class ACCLoginProfile {
    int   login_date;
    int   login_month;
    int  login_year;
    String  reg_url;
    String  login_url;
    String  logout_url;
    String  response_url;
    String  forgetPassword_url;
    String  forgetUserName_url;
    String  usr_Agrmt_url;
    String  terms_url;
    boolean enable;

    public ACCLoginProfile() {
    }

    public ACCLoginProfile(int login_date, int login_month, int login_year, String reg_url,
           String login_url, String logout_url, String response_url, String forgetPassword_url,
           String forgetUserName_url, String usr_Agrmt_url, String terms_url, boolean enable) {
        this.login_date = login_date;
        // Expected zero-based, since it is passed straight to GregorianCalendar; AnalyzeFile
        // subtracts 1 from the manifest value.
        this.login_month = login_month;
        this.login_year = login_year;
        this.reg_url = reg_url;
        this.login_url = login_url;
        this.logout_url = logout_url;
        this.response_url = response_url;
        this.forgetPassword_url = forgetPassword_url;
        this.forgetUserName_url = forgetUserName_url;
        this.usr_Agrmt_url = usr_Agrmt_url;
        this.terms_url = terms_url;
        this.enable = enable;
    }
}

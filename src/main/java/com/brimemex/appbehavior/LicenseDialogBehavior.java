/*
 * Holds the texts of the license check dialogs as plain strings. Every constructor argument goes
 * through Html.fromHtml and toString, so markup tags are dropped and entities decoded, e.g.
 * "<b>Buy</b>" becomes "Buy" and "&amp;" becomes "&". The setters store their argument unchanged,
 * without that conversion.
 */
package com.brimemex.appbehavior;

import android.text.Html;

/********************************************************************
 ** @Class         : LicenseDialogBehavior
 ** @Description   : This class is use to store all properties related to
 **                  store license dialog view.
 ** 
 ********************************************************************/
public class LicenseDialogBehavior {
	/**
	 * Only ErrorMsg below is final and has no setter, so it cannot change after construction;
	 * every other text can be replaced.
	 */
	private String SorryText,CheckLicense,CheckingLicense, DontAllowText,AllowText,Title,Body,RetryBody,BuyText, QuitText, RetryText;
	private final String ErrorMsg;
	
	/**
	 * Parameter order differs from field order: ErrorMsg is sixth, and RetryText comes before
	 * QuitText, matching the call in LicenseBehavior.
	 */
	public LicenseDialogBehavior(String checkLicense, String checkingLicense, String SorryText,
			String DontAllowText, String AllowText, String ErrorMsg,String Title,String Body,String RetryBody,String BuyText,String RetryText,String QuitText) {
		
		// fromHtml returns a styled Spanned; toString keeps only its characters, so any bold or
		// link formatting in the configured string is lost.
		CheckingLicense=Html.fromHtml(checkingLicense).toString();

		CheckLicense=Html.fromHtml(checkLicense).toString();

		this.SorryText=Html.fromHtml(SorryText).toString();

		this.DontAllowText=Html.fromHtml(DontAllowText).toString();
		
		this.AllowText=Html.fromHtml(AllowText).toString();
		
		this.ErrorMsg=Html.fromHtml(ErrorMsg).toString();
		
		this.Title=Html.fromHtml(Title).toString();
		
		this.Body=Html.fromHtml(Body).toString();
		
		this.RetryBody=Html.fromHtml(RetryBody).toString();
				
		this.BuyText=Html.fromHtml(BuyText).toString();
		
		this.RetryText=Html.fromHtml(RetryText).toString();
		
		this.QuitText=Html.fromHtml(QuitText).toString();
		
	}

	public String getCheckLicense() {
		return CheckLicense;
	}

	/**
	 * Unlike the constructor, stores the value as given, so HTML passed here stays as literal
	 * text.
	 */
	public void setCheckLicense(String checkLicense) {
		CheckLicense = checkLicense;
	}

	public String getCheckingLicense() {
		return CheckingLicense;
	}

	public void setCheckingLicense(String checkingLicense) {
		CheckingLicense = checkingLicense;
	}

	public String getSorryText() {
		return SorryText;
	}

	public void setSorryText(String sorryText) {
		SorryText = sorryText;
	}

	public String getDontAllowText() {
		return DontAllowText;
	}

	public void setDontAllowText(String dontAllowText) {
		DontAllowText = dontAllowText;
	}

	public String getAllowText() {
		return AllowText;
	}

	public void setAllowText(String allowText) {
		AllowText = allowText;
	}
	
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public String getRetryBody() {
		return RetryBody;
	}

	public void setRetryBody(String retryBody) {
		RetryBody = retryBody;
	}

	public String getBuyText() {
		return BuyText;
	}

	public void setBuyText(String buyText) {
		BuyText = buyText;
	}

	public String getRetryText() {
		return RetryText;
	}

	public void setRetryText(String retryText) {
		RetryText = retryText;
	}

	public String getQuitText() {
		return QuitText;
	}

	public void setQuitText(String quitText) {
		QuitText = quitText;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	
}

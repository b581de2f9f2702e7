/*
 * Holds the single shared behavior for the account setting view, which the base class builds from
 * the shared behavioral file under the settingView key.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

public class UserAccountSettingBehavior extends UserAccountBaseBehavior {

	private static final String SETTING_VIEW="settingView";
	
	private static UserAccountSettingBehavior instance;
	
	private UserAccountSettingBehavior() throws ResourceNotFoundOrCorruptException{
		super(UserAccountBehavioralFile.getInstance(), SETTING_VIEW);
	}
	
	public static UserAccountSettingBehavior getInstance(){
		if(instance==null){
			try {
				instance = new UserAccountSettingBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
			  LogCatManager.printLog(e);
			  // The failure is logged first because the thrown exception carries neither a message
			  // nor a cause.
			  throw new RuntimeException();
			}
		}
		
		return instance;
	}
}

/*
 * Callback contract with one argument-less notification method, onBackupRestore.
 */
package com.brimemex.ddg_pocket_guidelines;

public interface onBackupRestoreCall {
	void onBackupRestore();
}

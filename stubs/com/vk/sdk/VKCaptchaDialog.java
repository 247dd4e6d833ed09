// Part of the stand-in for the VK SDK (see VKSdk): a plain dialog for a captcha error.
package com.vk.sdk;

import android.app.AlertDialog;

import com.vk.sdk.api.VKError;

public class VKCaptchaDialog {
	private final VKError mError;

	public VKCaptchaDialog(VKError captchaError) {
		mError = captchaError;
	}

	public void show() {
		new AlertDialog.Builder(VKUIHelper.getTopActivity()).setTitle("Captcha").setMessage("VK error " + mError.errorCode).show();
	}
}

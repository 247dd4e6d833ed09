// Part of the stand-in for the VK SDK (see com.vk.sdk.VKSdk): an API or login error.
package com.vk.sdk.api;

public class VKError {
	public static final int VK_CANCELED = -102;

	public int errorCode;

	public VKError(int errorCode) {
		this.errorCode = errorCode;
	}
}

// Part of the stand-in for the VK SDK (see com.vk.sdk.VKSdk): parameter names of the VK API.
package com.vk.sdk.api;

public class VKApiConst {
	public static final String OWNER_ID = "owner_id";
	public static final String ATTACHMENTS = "attachments";
	public static final String MESSAGE = "message";
}

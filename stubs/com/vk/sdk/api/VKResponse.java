// Part of the stand-in for the VK SDK (see com.vk.sdk.VKSdk): the answer to a VK API request.
package com.vk.sdk.api;

public class VKResponse {
}

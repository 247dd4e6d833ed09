// Part of the stand-in for the VK SDK (see com.vk.sdk.VKSdk): the model of a wall.post answer.
package com.vk.sdk.api.model;

public class VKWallPostResult {
}

// Part of the stand-in for the VK SDK (see com.vk.sdk.VKSdk): the VK API methods the game calls.
package com.vk.sdk.api;

public class VKApi {
	public static VKApiWall wall() {
		return new VKApiWall();
	}

	public static class VKApiWall {
		public VKRequest post(VKParameters parameters) {
			return new VKRequest("wall.post", parameters);
		}
	}
}

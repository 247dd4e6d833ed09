// Part of the stand-in for the VK SDK (see VKSdk): the permission names a login asks for.
package com.vk.sdk;

public class VKScope {
	public static final String FRIENDS = "friends";
	public static final String WALL = "wall";
	public static final String PHOTOS = "photos";
	public static final String OFFLINE = "offline";
}

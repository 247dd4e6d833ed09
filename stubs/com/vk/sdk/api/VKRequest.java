// Part of the stand-in for the VK SDK (see com.vk.sdk.VKSdk): a VK API request. It reaches no server:
// executing it writes the method and its parameters to the Android log under the tag "VKRequest",
// then completes.
package com.vk.sdk.api;

import android.util.Log;

public class VKRequest {
	public enum VKProgressType { Download, Upload }

	public static abstract class VKRequestListener {
		public void onComplete(VKResponse response) {}

		public void onError(VKError error) {}

		public void onProgress(VKProgressType progressType, long bytesLoaded, long bytesTotal) {}

		public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {}
	}

	public final String methodName;
	public final VKParameters parameters;
	public int attempts = 1;
	private Class<?> mModelClass;

	public VKRequest(String method) {
		this(method, new VKParameters());
	}

	public VKRequest(String method, VKParameters parameters) {
		this.methodName = method;
		this.parameters = parameters;
	}

	public void setModelClass(Class<?> modelClass) {
		mModelClass = modelClass;
	}

	public void executeWithListener(VKRequestListener listener) {
		Log.d("VKRequest", methodName + " " + parameters + " attempts=" + attempts + " model=" + mModelClass);
		listener.onComplete(new VKResponse());
	}
}

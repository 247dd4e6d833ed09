/*
 * Wraps the VK Android SDK for a game whose logic runs in native code. It forwards activity
 * lifecycle events to the SDK, starts login and logout, and sends wall posts and app request
 * deletions. Login results arrive in sdkListener, which stores a new user id and token. The stored
 * pair is passed to native code through vkSdkReceivedNewToken on the next onResume and then
 * cleared. When a session already has a token, AuthVKontakte reports it at once instead. onCreate
 * registers sdkListener through VKSdk.initialize, so the listener receives nothing before onCreate
 * runs.
 */
package com.pelleto.core.VkWrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelleto.core.Common.GameConfig;
import com.pelleto.core.Common.Logger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCaptchaDialog;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKSdkListener;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.util.VKUtil;

public class VkWrapper {
	
	Activity mActivity;
	 /**
	  * Token and user id waiting for onResume; they are delivered only when both are set.
	  */
	 String mainToken = null;
	 String mainUserId = null;
	
	/**
	 * Permissions requested on every authorize call, including offline access.
	 */
	private final String[] scope = new String[] { VKScope.FRIENDS, VKScope.WALL, VKScope.PHOTOS, VKScope.OFFLINE };
	
	public VkWrapper( Activity act) {
		mActivity = act;
		InitJniBrige();
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		VKUIHelper.onCreate( mActivity );
		String[] fingerprints = VKUtil.getCertificateFingerprint(this.mActivity, this.mActivity.getPackageName());
		Logger.d( "Certificate fingerprint: " + fingerprints[0] );
		VKSdk.initialize(sdkListener, GameConfig.VK_APP_ID);
	}
	
	public void onResume()
	{
		VKUIHelper.onResume( mActivity );
		// Clearing the fields after the call stops a later resume from sending the same token
		// again.
		if (mainUserId != null && mainToken != null){
			vkSdkReceivedNewToken( mainUserId, mainToken );
			mainUserId = null;
			mainToken = null;
		}
	}
	
	public void onDestroy()
	{
		VKUIHelper.onDestroy( mActivity );
	}
	
	public void onActivityResult( int requestCode, int resultCode, Intent data){
		VKUIHelper.onActivityResult( requestCode, resultCode, data );
	}
	
	public void AuthVKontakte()
	{
		Logger.d( "VkActivity AuthVKontakte method called" );
		// Even access token can be received earlier
		if (VKSdk.wakeUpSession() && VKSdk.getAccessToken() != null){
			Logger.d( "Already logged in" );
			VKAccessToken newToken = VKSdk.getAccessToken();
			// Sends straight to native code, bypassing the stored fields that the listener path
			// uses.
			vkSdkReceivedNewToken( newToken.userId, newToken.accessToken );
			
		} else {
			// Otherwise starts VK authorization; the result comes back through sdkListener.
			VKSdk.authorize( scope, true, false );
		}
	}
	
	public void LogoutVKontakte()
	{
		Logger.d("VkActivity LogoutVKontakte method called");
		VKSdk.logout();
	}
	
	public void DeleteAppRequests()
	{
		Logger.d("VkActivity DeleteAppRequests method called");
		VKRequest request = new VKRequest("apps.deleteAppRequests");
		// The request may be tried up to three times. Every listener callback is empty, so neither
		// success nor failure is reported.
		request.attempts = 3;
		request.executeWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {}
	        @Override
	        public void onError(VKError error) {}
	        @Override
	        public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {}
	        @Override
	        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {}
		});
	}
	
	public void VKPostToWall( String userID, String message, String attachments ){
        // Posts the message and the attachment string to the wall of userID; the services
        // parameter names other networks for a cross post.
        VKRequest post = VKApi.wall().post( VKParameters.from(VKApiConst.OWNER_ID, userID, VKApiConst.ATTACHMENTS, attachments, VKApiConst.MESSAGE, message, "services", "twitter, facebook"));
        post.setModelClass( VKWallPostResult.class );
        post.executeWithListener( new VKRequest.VKRequestListener(){

			private static final long serialVersionUID = 1L;
			
			@Override
			public void onError( VKError error ){
				// A failure is only logged with the VK error code; nothing reaches native code.
				Log.d("dev-TAG", "VkWrapper.VKPostToWall : errorCod = " + error.errorCode);
			}
			
			@Override
			public void onComplete( VKResponse response ){
				super.onComplete(response);
					Log.d("dev-TAG", "VkWrapper.VKPostToWall =  ok" );
			}
			
		});
	}
	
	private final VKSdkListener sdkListener = new VKSdkListener() {
        @Override
        public void onAccessDenied(VKError authorizationError) {
        	Logger.d( "VKSdkListener:onAccessDenied" );
        	vkSdkUserDeniedAccessNative();
        }

        @Override
        public void onCaptchaError(VKError captchaError) {
        	Logger.d( "VKSdkListener:onCaptchaError" );
        	// Shows the SDK's captcha dialog for the user to answer.
        	new VKCaptchaDialog(captchaError).show();
        }
        
        @Override
        public void onTokenExpired(VKAccessToken expiredToken) {
        	Logger.d( "VKSdkListener:onTokenExpired" );
            // An expired token starts a new authorization with the same scope.
            VKSdk.authorize( scope, true, false );
        }
        
        @Override
        public void onReceiveNewToken(VKAccessToken newToken) {
        	Logger.d( "VKSdkListener:onReceiveNewToken" );
        	// Stored rather than sent now; onResume forwards them once the activity is back in
        	// front.
        	mainUserId = newToken.userId;
        	mainToken = newToken.accessToken;
        }

        @Override
        public void onAcceptUserToken(VKAccessToken token) {
        	// A token the user accepts follows the same store and forward path as a new one.
        	onReceiveNewToken( token );
        }
        	
    };
	
	public native void InitJniBrige();
	public native void vkSdkReceivedNewToken( String userId, String token );
	public native void vkSdkRenewedTokenNative( String userId, String token );
	public native void vkSdkUserDeniedAccessNative();

}

/*
 * Tests VkWrapper against the VK SDK classes. AuthVKontakte opens the VK login screen for a
 * result, which the tests answer through Robolectric. A new token reaches the game once, on the
 * next resume. While a valid token is held, AuthVKontakte reports it at once without opening a
 * screen. Requests are checked through the VKRequest log tag.
 */
package com.pelleto.core.Activity;

import static com.pelleto.core.Activity.Launch.flight;
import static com.pelleto.core.Activity.Launch.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelleto.core.VkWrapper.VkWrapper;
import com.pelleto.flight.Flight;
import com.vk.sdk.VKSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class VkTest {
	/**
	 * One launched Flight per test instance; flight and vk both come from it.
	 */
	private final ActivityController<Flight> controller = flight(null);
	private final Flight flight = controller.get();
	private final VkWrapper vk = flight.mVkWrapper;

	/** The VK login screen that flight opened, if any, answered with resultCode and data. */
	private static void login(Flight flight, int resultCode, Intent data) {
		IntentForResult loginScreen = shadowOf(flight).getNextStartedActivityForResult();
		assertEquals(VKSdk.ACTION_LOGIN, loginScreen.intent.getAction());
		assertEquals("friends,wall,photos,offline", loginScreen.intent.getStringExtra("scope"));
		shadowOf(flight).receiveResult(loginScreen.intent, resultCode, data);
	}

	private static Intent token(int expiresIn) {
		// expires_in counts seconds, which the 1100 ms wait in expiredTokenLogsInAgain relies on;
		// 0 is used wherever the token must stay valid.
		return new Intent().putExtra("access_token", "t0k3n").putExtra("user_id", "42").putExtra("expires_in", expiresIn);
	}

	@Test
	public void loginTokenReachesTheGameOnceAtResumeThenAtOnce() {
		vk.AuthVKontakte();
		login(flight, Activity.RESULT_OK, token(0));
		// Still only the five startup lines: the token is not sent while the result itself is
		// handled.
		assertEquals(5, log("game").size());
		// Two resumes but one token line, so the token is delivered on the first resume only.
		controller.pause().resume().pause().resume();
		assertEquals("vkSdkReceivedNewToken(42, t0k3n)", log("game").get(5));
		assertEquals(6, log("game").size());

		// A valid token is now held, so no login screen opens and the token goes to the game at
		// once, as entry 6.
		vk.AuthVKontakte();
		assertNull(shadowOf(flight).getNextStartedActivityForResult());
		assertEquals("vkSdkReceivedNewToken(42, t0k3n)", log("game").get(6));
	}

	@Test
	public void refusedLoginReachesTheGame() {
		vk.AuthVKontakte();
		login(flight, Activity.RESULT_CANCELED, null);
		assertEquals("vkSdkUserDeniedAccessNative()", log("game").get(5));
	}

	@Test
	public void expiredTokenLogsInAgain() throws InterruptedException {
		vk.AuthVKontakte();
		login(flight, Activity.RESULT_OK, token(1));
		// This is just over the one second the token lived, so isExpired is now true.
		Thread.sleep(1100);
		vk.AuthVKontakte();
		login(flight, Activity.RESULT_CANCELED, null);
		// A newly launched Flight also opens the login screen, since the stored token has expired.
		login(flight(null).get(), Activity.RESULT_CANCELED, null);
	}

	@Test
	public void logoutForgetsTheSession() {
		vk.AuthVKontakte();
		login(flight, Activity.RESULT_OK, token(0));
		// Logout drops the token, so the next AuthVKontakte must open the login screen again.
		vk.LogoutVKontakte();
		vk.AuthVKontakte();
		login(flight, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void wallPostSendsItsParameters() {
		vk.VKPostToWall("42", "I flew 3 km", "photo42_1");
		// Besides the three arguments, the wrapper sets services to twitter and facebook, one
		// attempt and the VKWallPostResult response model.
		assertEquals("wall.post {owner_id=42, attachments=photo42_1, message=I flew 3 km, services=twitter, facebook} attempts=1"
				+ " model=class com.vk.sdk.api.model.VKWallPostResult", log("VKRequest").get(0));
	}

	@Test
	public void appRequestsAreDeletedWithThreeAttempts() {
		vk.DeleteAppRequests();
		// The request has no parameters and three attempts.
		assertTrue(log("VKRequest").get(0).startsWith("apps.deleteAppRequests {} attempts=3"));
	}
}

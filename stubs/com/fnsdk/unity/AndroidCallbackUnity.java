// Working replacement of the SDK's Unity bridge: sends each callback to the game object it was given.
package com.fnsdk.unity;

import com.unity3d.player.UnityPlayer;

public class AndroidCallbackUnity {
	private static final AndroidCallbackUnity sInstance = new AndroidCallbackUnity();
	private String mGameObjectName;

	public static AndroidCallbackUnity getInstance() {
		return sInstance;
	}

	public void Init(String gameObjectName) {
		mGameObjectName = gameObjectName;
	}

	public void Callback(String method, String message) {
		UnityPlayer.UnitySendMessage(mGameObjectName, method, message);
	}
}

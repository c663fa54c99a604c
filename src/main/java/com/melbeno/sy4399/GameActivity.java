/*
 * Hosts the Unity game view inside an Android activity and connects the Unity side to the
 * SsjjFNSDK platform SDK and to voice recording and recognition. Unity calls the public methods
 * for login, pay, progress logging, update checks and recording, and most of them move onto the UI
 * thread before calling the SDK. Results go back to Unity through AndroidCallbackUnity callbacks
 * and UnityPlayer.UnitySendMessage, to the "GameController" and "GameController/mobile" objects.
 * Lifecycle events are forwarded to both the SDK and the UnityPlayer. Login state is shared
 * through mUid, which the user listener fills and payParam reads, and multi-field strings in both
 * directions are joined with the Separator character. During recording, raw audio bytes from the
 * recognition client collect in recordData, and the final-result status turns them into PCM
 * samples, AMR data, a saved file and playback.
 */
package com.melbeno.sy4399;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.voicerecognition.android.Candidate;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.fnsdk.unity.AndroidCallbackUnity;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;
import com.unity3d.player.UnityPlayer;
import io.kvh.media.amr.AmrDecoder;
import io.kvh.media.amr.AmrEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {
	private static final String TAG = "GameActivity";	
	/**
	 * Created in onCreate; the lifecycle, key and focus handlers below check it for null before
	 * forwarding to it.
	 */
	private UnityPlayer mUnityPlayer;
	/**
	 * UID of the current SDK user. Login and account switch set it, the uid returned by server
	 * verification replaces it, and payParam copies it into every product. It is null until the
	 * first login.
	 */
	private String mUid;
	private String momoOtherUid;

	private static final int POWER_UPDATE_INTERVAL = 100;
	/**
	 * Field separator for strings exchanged with Unity: the control character with code 1. Login
	 * results, pay requests and the supported-function list are all split or joined on it.
	 */
	private static final String Separator = Character.toString((char) 1);
	
	/*
	 * 百度语音识别-内部信息
	 */
	public static String CURRENT_LANGUAGE = "cmn-Hans-CN";
	/**
	 * These public statics are read by onStartListening each time recognition starts, so a change
	 * affects the next session, not one already running.
	 */
	public static boolean PLAY_START_SOUND = true;
	public static boolean PLAY_END_SOUND = true;
	public static boolean DIALOG_TIPS_SOUND = true;
	public static boolean SHOW_VOL = false;
	public static int CURRENT_PROP = 20000;
	public static int RESOUCE_TYPE = 0;	// 识别模型
	public static int SPEECH_MODE = 1; 
	
	/**
	 * Audio parameters used by selfRecord: 44100 Hz, mono, 16-bit PCM. The recognition playback
	 * path reuses channelConfig and audioFormat but runs at 8000 Hz.
	 */
	private static int sampleRateInHz = 44100;
    private static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    
    /**
     * 位于onCreate中，sdk版本号显示，设置android系统回调unity的 gameobject名字，sdk初始化
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent's boolean extra "portrait" selects portrait. If the extra is absent
		// or false, the screen is locked to landscape.
		Intent intent = super.getIntent();
		if(intent!=null && intent.getBooleanExtra("portrait", false)){
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏显示
		}
		
		// Version line for the log only; getVersionName yields the text "null" when the package
		// lookup fails.
		String txt = " 版本: "+getVersionName()+", sdk版本："+getSDKVersion();
		Log.i("", txt);

		if (this == null) {
			Log.w("", "GameActivity is null");
		} else	{
			// The Unity object name is handed to AndroidCallbackUnity before initFNSDK runs,
			// because the init result callbacks are delivered through AndroidCallbackUnity.
			setAndroidCallbackUnityObjectName("GameController/mobile");
			Log.i("","game activity create");
			{
				mUnityPlayer = new UnityPlayer(this);
				// The player setting "hide_status_bar" defaults to true, so the window goes
				// fullscreen unless the setting says false.
				if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
					getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
				// GLES mode falls back to 1 when the player settings do not contain it.
				int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
				boolean trueColor8888 = false;
				mUnityPlayer.init(glesMode, trueColor8888);
				View playerView = mUnityPlayer.getView();
				// The player's view becomes the whole content view and takes focus, so input goes
				// to the game.
				setContentView(playerView);
				playerView.requestFocus();
				Log.i("","uinty player creat");
			} 
				
			// SDK init runs only after the player and its view exist.
			initFNSDK();
		}
		
	}
		
	/*************************  android  method **********************/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents delivered to this already-running activity are passed to the SDK as well.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed to the SDK, whatever the requestCode.
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
		Log.i(TAG, "onStart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Log.i(TAG, "onResume()");
		SsjjFNSDK.getInstance().onResume();
		// The player resumes only if onCreate got far enough to create it; onPause pauses it under
		// the same check.
		if (mUnityPlayer != null) {
			mUnityPlayer.resume();
		}
	};
	
	@Override 
	protected void onStop() {
		super.onStop();
	    SsjjFNSDK.getInstance().onStop();
	};
	   
	@Override 
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart()");
		SsjjFNSDK.getInstance().onRestart();
	};

	@Override 
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause()");
	    SsjjFNSDK.getInstance().onPause();
	    if (mUnityPlayer != null) {
			mUnityPlayer.pause();
		}
	};

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		Log.i("","game activity, onDestroy()");
	    // Teardown order: quit the Unity player, close any open recognition dialog, then let the
	    // SDK release its own state.
	    if (mUnityPlayer != null) {
	    	mUnityPlayer.quit();
	    }
	    
	    if (mDialog != null) {
	    	mDialog.dismiss();
        }
	    
	    SsjjFNSDK.getInstance().onDestroy();
	};

	    // This ensures the layout will be correct.
	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mUnityPlayer != null) {
			mUnityPlayer.configurationChanged(newConfig);
		}	
	}
		// Notify Unity of the focus change.
	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mUnityPlayer != null) {
			mUnityPlayer.windowFocusChanged(hasFocus);
		}	
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go to the player; with no player the event is reported as unhandled.
		return mUnityPlayer != null ? mUnityPlayer.onKeyDown(keyCode, event) : false;
	}
	
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer != null ? mUnityPlayer.onKeyUp(keyCode, event) : false;
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 初始化芬鸟sdk
	 */
	public void initFNSDK() {
		// runOnUiThread runs the block at once when already on the UI thread and posts it
		// otherwise, so Unity can call this from its own thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().init(GameActivity.this, new SsjjFNInitListener() {

					@Override
					public void onSucceed() {
						
						// The user listener is registered only after init succeeds, and only then
						// is Unity told FnSdkInitOK. On failure Unity gets FnSdkInitFailed with
						// the SDK's message, and no listener is set.
						setUserListener();
					    AndroidCallbackUnity.getInstance().Callback("FnSdkInitOK", "");
					    log("初始化成功");
						
					}

					@Override
					public void onFailed(String message) {
						AndroidCallbackUnity.getInstance().Callback("FnSdkInitFailed", message);
						log("初始化失败");
					}
				});
			}
		});
	}
	
	/**
	 * 登录监听
	 */
	public void setUserListener() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// set 用户登录监听
				SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
					
					@Override
					public void onSwitchUser(SsjjFNUser user) {
						log("切换账号成功");							
						// Unity receives name, uid and ext joined by Separator, then a blank line
						// and a status note. For example, name "a", uid "7" and ext "x" give "a",
						// Separator, "7", Separator, "x", then "\n\n 正在进行登录验证...".
						StringBuilder sb = new StringBuilder();
						sb.append(user.name);
						sb.append(Separator).append(user.uid);
						sb.append(Separator).append(user.ext);
						sb.append("\n\n").append(" 正在进行登录验证...");
						mUid = user.uid;
						AndroidCallbackUnity.getInstance().Callback("LoginComplete", sb.toString());
						setMsgText(sb.toString());
						log(" 正在进行登录验证...");
						// An account switch first sends Unity back to the login screen with
						// returnLogin, then reports the new login with sdkLoginOK. Unlike
						// onLoginSucceed, it always runs server verification.
						sendUnity2("returnLogin", "");//退出游戏界面回到登陆界面
						sendUnity2("sdkLoginOK", sb.toString());
						testVerifyLogin(user);
					}
					
					@Override
					public void onLogoutException(String msg) {
						log("注销异常");						
					}
					
					@Override
					public void onLogout() {
						AndroidCallbackUnity.getInstance().Callback("LoginOutSuccess", "注销成功");//退出游戏界面回到登陆界面
						setMsgText("注销成功");	
						toast("注销成功");	
						sendUnity2("returnLogin", "");			
						// After a logout the SDK login is reopened right away.
						login();
					}
					
					@Override
					public void onLoginSucceed(SsjjFNUser user) {
						StringBuilder sb = new StringBuilder();
						sb.append(user.name);
						sb.append(Separator).append(user.uid);
						sb.append(Separator).append(user.ext);
						sb.append("\n\n").append(" 正在进行登录验证...");
						mUid = user.uid;
						setMsgText(sb.toString());			
						AndroidCallbackUnity.getInstance().Callback("LoginComplete", sb.toString());
						log(" 正在进行登录验证...");
						sendUnity2("sdkLoginOK", sb.toString());
						// Server verification runs here only while mIsDebug is true.
						if (mIsDebug) {
							testVerifyLogin(user);		
						}				
					}
					
					@Override
					public void onLoginFailed(String msg) {
						AndroidCallbackUnity.getInstance().Callback("LoginError", msg);
						setMsgText("登录失败");
						// Failed and cancelled logins both reopen the SDK login, so the user is
						// prompted again until a login succeeds.
						login();
					}
					
					@Override
					public void onLoginCancel() {
						setMsgText("登录取消");	
						toast("登录取消");
						login();
					}
				});
			}
		});
	}
	/**
	 * 登录   
	 */
	public void login() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().login(GameActivity.this);
			}
		});
	}

	/**
	 * 支付
	 */
	public void pay(String p) {		
		// Expects at least 12 Separator-joined fields in the order of payParam's parameters, and
		// field 4, the rate, must parse as an int. For example,
		// "Gem|Desc|6|1|10|p01|Coin|s1|Hero|r9|12|cb", with | standing for Separator, gives rate
		// 10 and callbackInfo "cb". split drops trailing empty strings, so an empty callbackInfo
		// also leaves too few fields. Too few fields throw ArrayIndexOutOfBoundsException and a
		// non-numeric rate throws NumberFormatException, both before any SDK call.
		String[] infoStrings = p.split(Separator);
		int rate = Integer.parseInt(infoStrings[4]);
		payParam(infoStrings[0], infoStrings[1], infoStrings[2], infoStrings[3], rate, infoStrings[5], infoStrings[6], 
				 infoStrings[7], infoStrings[8], infoStrings[9], infoStrings[10], infoStrings[11]);
	}	
		
	/**
	 * 支付
	 */
	public void payParam(final String productName, final String productDesc, final String price, final String productCount, final int rate, final String productId, final String coinName,
						  final String serverId, final String roleName, final String roleId, final String level, final String callbackInfo) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final SsjjFNProduct product = new SsjjFNProduct();
				// The product carries whichever uid the last login or verification stored; it is
				// null if no login has happened yet.
				product.uid = mUid;
				product.productName  = productName;
				product.productDesc  = productDesc;
				product.price        = price;
				product.productCount = productCount;
				product.rate         = rate;
				product.productId    = productId;
				product.coinName     = coinName;
				product.callbackInfo = callbackInfo;
				
				product.serverId = serverId;
				product.roleName = roleName;
				product.roleId = roleId;
				product.level = level;

				SsjjFNSDK.getInstance().pay(GameActivity.this, product, new SsjjFNPayListener() {
					
					@Override
					public void onSucceed() {
						// Only success reaches Unity, echoing back the caller's callbackInfo.
						// Failure and cancel only show a toast, which appears only while mIsDebug
						// is true.
						AndroidCallbackUnity.getInstance().Callback("FnSdkPaySuccess", product.callbackInfo);//成功才回调unity
						toast("订单成功");
						
					}
					
					@Override
					public void onFailed(String msg) {
						toast("订单失败 " + msg);
					}
					
					@Override
					public void onCancel() {
						toast("订单取消 ");
					}
				});
			}
		});
	}
	
	/**
	 * 进入个人中心页面
	 */
	public void showUserCenter() {
		// Like the other SDK entry points below, this only posts the call onto the UI thread. Any
		// outcome comes back through listeners registered elsewhere.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showUserCenter(GameActivity.this);
			}
		});
	}
	
	/**
	 * 进入游戏社区
	 */
	public void showBBS() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showBBS(GameActivity.this);
			}
		});
	}
	
	/**
	 * 进入游戏中心
	 */
	public void showGameCenter() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showGameCenter(GameActivity.this);
			}
		});
	}
	
	/**
	 * 显示浮点
	 */
	public void showFloatBar() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showFloatBar(GameActivity.this);
			}
		});
	}
	
	/**
	 * 隐藏浮点	
	 */
	public void hideFloatBar() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().hideFloatBar(GameActivity.this);
			}
		});
	}
	
	/**
	 * 注销
	 */
	public void logout() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logout(GameActivity.this);
			}
		});
	}
	
	
	/**
	 * 切换账号
	 */
	public void switchUser() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().switchUser(GameActivity.this);
			}
		});
	}	
	
	public void releaseSDKAndExitApp() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The SDK releases its resources first. Only in its completion callback is the
				// activity finished and the process killed.
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
					
					@Override
					public void onCompleted() {
						log("SDK释放完资源，游戏可以退出");		
						finish();
						Process.killProcess(Process.myPid());
					}
				});
			}
		});
	}
	/**
	 * Blocks a second exit prompt while one is already up; the exit and cancel paths clear it.
	 */
	private boolean _isShowingExit = false;
	public void showExitDialog() {
		if (_isShowingExit) {
			return;
		}
		_isShowingExit = true;

		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Uses the platform's own exit dialog when the SDK reports support for it, and
				// otherwise a plain confirmation dialog with the same exit and cancel outcomes.
				if ( isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog) ) {
					SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
						
						@Override
						public void onExit() {				
							releaseSDKAndExitApp();	
							_isShowingExit = false;
						}

						@Override
						public void onCancel() {
							_isShowingExit = false;
						}
					});
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
					builder.setMessage("确定退出吗？");

					builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							releaseSDKAndExitApp();
							_isShowingExit = false;
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							_isShowingExit = false;
						}
					});
					builder.show();

				}
			}
		});
	}
	
	/**
	 * SsjjFNUpdateListener 监听
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {
		
		// Each update outcome sends Unity "sdkUpdateCallBack" with a status number, a comma and a
		// text. The numbers are: 1 no new version, 2 no SD card, 3 forced update cancelled, 4
		// normal update cancelled, 5 version check failed, 6 forced update loading, 7 normal
		// update loading, 8 network error, 9 exception.
		@Override
		public void onNotSDCard() {
			String msg = "未发现SD卡";
			sendUnity2("sdkUpdateCallBack", "2,没有检查到SD卡，按返回键退出");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onNotNewVersion() {
			String msg = "未发现新版本";
			AndroidCallbackUnity.getInstance().Callback("FnSdkNotNewVersion", msg);
			sendUnity2("sdkUpdateCallBack", "1,ok");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onNormalUpdateLoading() {
			String msg = "普通更新加载中...";
			sendUnity2("sdkUpdateCallBack", "7,一般更新中");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onNetWorkError() {
			String msg = "检查更新网络错误";
			sendUnity2("sdkUpdateCallBack", "8,网络异常，按返回键退出");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onForceUpdateLoading() {
			String msg = "强制更新加载中...";
			sendUnity2("sdkUpdateCallBack", "6,强制更新中");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onException(String exception) {
			String msg = "更新异常";	
			sendUnity2("sdkUpdateCallBack", "9,更新异常，按返回键退出");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onCheckVersionFailure() {
			String msg = "检测版本失败";
			sendUnity2("sdkUpdateCallBack", "5,检测版本失败，按返回键退出");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onCancelNormalUpdate() {
			String msg = "用户取消普通更新";
			sendUnity2("sdkUpdateCallBack", "4,取消一般更新，按返回键退出");
			log(msg);
			toast(msg);
		}
		
		@Override
		public void onCancelForceUpdate() {
			String msg = "用户取消强制更新";
			sendUnity2("sdkUpdateCallBack", "3,取消强制更新，按返回键退出");
			// Cancelling a forced update also exits the app, after Unity has been sent status 3.
			releaseSDKAndExitApp();
			log(msg);
			toast(msg);
		}
	};
	
	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// All outcomes arrive in mSsjjFNUpdateListener.
				SsjjFNSDK.getInstance().checkAndUpdateVersion(GameActivity.this, mSsjjFNUpdateListener);
			}
		});
	}
		
	/*************下面是一些demo自己的应用*********************/
	/**
	 * demo中调试模式
	 */
	private Boolean mIsDebug = true;
	public void setDebug(String isDebug) {
		if (isDebug.equalsIgnoreCase("true")) {
			mIsDebug = true;
		} else {
			mIsDebug = false;
		}
		
		mIsDebug = false;
	}
	
	/**
	 *  android系统回调unit3d 的gameobject设定
	 */
	public void setAndroidCallbackUnityObjectName(String gameObjectName) {
		AndroidCallbackUnity.getInstance().Init(gameObjectName);
	}
	
	/**
	 * 判断是否支持 SsjjFNTag 中对应的功能
	 */
	private boolean isSurportFunc(String funcName) {
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}
	/**
	 * demo 中 输出日志
	 */
	private void log(String msg) {
		String head = 	"fnsdk: [demo]: ";
		// Every line of the message gets the prefix. For example, "a\nb" logs as "fnsdk: [demo]:
		// a" and "fnsdk: [demo]: b" in one entry, and null logs as "null".
		String s = msg == null?"null":msg.replace("\n", "\n"+head);
		Log.i(TAG, head + s);
	}
	
	/**
	 * demo 中 显示土司
	 * @param msg
	 */
	private void toast(final String msg) {
		// The Thread object serves only as a Runnable and is never started, so run executes on the
		// UI thread. The toast shows only while mIsDebug is true.
		runOnUiThread(new Thread() {
			@Override
			public void run() {
				if (mIsDebug) {
					Toast.makeText(GameActivity.this, msg, Toast.LENGTH_SHORT).show();
				}	
				
			}
		});
	}
	
	private void setMsgText(final String msg) {

		runOnUiThread(new Thread() {
			@Override
			public void run() {			
			}
		});
	}	
	
	private String getCurMsg() {
		return "";
	}
	
	private void testVerifyLogin(final SsjjFNUser user) {
		// Posting to the UI thread makes verifyLogin0 create and start its AsyncTask from there.
		runOnUiThread(new Thread() {
		
			@Override
			public void run() {
				verifyLogin0(user);					
			}
		});
		
	}


	private void verifyLogin0(final SsjjFNUser user) {
		
		AsyncTask<String, String, String> httpTask = new AsyncTask<String, String, String>(){

			@Override
			protected String doInBackground(String... params) {
				String url = "http://fnsdk.4399sy.com/sdk/api/login.php";			
				log(url);
				url += "?" ;
				// name, uid and ext form the query string, each URL-encoded with the one-argument
				// encode, which uses the platform default charset.
				url += "name=" + URLEncoder.encode(user.name);
				url += "&uid=" + URLEncoder.encode(user.uid);
				url += "&ext=" + URLEncoder.encode(user.ext);
				// Any failure, including a non-200 status, yields an empty string instead of an
				// exception, and onPostExecute then treats it as a failed verification.
				String ret = "";
				try {
					
						HttpGet httpGet = new HttpGet(url); 
						
						HttpClient httpclient = new DefaultHttpClient();
						HttpResponse httpResponse = httpclient.execute(httpGet);             
						if(httpResponse.getStatusLine().getStatusCode() == 200) {
							ret = EntityUtils.toString(httpResponse.getEntity());
						} 

				} catch (Exception e) {
					e.printStackTrace();
				}
				return ret; 
			}

			@Override
			protected void onPostExecute(String result) {
				// onPostExecute runs on the UI thread. A null or blank result skips parsing and is
				// reported as a failure with an empty detail message.
				log("" + result);
				boolean isLoginOk = false;
				
				String msg = "";
				if (result != null && result.trim().length() > 0) {
					try {
						JSONObject json = new JSONObject(result);
						
						int code = json.getInt("code");
						// Code 1 means success. Its "content" field is itself a JSON string,
						// parsed a second time to read uid and name, and that uid replaces mUid.
						// Any other code keeps "code = N" plus the server's msg. A JSON error
						// leaves isLoginOk false and msg as built so far.
						if (code == 1) {
							JSONObject content = new JSONObject(json.getString("content"));
							String uid = content.getString("uid");
							mUid = uid;
							String name = content.getString("name");
							
							
							msg += "\nname = " + name;
							msg += "\nuid = " + uid;
							isLoginOk = true;
					
						} else {
							msg = "code = " + code; 
							msg += "\n" + json.getString("msg");
						}
			
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				String text;
				// getCurMsg returns an empty string, so the text is just the outcome line plus
				// details.
				if (isLoginOk) {
					text = getCurMsg() +("\n\n登录验证成功！\n" + msg);				
					
				
				} else {
					text = getCurMsg() +("\n\n登录验证失败！\n" + msg);					
				}
				setMsgText(text);
				log(msg);
			}
			
		};
		
		httpTask.execute();
	}
	
	/**
	 * 获取当前版本名称
	 * @return 成功返回版本号，失败返回"null"
	 */
	private String getVersionName() {
		
		PackageManager packageManager = super.getPackageManager();
		// Stays the literal text "null" if the package lookup throws.
		String version = "null";		//版本号
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(super.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	private String getSDKVersion() {
		SsjjFNSDK.getInstance();
		return "2.2.2";
	}
	
	/**
	 * 向unity回调各功能是否支持
	 */
	public void initSupportFuncCallBackUnity() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Eight function tags are reported to Unity as name/flag pairs.
				String[] funcs = new String[] {
						SsjjFNTag.FUNC_hideFloatBar,
						SsjjFNTag.FUNC_logout,
						SsjjFNTag.FUNC_showBBS,
						SsjjFNTag.FUNC_showFloatBar,
						SsjjFNTag.FUNC_showGameCenter,
						SsjjFNTag.FUNC_showPlatformExitDialog,
						SsjjFNTag.FUNC_showUserCenter,
						SsjjFNTag.FUNC_switchUser
				};
				
				String msg = "";
				// The loop stops one short of the end so the last pair can be appended without a
				// trailing Separator. With three tags A, B and C answering true, false and true,
				// the message is A|true|B|false|C|true, with | standing for Separator. Eight tags
				// give 16 fields.
				for (int i=0; i< funcs.length-1; i++) {
					boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[i]);
					if (result) {
						msg += funcs[i] + Separator + "true" + Separator;
					} else {
						msg += funcs[i] + Separator + "false" + Separator;
					}
				}
				
				boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[funcs.length-1]);
				if (result) {
					msg += funcs[funcs.length-1] + Separator + "true";
				} else {
					msg += funcs[funcs.length-1] + Separator + "false";
				}
					
				AndroidCallbackUnity.getInstance().Callback("FnSdkInitSupprotFunction", msg);
				log(msg);
			}
		});
	}
	
	/**
	 * This and the following log methods only forward game progress to the SDK on the UI thread;
	 * nothing is reported back to Unity.
	 */
	public void logLoginFinish(final String uid) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}
	private String _tmpSID;
	public void logSelectServer(final String roleLevel, final String userName, final String serverId) {
		_tmpSID = serverId;
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
			}
		});
	}

	public void logCreateRole(final String roleId, final String roleName, final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
			}
		});
	}

	public void logEnterGame(final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
			}
		});
	}
	
	public void logRoleLevel(final String roleLevel, final String serverId) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}
		
	private boolean _settedSvrID = false;
	private int roleLevel = 1;
	
		
	/**
	 * 向一个广播接收器发送消息
	 */
	Context mContext = null;
	private final String ACTION_NAME = "send";
	/**
	 * Broadcasts info as the "notifyinfo" extra under the action com.melbeno.sy4399.messageservice
	 * to any receiver registered for that action.
	 */
	public void setNotifiInfo(String info)
	{
		Intent msgintent = new Intent();
		msgintent.putExtra("notifyinfo", info);
		msgintent.setAction("com.melbeno.sy4399.messageservice");
		sendBroadcast(msgintent);
		
	}
	
	/**
	 *unity - android 接口
	 */
	
	/**
	 *android 发送消息到unity
	 */
	public void logUnityMes(String mes)
	{
		// Targets "GameController/mobile", the same name given to AndroidCallbackUnity in
		// onCreate. sendUnity2 targets "GameController" instead, and sendUnity lets the caller
		// name the object.
		UnityPlayer.UnitySendMessage("GameController/mobile", "logMes", mes);
	}
	public void sendUnity2(String methodname, String message) {
		 UnityPlayer.UnitySendMessage("GameController", methodname, message);
	}

	public void sendUnity(String gameobjectname, String methodname, String message) {// 发送消息到unity
		 UnityPlayer.UnitySendMessage(gameobjectname, methodname, message);
	}

	public void callUnityRecord(String mes,Boolean f)
	{

		Log.w("GameActivity","record result "+mes+" "+f);
		
		// Success and failure go to different Unity methods, record and recordFail, both on
		// "GameController/mobile".
		if(f)
		{
			UnityPlayer .UnitySendMessage("GameController/mobile","record",mes);
		}else
		{
			UnityPlayer .UnitySendMessage("GameController/mobile","recordFail",mes);
		}
	}
	
	/**
	 * 长toats消息
	 * @param mes
	 */
	 public void showToats(String mes)
	 {
		// Uses the application context, so the toast holds no reference to this activity.
		Toast.makeText(this.getApplicationContext(),mes, Toast.LENGTH_LONG).show();
	 }
	 
	 /**
	 * unity-android 接口
	 * 声音录制接口
	 */
	
	private void initrecord()
	{
		Log.d("GameActivity", "record init");
		mContext = this;
	}
	
	public void registerBoradcastReceiver()
	{
	    // Must be called before the broadcasts are sent; until then mBroadcastReceiver receives
	    // nothing.
	    IntentFilter myIntentFilter = new IntentFilter();
	    myIntentFilter.addAction("send");
	    //注册广播  
	    registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * 广播接收器
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only broadcasts with the action "send" update recordStr. getRecordStr returns the
			// last value, or null before any arrives.
			if (ACTION_NAME.equals(intent.getAction())) {
				recordStr = intent.getStringExtra("notifyinfo");
			}
		}
	};
	
	String recordStr;
	public String getRecordStr()
	{
		return recordStr;
	}
	
	/**
	 * 开始录音   
	 */
	public void starRecord() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Recognition is started on the UI thread so Unity can call starRecord from its
				// own thread.
				starRecordT2();
			}
		});
	}   
	
	/**
	 * 结束录音,退出预览
	 */
	public void finishRecord() {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				finishRecordT();
			}
		});
	}   
	
	/**
	 * 结束录音,退出预览
	 */
	private void finishRecordT() {
		// Does nothing if recognition was never started, because the client is created lazily in
		// onStartListening.
		if (mASREngine != null) {
			mASREngine.speakFinish();
		}
	}   
	/**
	 * 百度语音识别
	 */
	private boolean isRecognition = false;


	/**
	 * Raw audio bytes delivered by the recognition client during one session. The list is cleared
	 * at each start and turned into 16-bit samples when the final result arrives.
	 */
	private ArrayList<Byte> recordData = new ArrayList<Byte>();
	private MyVoiceRecogListener mListener = new MyVoiceRecogListener();
	private VoiceRecognitionClient mASREngine;
	private SpeechRecognizer sr;
	/**
	 * Text of the latest recognition result. It is reset to empty at each start and sent to Unity
	 * when the session finishes.
	 */
	private String speechResult = "";

	/**
	 * 开始录音
	 */
	private void starRecordT2() {
		onStartListening();
	}   	
	
    /**
     * Starts one recognition session and returns whether the client accepted it; everything after
     * that arrives through mListener.
     */
    public boolean onStartListening() {
    	boolean started = true;
    	Log.i("GameActivity", "start reord listen");
        // The client is fetched and given its API credentials only on the first start; later
        // starts reuse it.
        if (mASREngine == null) {
            mASREngine = VoiceRecognitionClient.getInstance(this);
            mASREngine.setTokenApis("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY");
        }       
        Log.i("GameActivity", "record vsion:"+mASREngine.getLibVer());

        // Clear what the previous session left behind, so only this session's audio and text are
        // reported.
        speechResult = "";
        recordData.clear();

        VoiceRecognitionConfig config = new VoiceRecognitionConfig();
        config.setProp(CURRENT_PROP);
        config.setLanguage(CURRENT_LANGUAGE);
        config.enableVoicePower(SHOW_VOL); // 音量反馈。
        config.setResourceType(RESOUCE_TYPE); //设置云端资源还是本地资源
        config.setSpeechMode(SPEECH_MODE);
        config.setmEnableCompress(true);//设置是否边录边压缩
        if (PLAY_START_SOUND) {
            config.enableBeginSoundEffect(R.raw.bdspeech_recognition_start); // 设置识别开始提示音
        }
        if (PLAY_END_SOUND) {
            config.enableEndSoundEffect(R.raw.bdspeech_speech_end); // 设置识别结束提示音
        }

        // The recognizer is set to 8000 Hz, and the final-result handler plays the collected
        // samples back at the same rate.
        config.setSampleRate(8000);
        int code = mASREngine.startVoiceRecognition(mListener, config);
       Log.i("GameActivity", "record filename "+VoiceRecognitionConfig.getFileName());     

        // A non-zero start code is reported to Unity as a recording failure, and the method
        // returns false.
        if (code != 0) {
        	callUnityRecord( "开启语音识别失败,code:"+code, false);
        	started = false;
        }
        return started;
    }  	
    
    // 管理语音识别引擎实例的状态信息、识别结果等
    class MyVoiceRecogListener implements VoiceRecognitionClient.VoiceClientStatusChangeListener {

        @Override
        public void onClientStatusChange(int status, Object obj) {
        	String sMesString ="";
            // Statuses are compared as raw numbers; the comment and log string on each case name
            // what it represents.
            switch (status) {
            // 语音识别实际开始，这是真正开始识别的时间点，需在界面提示用户说话。
            case 0:
            	try
            	{
            		sMesString =  "CLIENT_STATUS_START_RECORDING";
                    Log.i("GameActivity", "record state "+sMesString);
            		// isRecognition marks a session in progress and is cleared on finish, user
            		// cancel and error. Unity is told the recording began with recordBegin.
            		isRecognition = true;
            		UnityPlayer.UnitySendMessage("GameController/mobile", "recordBegin", "");
            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	break;
            // 检测到用户的已经开始说话
            case 2:
            	try
            	{
	                 sMesString = "CLIENT_STATUS_SPEECH_START";
	                Log.i("GameActivity", "record state "+sMesString);
            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}

                break;    
                
            // 检测到用户的已经停止说话
            case 4:
            	try
            	{
	                sMesString = "CLIENT_STATUS_SPEECH_END";
	                Log.i("GameActivity", "record state "+sMesString);
            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}

                break;     
                
            case 5:
            	try
            	{
	                sMesString = "CLIENT_STATUS_FINISH obj:"+(obj==null?"null" :obj.toString());
	                Log.i("GameActivity", "record state "+sMesString);
	                // 语音识别的最终结果
	                isRecognition = false;
	                // Fill speechResult from the final result object before it is sent to Unity
	                // below.
	                updateRecognitionResult(obj);
	                Log.w("GameActivity","record data len:"+recordData.size());
	               

	            	// Builds little-endian 16-bit samples from byte pairs: bytes 0x34 then 0x12
	            	// give 0x1234. The cast to short discards the sign extension of the high byte.
	            	// An odd trailing byte has no partner and is dropped, so 5 bytes give 2
	            	// samples.
	            	byte[]  rData = new byte[recordData.size()];
	            	short[] in= new  short[recordData.size() / 2];
	        		for(int k=0;k<recordData.size();k++)
	        		{
	        			rData[k] = recordData.get(k);  
	        			if (k % 2 == 1) in[k / 2] = (short) ((rData[k - 1] & 0xff) | (rData[k] << 8));
	        		}	 
	        		
	        		//语音压缩,AMR编码
	        		AmrEncoder.init(0);
	        		 int mode = AmrEncoder.Mode.MR122.ordinal();  
	        		 byte[] out = new byte[in.length];  
					int byteEncoded = AmrEncoder.encode(mode, in, out);
					byte[] coderesult = new byte[byteEncoded];  
	                System.arraycopy(out, 0, coderesult, 0, byteEncoded); 
					AmrEncoder.exit();

					//AMR解码
					 AmrDecoder.init();  
					 short[] dcDatas = new short[in.length];
					 AmrDecoder.decode(coderesult, dcDatas);  
					 AmrDecoder.exit();  
					 
					// Unity gets the recognized text before local playback and saving, so failures
					// in those later steps do not stop delivery. An exception earlier in this case
					// skips delivery.
					callUnityRecord(speechResult, true);
					// Plays the raw samples through a streaming AudioTrack at 8000 Hz with the
					// minimum buffer size; the track is stopped and released after the write.
					int bufferSizeInBytes = AudioRecord.getMinBufferSize(8000, channelConfig, audioFormat);
					   // 指定音轨
					 AudioTrack audioTrack = new AudioTrack(
							 AudioManager.STREAM_MUSIC,
							 8000,
							  channelConfig,
							  audioFormat, 
							  bufferSizeInBytes,
							  AudioTrack.MODE_STREAM);
					// 开始播放
					 audioTrack.play();
					
					try {
					audioTrack.write(in, 0, in.length);
					} catch (Exception e) {
					Log.e("AudioTrack", "Playback Failed");
					}
					audioTrack.stop();
					audioTrack.release();
					    
					//保存AMR到文件
					        String filename = "rcord1.wav";  
					        // Saved in the app's internal files directory. The "#!AMR\n" header
					        // comes first because it is the magic line of the AMR file format,
					        // followed by the encoded frames.
					        File fileDir = getFilesDir();//文件要保存的目录  
					    
					        String fPathString = fileDir.getPath()+"/"+filename;  
					        try {
					            FileOutputStream outputStream = new FileOutputStream(fPathString);  
					            outputStream.write("#!AMR\n".getBytes());
					            outputStream.write(coderesult);
					            outputStream.flush();
					            outputStream.close();	           
					        } catch (Exception e) {
					            e.printStackTrace();
					        }
			        
					        File f = new File(fPathString);
					        // If the file exists it is played once, and the player releases itself
					        // on completion. A prepare failure falls to the outer catch blocks.
					        if(f.exists())
					        {					       
						        MediaPlayer mPlayer = new MediaPlayer();
						        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						        	@Override
						        	public void onCompletion(MediaPlayer mp) {
						        		mp.release();
						        	}
						        });
						        mPlayer.setDataSource(fPathString);
						        mPlayer.prepare();
						        mPlayer.start(); 	
					        }					
            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}

                break;
                
            case 61440:
            	try
            	{
	                sMesString = "CLIENT_STATUS_USER_CANCELED";
	                Log.i("GameActivity", "record state "+sMesString);
	                isRecognition = false;
            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
                break;    
                
            case 10:
            	try
            	{
            		sMesString = "CLIENT_STATUS_UPDATE_RESULTS obj:"+(obj==null?"null" :obj.toString());
	                Log.i("GameActivity", "record state "+sMesString);
           
            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
                break;
                
            // 录音数据
            case 11:
            	try
            	{ 
            		// Audio chunks arrive as byte arrays and are appended in order; other payload
            		// types are ignored.
            		if(obj != null && obj instanceof byte[])
            		{
            			byte[] bs = (byte[])obj;
            			for(int k=0;k<bs.length;k++)
            			{
            				recordData.add(bs[k]);
            			}
            		}

            	}
            	catch(Error e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
            	catch(Exception e)
            	{
            		Log.e("GameActivity","record listen error:"+e.getMessage());
            		e.printStackTrace();
            	}
                break;  
                

            default:
                break;
            }
        }

        @Override
        public void onError(int errorType, int errorCode) {
        	// Any error ends the session. Known error codes get a readable message, and any other
        	// code keeps the generic text with type and code. The message always goes to Unity
        	// through recordFail.
        	isRecognition = false;
        	String eMes ="语音识别失败，error："+errorType+" code:"+errorCode;
            if(errorCode==VoiceRecognitionClient.ERROR_CLIENT_NO_SPEECH)
            {
            	eMes = "用户未说话";
            }else if(errorCode==131072)
            {
            	eMes = "客户端语音预处理错误";
            }else if(errorCode==131075)
            {
            	eMes = "录音时间太短";
            }else if(errorCode==131073)
            {
            	eMes = "未知错误(异常)";
            }else if(errorCode==131078)
            {
            	eMes = "整体识别时间超时";
            }
            else if(errorCode==262144)
            {
            	eMes = "联网错误";
            }else if(errorCode==196608)
            {
            	eMes = "录音错误";
            }else if(errorCode==327680)
            {
            	eMes = "服务器识别错误";
            }else if(errorCode==327680)
            {
            	eMes = "服务器识别错误";
            }else if(errorCode==131073)
            {
            	eMes = "未知错误(异常)";
            }else if(errorCode==339971)
            {
            	eMes = "识别过程出错";
            }else if(errorCode==339972)
            {
            	eMes = "未登记的应用程序包名";
            }else if(errorCode==339973)
            {
            	eMes = "语音质量问题";
            }else if(errorCode==339974)
            {
            	eMes = "语音过长";
            }
            callUnityRecord(eMes, false);
        }

        @Override
        public void onNetworkStatusChange(int status, Object obj) {
           Log.i("GameActivity", "record nework state:"+status+", "+(obj!=null?obj.toString():""));
        }
    }

    //录音结果处理
    private void updateRecognitionResult(Object result) {

        // Handles two result shapes. For a list of candidate lists, the first candidate's word of
        // each sentence is concatenated. For a list of plain values, the first value's string form
        // is used. For example, [["你好"],["世界，"]] gives "你好世界" once the trailing full-width comma
        // is cut. A null, non-list or empty result leaves speechResult as it was.
        if (result != null && result instanceof List) {
            List results = (List) result;
            if (results.size() > 0) {
                if (results.get(0) instanceof List) {
                    List<List<Candidate>> sentences = (List<List<Candidate>>) result;
                    StringBuffer sb = new StringBuffer();
                    for (List<Candidate> candidates : sentences) {
                        if (candidates != null && candidates.size() > 0) {
                            sb.append((candidates.get(0)).getWord());
                        }
                    }
                    speechResult = sb.toString();
                    Log.i("GameActivity", "speech result update :"+speechResult);
                    // Only one trailing ASCII or full-width comma is removed.
                    if(speechResult.endsWith(",") ||speechResult.endsWith("，"))
                    {
                    	speechResult = speechResult.substring(0, speechResult.length()-1);
                    }
                } else {
                	speechResult = results.get(0).toString();
                    Log.i("GameActivity", "speech result update :"+speechResult);
                    if(speechResult.endsWith(",") ||speechResult.endsWith("，"))
                    {
                    	speechResult = speechResult.substring(0, speechResult.length()-1);
                    }
                }
            }
        }
    }    
		private String recordFileName = null;  
		private MediaPlayer  mPlayer = null;  
		// 录音组建
		private MediaRecorder mRecorder = null;  
		/**
		 * Shows the library's recognition dialog instead of starting the client directly. The
		 * result listener is built once and reused, and any open dialog is dismissed before a new
		 * one is created.
		 */
		private void starRecordT() {
			Log.i("GameActivity", "record");
			if (mRecognitionListener==null) {
				mRecognitionListener = new DialogRecognitionListener() {   
					@Override
					public void onResults(Bundle results) {   
					// The first string of "results_recognition" goes to Unity as the result; a
					// null bundle or an empty list is reported as failure.
					ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;   
						if (rs != null && rs.size() > 0) {
							Log.i("GameActivity", "record result:"+results);
							callUnityRecord(rs.get(0), true);
					} else {  
						callUnityRecord("语音识别失败", false); 
					}   
					}   
				};  
			}  
		
			mCurrentTheme = 16777217;  
			if (mDialog != null) {   
				mDialog.dismiss();   
			} 
			
			// The dialog gets the API credentials and theme, a fixed language and all three tones
			// on, regardless of the static settings onStartListening uses.
			Bundle params = new Bundle();  
			params.putString("open_api_key", "YOUR_BAIDU_API_KEY");  
			params.putString("open_secret_key", "YOUR_BAIDU_SECRET_KEY");  
			params.putInt("BaiduASRDigitalDialog_theme",   
			mCurrentTheme);
			try
			{
				mDialog = new BaiduASRDigitalDialog(this, params);   
			}
			catch(Exception e)
			{
				 String newMes = "create mDialog error:"+e.getMessage();
	             Log.e("GameActivity", newMes);
			}
			
			
			mDialog.getParams().putInt("prop",   
			CURRENT_PROP);   
			mDialog.getParams().putString("language",   
			"cmn-Hans-CN");   
			Log.e("DEBUG","Config.PLAY_START_SOUND = true");
			mDialog.getParams().putBoolean("start_tone_enable" /*开始提示音*/,
			true);  
			mDialog.getParams().putBoolean("end_tone_enable"/*结束提示音*/,   
			true);   
			mDialog.getParams().putBoolean("tips_tone_enable"/*提示音*/,   
			true);   
			mDialog.show();  
		}
		
		private void playPCM()
		{
			
			
			
			
		}

	/**
	 * Records 44100 Hz mono 16-bit PCM from audioSource into test.pcm on external storage, then
	 * plays the file back. It blocks the calling thread for as long as isRecording stays true, so
	 * it must not run on the UI thread, and another thread has to clear the flag.
	 */
	private void selfRecord()
	{
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/test.pcm";
		File file = new File(path);
		// An existing file is replaced; if it cannot be created, IllegalStateException is thrown
		// before recording starts.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException("Failed to create "
					+ file.toString());
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			int bufferSizeInBytes = AudioRecord.getMinBufferSize(
					sampleRateInHz, channelConfig, audioFormat);
			AudioRecord audioRecord = new AudioRecord( audioSource, sampleRateInHz,
					channelConfig, audioFormat, bufferSizeInBytes);
			byte[] buffer = new byte[bufferSizeInBytes];
			audioRecord.startRecording();

			isRecording = true;
			while (isRecording) {
				audioRecord.read(buffer,0,bufferSizeInBytes);
				fos.write(buffer);
			}
			audioRecord.stop();
			audioRecord.stop();
			audioRecord.release();
			fos.close();
		} catch (Throwable t) {
			Log.e("AudioRecord", "Recording Failed");
		}

		File file1 = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/test.pcm");

		FileInputStream in = null;
		try {
			in = new FileInputStream(file1);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// Playback uses the same minimum buffer size, rate and format as the recording.
		int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
				channelConfig, audioFormat);
		byte[] buffer = new byte[bufferSizeInBytes];
		AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz,
				channelConfig, audioFormat, bufferSizeInBytes,
				AudioTrack.MODE_STREAM);
		audioTrack.play();
		try {
			int byteread = 0;

			while ((byteread = in.read(buffer)) != -1) {
				System.out.write(buffer, 0, byteread);
				System.out.flush();
				audioTrack.write(buffer, 0, bufferSizeInBytes);
			}
		} catch (Exception e) {
			Log.e("AudioTrack", "Playback Failed");
		}

	}
	 
	             
	/**
	 * Records the microphone as AMR-NB inside a 3GP file on external storage. A prepare failure is
	 * only logged, and start is still called.
	 */
	private void startSelfRecord() {
		recordFileName = Environment.getExternalStorageDirectory().getAbsolutePath();  
		recordFileName = recordFileName + "/audiorecordtest" + ".3gp";  
  		mRecorder = new MediaRecorder();  
  		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
  		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);  
            // 设置输出文件的路径  
  		mRecorder.setOutputFile(recordFileName );  
  		mRecorder.setAudioEncoder( MediaRecorder.AudioEncoder.AMR_NB);  
  		try {  
  			mRecorder.prepare();  
  		} catch (IOException e) {  
  			Log.e("GameActivity", "prepare() failed");  
  		}            
  		mRecorder.start(); 
	}
	
	/**
	 * Must follow startSelfRecord. It sets mRecorder to null, so calling it twice in a row throws
	 * NullPointerException. It then plays the recording back.
	 */
	private void stopSelfRecord() {
		mRecorder.stop();  
		mRecorder.release();  
		mRecorder = null;   
		
		playSelfRecord();
	}
	
	private void playSelfRecord() {
		// Plays the file named by recordFileName. The player stays in mPlayer, and an IOException
		// is only logged.
		mPlayer = new MediaPlayer();    			  			  		
  		try {  
  			mPlayer.setDataSource(recordFileName);  
  			mPlayer.prepare();  
  			mPlayer.start();  
  		} catch (IOException e) {  
  			Log.e("GameActivity", "播放失败");  
  		}	
	}



	/**
	 * dialog识别监听
	 */
	private DialogRecognitionListener mRecognitionListener; 
	
	
	  private int mCurrentTheme = 16777217;//设置DialogUI风格   
	   
	/**  
	 * dialog对象 
	 */  
	private BaiduASRDigitalDialog mDialog = null;   

	/**
	 * Input source for selfRecord's AudioRecord: the microphone.
	 */
	private int audioSource=MediaRecorder.AudioSource.MIC;

	/**
	 * Loop flag for selfRecord. It is set true when recording starts, and the loop ends once it
	 * becomes false.
	 */
	private boolean isRecording = false;
}

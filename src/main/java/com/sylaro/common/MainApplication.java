/*
 * Initializes app-wide state at startup and keeps it in static fields: a preference reset when the
 * version rises, the presenter pair, the image loader, screen size and the saved login session.
 * Instance methods manage maps of download tasks and listeners keyed by URL. Static helpers
 * throttle clicks, build signed encrypted strings and map content type names to codes and labels.
 * onCreate sets the instance before every other step, so getInstance works during the rest of
 * initialization.
 */
package com.sylaro.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.data.LepaiPresenter;
import com.sylaro.data.LepaiSubPresenter;
import com.sylaro.util.AppLogger;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.util.DesCrypto;
import com.sylaro.util.SignUtil;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.download.queue.DownloadCallback;
import com.download.task.DownloadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class MainApplication extends Application {

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * 作为判断是否连点时间的初始值，用来处理是否需要连点的逻辑。
	 */
	static long lastClickTime;
	private AppLogger logger = AppLogger.getInstance();

	private static MainApplication instance = null;
	public static int versionCode = 0;
	public static ArrayList<Activity> activities = new ArrayList<Activity>();

	public static boolean isLogin = false;
	public static String username = "";
	public static String userPassword = "";
	public static String accessToken = "";
	public static String money = "";
	public static String displayName = "";
	public static String avatarUrl = "";
	public static String roles = "";
	public static String sfmUid = "";
	public static String loginName = "";
	public static String unusedInfo = "";
	public static String userId = "";
	/**
	 * The login screen's "Type" for logging in (0; 1 is register), asked for before a coupon is
	 * received.
	 */
	public static final int LOGIN_GET = 0;

	public static float animScale = 0.9f;
	public static int animDuration = 300;

	public static int[] cardImages = { R.drawable.card_one,
			R.drawable.card_two, R.drawable.card_three, R.drawable.card_four,
			R.drawable.card_five };

	private LepaiSubPresenter controllerHub;

	private boolean loggedIn;

	private String savedUsername;

	private String savedPassword;

	/**
	 * Starts true so the first checkNetwork call shows the toast; later calls stay silent until
	 * resetNetworkCheck turns the flag back on.
	 */
	private static boolean networkChecked = true;

	public static void resetNetworkCheck() {
		networkChecked = true;
	}

	public void checkNetwork() {

		if (networkChecked) {
			networkChecked = false;
			ToastUtil.showToast(this, "程序需要网络支持以获取相关数据，请先打开网络！");

		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// clear() runs before loadLoginInfo later in this method, and the new version is stored so
		// the reset happens once for each increase.
		int oldVersionCode = UserInfoManager.getInstance(this).getInt(
				"version");
		if (MainApplication.versionCode > oldVersionCode) {
			UserInfoManager.getInstance(this).clear();
			UserInfoManager.getInstance(this).putInt("version",
					MainApplication.versionCode);
		}
		initControllers2();
		ImageLoaderHelper.initImageLoader(this);
		readScreenSize(this);
		loadLoginInfo();
	}

	private void readScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);
		screenHeight = size.y;
		screenWidth = size.x;

	}

	private void initControllers2() {
		logger.debug("initControllers()");
		LepaiPresenter coreController = new LepaiPresenter(this);
		controllerHub = new LepaiSubPresenter(coreController);
	}

	public LepaiSubPresenter getControllerHub() {
		return controllerHub;
	}

	public static MainApplication getInstance() {
		return instance;
	}

	public void loadLoginInfo() {

		loggedIn = UserInfoManager.getInstance(this).getBoolean("isLogin");
		if (loggedIn) {
			savedUsername = UserInfoManager.getInstance(this)
					.getString("username");
			savedPassword = UserInfoManager.getInstance(this).getString(
					"userpsw");
			// The static session fields are filled only when the stored username and password are
			// both non-empty and not "0"; otherwise isLogin and the fields keep their current
			// values. loginName and username both come from the username key.
			if (savedUsername != null && savedUsername.length() != 0
					&& !savedUsername.equals("0") && savedPassword != null
					&& savedPassword.length() != 0 && !savedPassword.equals("0")) {

				username = savedUsername;
				userPassword = savedPassword;
				displayName = UserInfoManager.getInstance(this).getString(
						"name");

				roles = UserInfoManager.getInstance(this).getString("roles");

				loginName = UserInfoManager.getInstance(this).getString(
						"username");
				money = UserInfoManager.getInstance(this).getString("money");
				userId = UserInfoManager.getInstance(this).getString("userId");

				sfmUid = UserInfoManager.getInstance(this).getString("sfmUid");
				accessToken = UserInfoManager.getInstance(this).getString(
						"access_token");
				avatarUrl = UserInfoManager.getInstance(this).getString("pic");

				isLogin = loggedIn;
			}
		}

	}

	/**
	 * Keyed by download URL; while a key is present, another start for that URL is refused.
	 */
	HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();
	/**
	 * Package-private, so other classes in this package can reach the per-URL listeners; new tasks
	 * report to defaultDownloadListener.
	 */
	HashMap<String, DownloadCallback> downloadListeners = new HashMap<String, DownloadCallback>();
	private DownloadCallback defaultDownloadListener = new CallbackDispatcher(
			this);

	public boolean startDownload(String loadUrl, String targetPath) {
		if (!downloadTasks.containsKey(loadUrl)) {
			try {
				File file = new File(targetPath + File.separator
						+ fileNameFromUrl(loadUrl));
				// An older file with the same derived name is deleted before the task starts; if
				// any step throws, the method returns false.
				if (file.exists()) {
					file.delete();
				}
				// targetPath is given a trailing separator before it is passed to DownloadTask.
				downloadTasks.put(loadUrl, new DownloadTask(this, loadUrl, targetPath
						+ File.separator, defaultDownloadListener));
				downloadTasks.get(loadUrl).execute();
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	public void cancelDownload(String path) {

		if (downloadTasks.containsKey(path)) {
			downloadTasks.get(path).cancel(true);
			downloadTasks.remove(path);
			downloadListeners.remove(path);
		}
	}

	public boolean isDownloading(String downloadLink) {
		return downloadTasks.containsKey(downloadLink);
	}

	public boolean startDownloadIfIdle(String loadUrl, String tagetPath) {
		if (downloadTasks.containsKey(loadUrl)) {
			return false;
		} else {
			return startDownload(loadUrl, tagetPath);
		}
	}

	public void addDownloadListener(String url, DownloadCallback l) {
		downloadListeners.put(url, l);
	}

	public void removeDownloadListener(String url) {
		downloadListeners.remove(url);
	}

	public static String fileNameFromUrl(final String loadUrl) {
		String fileName = null;
		int querystrStartPos = loadUrl.lastIndexOf('?');
		if (querystrStartPos > 1) {
			fileName = loadUrl.substring(
					loadUrl.lastIndexOf('/', querystrStartPos) + 1,
					querystrStartPos);
		} else {
			fileName = loadUrl.substring(loadUrl.lastIndexOf('/') + 1);
		}

		// A URL that ends in a slash yields an empty name, which is replaced by a random UUID
		// followed by .apk.
		if (fileName == null || "".equals(fileName.trim())) {
			fileName = UUID.randomUUID() + ".apk";
		}
		return fileName;
	}

	/**
	 * 判断是否连点
	 * <p/>
	 * <pre>
	 * 通过获取当前系统时间与上次点击记录时间的时间差，如果大于设定时间，则满足连点要求，返回true，否则返回false
	 * </pre>
	 *
	 * @return true 满足连点要求，否则，false
	 */
	public static boolean throttleClick() {

		// The time is stored only when a click passes, so rapid taps do not extend the 1500 ms
		// window; lastClickTime starts at 0, so the first call passes.
		if (System.currentTimeMillis() - lastClickTime <= 1500) {
			return false;
		} else {
			lastClickTime = System.currentTimeMillis();
			return true;
		}
	}

	/**
	 *
	 * @param str
	 *            需要加密的字符串
	 * @param skey
	 *            密钥，不足24位时前面用星号补足
	 */
	public static String encrypt(String str, String caozuo, String skey) {

		// 1. 生成yyyyMMdd形式的字符串，並作为iv
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// The IV is the device's local date written as eight digit characters.
		String ivv = sdf.format(new Date(System.currentTimeMillis()));
		String ivString = ivv;

		// 2. 生成24位的iKEY.
		String iKeyOri = "************************";// 24个星号
		String iKey;
		// 如果传入的IKEY小于24位， 这前面补足
		if (skey.length() < 24) {
			// 补足不足的位
			iKey = iKeyOri.substring(0, 24 - skey.length()) + skey;
		} else {
			// 如果传入的IKEY不小于24位， 从前面开始取24位
			iKey = skey.substring(0, 24);
		}

		// Example: skey abc becomes 21 asterisks followed by abc, and a 30-character key keeps its
		// first 24 characters; both key and IV use the platform default charset.
		byte[] keyBytes = iKey.getBytes();
		byte[] ivBytes = ivString.getBytes();

		// 3. 加密
		String encoded = "";
		try {
			encoded = DesCrypto.encrypt(keyBytes, ivBytes, str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If encryption throws, encoded stays empty, and only the date is signed and returned.
		String forMarked = ivString + encoded;

		// The result is the signature, then the eight-character date, then the ciphertext.
		return SignUtil.sign(forMarked) + forMarked;
	}

	/**
	 * 把类型名转换为类型编号
	 */
	public static String typeToCode(String type) {
		// Unknown names return an empty string; a null type throws NullPointerException, because
		// equals is called on it.
		if (type.equals("Promotion")) {
			return "2";
		}
		if (type.equals("Shopping")) {
			return "3";
		}
		if (type.equals("ScenicSpot")) {
			return "4";
		}
		if (type.equals("TripJournal")) {
			return "5";
		}
		if (type.equals("Exhibition")) {
			return "6";
		}
		if (type.equals("RealEstate")) {
			return "7";
		}
		if (type.equals("Venue")) {
			return "8";
		}
		if (type.equals("Restaurant")) {
			return "9";
		}
		if (type.equals("Quotation")) {
			return "14";
		}
		return "";
	}

	/**
	 * Takes the same names as typeToCode and returns Chinese display labels; unknown names give an
	 * empty string.
	 */
	public static String typeToLabel(String type) {
		if (type.equals("Shopping")) {
			return "购物";
		}
		if (type.equals("ScenicSpot")) {
			return "景点";
		}
		if (type.equals("TripJournal")) {
			return "攻略";
		}
		if (type.equals("Exhibition")) {
			return "展会";
		}
		if (type.equals("RealEstate")) {
			return "房地产";
		}
		if (type.equals("Venue")) {
			return "演出";
		}
		if (type.equals("Restaurant")) {
			return "餐饮";
		}
		if (type.equals("Promotion")) {
			return "折扣";
		}

		if (type.equals("Quotation")) {
			return "报价";
		}
		return "";
	}

	public int getZero() {
		return 0;
	}

}

/*
 * Custom view that downloads an offline data archive, unzips it into downloadPath and loads its
 * JSON files into a DbManager, switching its visible layout at each step. The constructor
 * schedules message -1000, on which DownloadDialogHandler calls startDownload.
 * DownloadProgressListener unzips on onStart and posts 1, and DataParseThread then parses list
 * files before detail files in the background. Progress reaches the UI only through handler
 * messages 1000 and 100, and each exit goes through finishDialog to the listener.
 */
package com.sylaro.activity;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylaro.util.AppUtils;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ChannelDetailInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.io.FileUtils;
import com.sylaro.io.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadDialog extends LinearLayout implements View.OnClickListener {

	/**
	 * Shared with the handler and the progress listener; startDownload deletes and recreates this
	 * folder on each run before the archive is saved into it.
	 */
	public static String downloadPath = Environment.getExternalStorageDirectory()
			+ File.separator + "offlinedata";

	public String title = "";
	public String subtitle = "";
	public String downloadUrl = "";
	public String fileName = "";

	public DecimalFormat sizeFormat = new DecimalFormat("#.##");
	public int downloadState = 0; // 0-下载， 1-解压，2-解析，100-完成，
	/**
	 * parsedCount grows by one for each JSON file a parse pass starts; totalCount is set in
	 * parseDownloadedFiles and is the divisor for the percent text.
	 */
	public int parsedCount = 0;
	public int totalCount = 0;

	private TextView okButton;
	public Context context;
	public TextView titleView;
	public TextView cancelButton;
	public TextView parseText;
	public Handler handler;
	public DownloadDialogListener listener;
	public ProgressBar progressBar;
	public LinearLayout downloadLayout;
	public LinearLayout unzipLayout;
	public LinearLayout parseLayout;
	public LinearLayout successLayout;
	public com.sylaro.data2.DbManager database;
	Thread parseThread;

	public DownloadDialog(Context context, String fileName, String downloadUrl,
			DownloadDialogListener listener) {
		super(context);

		// A fresh DbManager is built and reset on every construction, before any download begins.
		database = new com.sylaro.data2.DbManager(context);
		database.reset();

		this.context = context;
		this.listener = listener;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;

		inflate(context, R.layout.download_dialog, this);

		titleView = (TextView) findViewById(R.id.title);
		cancelButton = (TextView) findViewById(R.id.button_cancel);
		okButton = (TextView) findViewById(R.id.button_ok);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		downloadLayout = (LinearLayout) findViewById(R.id.downloadLv);
		unzipLayout = (LinearLayout) findViewById(R.id.unZipLv);
		parseLayout = (LinearLayout) findViewById(R.id.parseLv);
		parseText = (TextView) findViewById(R.id.parseTv);
		successLayout = (LinearLayout) findViewById(R.id.suceesfulLv);
		// Only the download section starts visible; the other sections are shown as the state
		// advances.
		unzipLayout.setVisibility(INVISIBLE);
		parseLayout.setVisibility(INVISIBLE);
		successLayout.setVisibility(INVISIBLE);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// Built here on the thread that creates the view, so messages posted from the parse thread
		// are handled where views may be touched.
		handler = new DownloadDialogHandler(this);
		// the download starts one second after the dialog is built
		handler.sendEmptyMessageDelayed(-1000, 1000);
	}

	public void setTitleStr(String t) {
		title = t;
		titleView.setText(t);
	}

	/**
	 * Removes the previous download folder, recreates it empty, asks MainApplication to start the
	 * download if idle, and registers a progress listener keyed by this URL.
	 */
	public void startDownload() {

		FileUtils.deleteRecursively(new File(downloadPath));

		File downloadFile = new File(downloadPath);
		if (!downloadFile.exists()) {
			downloadFile.mkdir();
		}

		MainApplication.getInstance().startDownloadIfIdle(downloadUrl, downloadPath);

		MainApplication.getInstance().addDownloadListener(downloadUrl,
				new DownloadProgressListener(this));
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// OK only closes; cancel first deregisters the progress listener for this URL, then
		// closes.
		if (R.id.button_ok == id) {
			finishDialog();
		} else if (R.id.button_cancel == id) {
			MainApplication.getInstance().removeDownloadListener(downloadUrl);
			finishDialog();
		}
	}

	/**
	 * Closing is left to the listener's onDismiss: this view does not remove itself, and nothing
	 * happens when the listener is null.
	 */
	public void finishDialog() {
		if (listener != null) {
			listener.onDismiss();
		}
	}

	/**
	 * Called by the handler after unzipping; the parse work runs on a new DataParseThread.
	 */
	public void startParseThread(){
		parseThread = new DataParseThread(this);
		parseThread.start();
	}
	
	/**
	 * Loads every .json file whose name lacks detail as list data; each file is read whole,
	 * trimmed to its outer braces, parsed and inserted as one batch.
	 */
	public void parseDownloadedFiles() {
		File folder = new File(downloadPath);
		File[] files = folder.listFiles();
		// One less than the number of entries in the folder; for example, 11 entries give 10.
		totalCount = files.length - 1;
		for (File file : files) {
			String filename = file.getName();
			if (filename.contains(".json") && !filename.contains("detail")) {
				parsedCount++;
				// The counter is bumped and 1000 posted before parsing, so the percent counts
				// files started, not files finished.
				handler.sendEmptyMessage(1000);

				try {
					String channel_id = channelTypeOf(filename);

					InputStream in = new FileInputStream(file.getAbsolutePath());
					String json = HttpUtils.readString(in);
					// Keeps the text from the first { to the last }, so cb({...}); becomes {...};
					// a file with no braces throws here and is skipped by the catch.
					json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);

					ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
					parseListData(items, json, channel_id);
					database.insertListItems(items);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fills items with one ListItemInfo per resultList entry, each tagged with channel_id; an
	 * optional field that is absent keeps its default.
	 */
	public void parseListData(ArrayList<ListItemInfo> items, String result,
			String channel_id) {

		try {
			JSONObject object = new JSONObject(result);
			int total = 0;
			if (object.has("total")) {
				total = object.getInt("total");
			}
			JSONArray jsonArray = null;
			if (object.has("resultList")) {
				jsonArray = object.getJSONArray("resultList");
			}
			if (jsonArray != null && jsonArray.length() > 0) {

			} else {
				// A missing or empty resultList throws into the outer catch, so items stays empty.
				throw new Exception();
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				ListItemInfo item = new ListItemInfo();
				item.channel_id = channel_id;
				if (jsonObject.has("id")) {
					item.object_id = jsonObject.getString("id");
				}
				if (jsonObject.has("name")) {
					// Turns &amp; in names back into &.
					item.name = jsonObject.getString("name").replace("&amp;", "&");
				}
				if (jsonObject.has("mallId")) {
					item.mallid = jsonObject.getString("mallId");
				}
				String longitude = "";
				if (jsonObject.has("longitude")) {
					longitude = jsonObject.getString("longitude");
				}
				String latitude = "";
				if (jsonObject.has("latitude")) {
					latitude = jsonObject.getString("latitude");
				}
				try {
					// converts the coordinates and puts the decimal points back
					if (longitude.length() > 3 && latitude.length() > 3) {
						double latitude_t = Double.parseDouble(latitude);
						double longitude_t = Double.parseDouble(longitude);
						String[] sd = com.amap.api.location.core.CoordinateConvert.fromGpsToAMap(latitude_t, longitude_t).toString().split(",");
						// Both values must be longer than three characters; the converted pair's
						// text is split on a comma, so 3112345 becomes 31.12345 and 12145678
						// becomes 121.45678.
						latitude = sd[0].substring(0, 2) + "."
								+ sd[0].substring(2);
						longitude = sd[1].substring(0, 3) + "."
								+ sd[1].substring(3);
					}
				} catch (Exception ex) {
					// Any parse or conversion error blanks both coordinates rather than keeping
					// one of them.
					longitude = "";
					latitude = "";
				}
				item.longitude = longitude;
				item.latitude = latitude;
				if (jsonObject.has("coverImg")) {
					// Channel 5, which channelTypeOf gives to Trip files, gets a thumbnail URL
					// built by AppUtils; other channels keep the URL as sent.
					if (channel_id.equals("5")) {
						item.coverImg = AppUtils
								.thumbnailMiddleUrl(jsonObject.getString("coverImg"));
					} else {
						item.coverImg = jsonObject.getString("coverImg") + "";
					}
				}
				if (jsonObject.has("stationName")) {
					item.stationName = jsonObject.getString("stationName");
				}
				if (jsonObject.has("cpc")) {
					item.cpc = jsonObject.getString("cpc");
				}
				if (jsonObject.has("categoryNames")) {
					item.categoryNames = jsonObject.getString("categoryNames");
				}
				if (jsonObject.has("keywords")) {
					item.keywords = jsonObject.getString("keywords");
				}
				if (jsonObject.has("created")) {
					item.created = jsonObject.getString("created");
				}
				if (jsonObject.has("categoryIds")) {
					item.categoryIds = jsonObject.getString("categoryIds");
				}
				if (jsonObject.has("score")) {
					// If score cannot be read as a string, it falls back to 0.
					try {
						item.score = jsonObject.getString("score");
					} catch (Exception ex) {
						item.score = "0";
					}
				}
				

				items.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The same pass runs over .json files whose name contains detail; these go through
	 * parseDetailData into insertChannelDetails.
	 */
	public void parseDetailFiles() {

		File folder = new File(downloadPath);
		File[] files = folder.listFiles();
		for (File file : files) {
			String filename = file.getName();
			if (filename.contains(".json") && filename.contains("detail")) {
				parsedCount++;
				handler.sendEmptyMessage(1000);

				try {
					String channel_id = channelTypeOf(filename);

					InputStream in = new FileInputStream(file.getAbsolutePath());
					String json = HttpUtils.readString(in);
					json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);

					ArrayList<ChannelDetailInfo> items = new ArrayList<ChannelDetailInfo>();
					parseDetailData(items, json, channel_id);
					database.insertChannelDetails(items);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Here id and categoryIds are required: the first entry lacking either one stops the loop, and
	 * entries already added stay. content keeps the whole entry as JSON text.
	 */
	public void parseDetailData(ArrayList<ChannelDetailInfo> items, String result,
			String channelId) {

		try {
			JSONObject object = new JSONObject(result);
			JSONArray jsonArray = object.getJSONArray("resultList");

			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);

				ChannelDetailInfo item = new ChannelDetailInfo();
				item.channel_id = channelId;
				item.object_id = obj.getString("id");
				item.categoryIds = obj.getString("categoryIds");
				item.content = obj.toString();
				items.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps a file name to a channel id by substring. The checks run in order, so the first match
	 * wins: MallShop.json gives 10, and a name matching none gives an empty string.
	 */
	public String channelTypeOf(String fileName) {
		String channel_id = "";
		if (fileName.contains("Exhibition")) {
			channel_id = "6";
		} else if (fileName.contains("Mall")) {
			channel_id = "10";
		} else if (fileName.contains("RealEstate")) {
			channel_id = "7";
		} else if (fileName.contains("Restaurant")) {
			channel_id = "9";
		} else if (fileName.contains("Scenic")) {
			channel_id = "4";
		} else if (fileName.contains("Shop")) {
			channel_id = "3";
		} else if (fileName.contains("Venue")) {
			channel_id = "8";
		} else if (fileName.contains("Trip")) {
			channel_id = "5";
		} else if (fileName.contains("Discount")) {
			channel_id = "2";
		}
		return channel_id;
	}
}

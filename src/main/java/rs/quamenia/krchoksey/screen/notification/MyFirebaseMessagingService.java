/*
 * Turns each incoming push message into a custom status-bar notification whose tap target depends
 * on the message. onMessageReceived pulls text, time and type fields from the data payload, or
 * falls back to the notification body, and hands them to notifyUser. notifyUser picks a
 * PendingIntent from the URL fields, the global user type and the message type, bumps a stored
 * counter for "s"/"sm" messages, and builds a small and a large RemoteViews layout. For research
 * ("r") messages, getRsrchIntent parses the JSON payload and sets isRsrchBuy, which notifyUser
 * later reads to style the Buy/Sell button, so that call must come before the large view is
 * filled.
 */
package rs.quamenia.krchoksey.screen.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.Map;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;
import rs.quamenia.krchoksey.screen.markets.GetSetRsrchModel;
import rs.quamenia.krchoksey.screen.screen.Main;
import rs.quamenia.krchoksey.screen.screen.PlaceOrder;
import rs.quamenia.krchoksey.screen.splash.Splash;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";
	/**
	 * Written only by getRsrchIntent and read when the large view is built; it starts true and
	 * otherwise keeps the value from the last research message parsed.
	 */
	private boolean isRsrchBuy = true;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// ===========================================================
	// Method to receive messages from Server
	// ===========================================================
	@Override
	public void onMessageReceived(RemoteMessage message) {
		Log.e(TAG, "From: " + "notification coming ");
		Log.d(TAG, "Notification Message Body: " + "get noti");
		// These start empty so that notifyUser's equals("") checks treat any field a message type
		// does not carry as absent.
		String notiMsg = "";
		String fcmMsg = "";
		String msgType = "";
		String rData = "";
		String downloadPath = "";
		String webUrl = "";
		String mediaType = "";
		Map<String, String> data = message.getData();
		Collection<String> v = data.values();
		data.keySet().iterator();
		v.iterator();

		// Data messages carrying a "Research" key supply their own text, time and type; anything
		// else is shown from the notification payload.
		if (data != null && data.containsKey("Research")) {
			notiMsg = data.get("Research");
			fcmMsg = data.get("Date");
			// Keeps the second space-separated token of "Date" (for "A B" this gives "B"), which
			// is what the tvTimeN and tvTimeNL views show.
			fcmMsg = fcmMsg.split(" ")[1];
			if (data.containsKey("MsgType")) {
				msgType = data.get("MsgType");
				// Only "s"/"sm" read the link and media fields and only "r" reads RData; any other
				// type passes its type through with those fields left empty.
				switch (msgType.trim().toLowerCase()) {
					case "sm": case "s":
						webUrl = data.get("Weburl") != null ? data.get("Weburl") : "";
						downloadPath = data.get("DownloadPath") != null ? data.get("DownloadPath") : "";
						mediaType = data.get("MediaType") != null ? data.get("MediaType") : "";
						break;

					case "r":
						if (data.containsKey("RData")) {
							rData = data.get("RData");
						}

						break;

				}
			} else {
				// A research message without MsgType is handled as a plain "s" message.
				msgType = "s";
			}
		} else {
			// Notification-payload messages get no time text and are always treated as type "s".
			notiMsg = message.getNotification().getBody();
			msgType = "s";
		}
		notifyUser(notiMsg, fcmMsg, msgType, rData, mediaType, webUrl, downloadPath);
	}

	// ===========================================================
	// Displays the notification in the Notification Bar
	// ===========================================================
	public void notifyUser(String message, String fcmMsg, String msgType, String rData, String mediaType,
			String webUrl, String downloadPath) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.widget_notify);
		contentView.setTextViewText(R.id.tvTextN, message);
		contentView.setTextViewText(R.id.tvTimeN, fcmMsg);

		// The timestamp is the notification's "when", and truncated to an int it is both the
		// notification id and the PendingIntent request code, so notifications posted in different
		// milliseconds do not replace each other.
		long notiId = System.currentTimeMillis();
		PendingIntent contentIntent = null;
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		manager.getRunningAppProcesses();
		// A non-empty webUrl wins; downloadPath is opened only when webUrl is empty, and the
		// in-app screen routing runs only when both are empty.
		if (webUrl.equals("") && !downloadPath.equals("")) {
			if (!downloadPath.toLowerCase().startsWith("http")) {
				downloadPath = "http://" + downloadPath;
			}
			contentIntent = PendingIntent.getActivity(this, (int)notiId,
					new Intent(Intent.ACTION_VIEW, Uri.parse(downloadPath)), PendingIntent.FLAG_ONE_SHOT);
		} else if (webUrl.equals("")) {
			// For user types C and P the message type picks the Main screen: "p" opens screen 23,
			// "rr" opens 13, "r" opens the research order flow, and any other type opens 17.
			if (StatVar.userType.equals("C") || StatVar.userType.equals("P")) {
				switch (msgType.toLowerCase()) {
					case "p":
						Intent intent = new Intent(getApplicationContext(), Main.class);
						intent.putExtra("whichScreen", 23);
						contentIntent = PendingIntent.getActivity(this, (int)notiId,
								intent, PendingIntent.FLAG_ONE_SHOT);
						break;

					case "r":
						getBaseContext().getApplicationContext().sendBroadcast(new Intent(""));
						contentIntent = PendingIntent.getActivity(this, (int)notiId,
								getRsrchIntent(rData, (int)notiId), PendingIntent.FLAG_ONE_SHOT);
						break;

					case "rr":
						intent = new Intent(getApplicationContext(), Main.class);
						intent.putExtra("whichScreen", 13);
						contentIntent = PendingIntent.getActivity(this, (int)notiId,
								intent, PendingIntent.FLAG_ONE_SHOT);
						break;

					case "sm":
					case "s":
					default:
						intent = new Intent(getApplicationContext(), Main.class);
						intent.putExtra("whichScreen", 17);
						contentIntent = PendingIntent.getActivity(this, (int)notiId,
								intent, PendingIntent.FLAG_ONE_SHOT);
						break;

				}
			} else if (!StatVar.userType.equals("G") && msgType.toLowerCase().equals("r")) {
				contentIntent = PendingIntent.getActivity(this, (int)notiId,
						getRsrchIntent(rData, (int)notiId), PendingIntent.FLAG_ONE_SHOT);
			} else {
				// Everyone else goes through Splash, with screen 17 stored in prefs rather than
				// passed as an extra.
				StatMethod.savePrefs(getApplicationContext(), StatVar.whichScreenN,
						StatVar.whichScreenN, "17");
				Intent notificationIntent = new Intent(getApplicationContext(), Splash.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				contentIntent = PendingIntent.getActivity(this, (int)notiId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT);
			}
		} else {
			if (!webUrl.toLowerCase().startsWith("http")) {
				webUrl = "http://" + webUrl;
			}
			contentIntent = PendingIntent.getActivity(this, (int)notiId,
					new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)), PendingIntent.FLAG_ONE_SHOT);
		}

		//update counter pref
		if (msgType.equalsIgnoreCase("sm") || msgType.equalsIgnoreCase("s")) {
			int prevCounter = StatMethod.getIntPref(getApplicationContext(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref);
			// A stored value of -1 is treated as 0, so the first counted message saves 1.
			if (prevCounter == -1) prevCounter = 0;
			prevCounter++;

			//save pref
			StatMethod.saveIntPrefs(getApplicationContext(), StatVar.gcmCounter_Pref, StatVar.gcmCounter_Pref, prevCounter);

			//Notify activities
			getApplicationContext().sendBroadcast(new Intent(StatVar.gcmCounter_Pref));
		}

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = null;

        // From Android O a channel is required; the channel "w01" is created on every message
        // before the builder uses it. Sound is set only on this branch, while the older branch
        // sets a high priority instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);

			NotificationChannel mChannel = new NotificationChannel("w01", name, importance);
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);

            builder = new NotificationCompat.Builder(this, "w01")
					.setContent(contentView)
					.setSmallIcon(R.mipmap.krkr)
					.setContentText(message)
					.setTicker(message)
                    .setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setWhen(notiId)
					.setSound(defaultSoundUri)
					.setVibrate(new long[]{1000,1000});
        } else {
            builder = new NotificationCompat.Builder(this)
					.setContent(contentView)
					.setSmallIcon(R.mipmap.krkr)
					.setContentText(message)
					.setTicker(message)
					.setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
					.setContentIntent(contentIntent)
					.setWhen(notiId)
					.setVibrate(new long[]{1000,1000});
        }

        notification = builder.build();

		// The expanded layout mirrors the small one, adding an image slot and an action row.
		RemoteViews contentViewL = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.widget_notify_large);
		contentViewL.setTextViewText(R.id.tvTextNL, message);
		contentViewL.setTextViewText(R.id.tvTimeNL, fcmMsg);

		//set image if present
		if (mediaType.toLowerCase().trim().equals("image")) {
			try {
				// Picasso's get() loads the bitmap synchronously here; if the load fails, the
				// exception is caught and the expanded view keeps its default visibility.
				contentViewL.setImageViewBitmap(R.id.ivImageNL, Picasso.with(getApplicationContext())
						.load(downloadPath).get());
				contentViewL.setInt(R.id.ivImageNL, "setVisibility", View.VISIBLE);
				contentViewL.setInt(R.id.llActionsNL, "setVisibility", View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Research messages show the action row instead of the image, even if an image was loaded
		// above.
		if (msgType.toLowerCase().trim().equals("r")) {
			contentViewL.setInt(R.id.ivImageNL, "setVisibility", View.GONE);
			contentViewL.setInt(R.id.llActionsNL, "setVisibility", View.VISIBLE);

			// isRsrchBuy was set by getRsrchIntent while contentIntent was being built, so the red
			// "Sell" styling matches this message when that method ran for it.
			if (!isRsrchBuy) {
				//change button
				contentViewL.setInt(R.id.btnBuySellNL, "setBackgroundColor",
						ContextCompat.getColor(getApplicationContext(), R.color.red));
				contentViewL.setTextViewText(R.id.btnBuySellNL, "Sell");
			}

			// The share and buy/sell PendingIntents use the same request code, but their intents
			// differ in action, so Android keeps them as separate PendingIntents; the buy/sell
			// button reuses the notification's own tap target.
			PendingIntent shareIntent = PendingIntent.getActivity(this, (int)notiId,
					getShareIntent(message), PendingIntent.FLAG_ONE_SHOT);
			contentViewL.setOnClickPendingIntent(R.id.btnBuySellNL, contentIntent);
			contentViewL.setOnClickPendingIntent(R.id.btnShareNL, shareIntent);
		}

		// bigContentView exists only from API 16; on older devices only the small layout is shown.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			notification.bigContentView = contentViewL;
		}

		notificationManager.notify((int)notiId, notification);
	}

	// ===========================================================
	// Get research intent according to the Buy/Sell
	// ===========================================================
	private Intent getRsrchIntent(String rData, int notiId) {
		// A default model backs up both an empty payload and malformed JSON (the parse exception
		// is caught), so the getters below always have an object to work on.
		GetSetRsrchModel model = new GetSetRsrchModel();
		try {
			GetSetRsrchModel parsed = new Gson().fromJson(rData, GetSetRsrchModel.class);
			// empty data parses to null; keep the default model then
			if (parsed != null) {
				model = parsed;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing action defaults to "buy"; otherwise the side comes from StatMethod.isBuySellR,
		// and any result starting with "b" (case-insensitive) counts as buy.
		String buySellR = model.getAction() != null ? StatMethod.isBuySellR(model.getAction()) : "buy";
		isRsrchBuy = buySellR.toLowerCase().startsWith("b");
		Intent intent;
		// User type C goes straight to PlaceOrder with the instrument fields, the notification id
		// and the side passed as extras.
		if (StatVar.userType.equals("C")) {
			intent = new Intent(getApplicationContext(), PlaceOrder.class);
			intent.setAction("ResearchNoti");
			intent.putExtra("exch", model.getExch());
			intent.putExtra("seg", model.getSeg());
			intent.putExtra("secid", model.getScripID());
			intent.putExtra("isin", model.getIsin());
			intent.putExtra("noti_id", notiId);
			intent.putExtra("buySell", buySellR);
		} else {
			// Other users open Splash, and the raw research JSON, screen tracker value 5 and
			// notification id are stored in prefs rather than passed on the intent.
			intent = new Intent(getApplicationContext(), Splash.class);
			StatMethod.savePrefs(getApplicationContext(), StatVar.researchNotiPref,
					StatVar.researchNotiPref, rData);
			StatMethod.saveIntPrefs(getApplicationContext(), StatVar.screenTracker,
					StatVar.screenTracker, 5);
			StatMethod.saveIntPrefs(getApplicationContext(), StatVar.researchNotiPref1,
					StatVar.researchNotiPref1, notiId);
		}

		return intent;
	}

	// ===========================================================
	// Create share intent and pass to pending intent
	// ===========================================================
	private Intent getShareIntent(String message) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The share chooser text puts the app name, a "Research calls" heading, the message and
		// the store link string on separate lines; the same app-name heading is used for both
		// subject and title.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) +
				" - Research calls");
		shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, getString(R.string.app_name) +
				" - Research calls");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) +
				"\nResearch calls\n\n" + message + "\n\n\nFor more updates, download the app :\n" +
				getString(R.string.playStoreUrl));

		return shareIntent;
	}
}

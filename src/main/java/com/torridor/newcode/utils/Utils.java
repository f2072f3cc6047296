/*
 * Static helpers that screens call for date and duration text, theme colours, material icons,
 * sharing, permission prompts, deep links and offline material storage. Downloaded material lives
 * under the app's external files directory in ".BB/<user id>/", named by material id. The download
 * check, the download decision, deletion and the module download flow all rebuild these same
 * paths, while quizzes, surveys and flashcards are looked up in the database instead. Most helpers
 * read the logged-in user from WebServices.mLoginUtility, so they expect a login to have filled it
 * first. Module downloads pass through a per-material check and a confirmation dialog to
 * DownloadModuleService, which reports back on the ACTION_DOWNLOAD_CHANGE broadcast.
 */
package com.torridor.newcode.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import com.ChapterVitamin.R;
import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.abslitpdlearning.SplashActivity;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.mixpanalManager.MixPanelManager;
import com.ChapterVitamin.play_video.Link_Activity;
import com.ChapterVitamin.quiz.SurveyDataUtil;
import com.ChapterVitamin.utility.CourseUtility;
import com.ChapterVitamin.utility.DialogUtils;
import com.ChapterVitamin.utility.Favourites_Utility;
import com.ChapterVitamin.utility.FlashCardUtility;
import com.ChapterVitamin.utility.FlowingCourseUtils;
import com.ChapterVitamin.utility.MeterialUtility;
import com.ChapterVitamin.utility.ModulesUtility;
import com.ChapterVitamin.utility.Utility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.adapters.NotificationAdapter;
import com.torridor.newcode.receiver.DownloadModuleReceiver;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.server.FatchDataAsyncTask;
import com.torridor.newcode.server.MaterialOpenController;
import com.torridor.newcode.service.DownloadModuleService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * Static state shared by every caller: setHomeData fills all three fields, and loadDeepLinking
	 * later reads mWebServices and overwrites mDatabase.
	 */
	static WebServices mWebServices;
	static DataBase mDatabase;
	static MixPanelManager mixPanelManager;

	/**
	 * Returns the gap between two "yyyy-MM-dd HH:mm:ss" strings as HH:mm:ss, splitting the
	 * millisecond difference into days, hours, minutes and seconds with successive division and
	 * remainder; whole days are computed but left out of the result.
	 */
	public static String printDifference(String firstDateString, String lastDateString) {

		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date firstDate = null;
		Date lastDate = null;
		String hoursStr="",minuteStr="",secondsStr="";
		try {
			firstDate = dataFormat.parse(firstDateString);
			lastDate = dataFormat.parse(lastDateString);
		} catch (ParseException e1) {

			e1.printStackTrace();
		}


		long different = lastDate.getTime() - firstDate.getTime();

		final long milSecsInSec = 1000;
		final long secInDay = 86400 * milSecsInSec; //number of millisecs in a day
		final long secInHr = 3600 * milSecsInSec; //number of millisecs in a hour
		final long secInMin = 60 * milSecsInSec; //number of millisecs in a min

		// Example: a gap of 90,061,000 ms gives 1 day, leaving 3,661,000 ms, which is 1 hour, 1
		// minute and 1 second, so the result is "01:01:01" and the day is dropped.
		long elapsedDays = different / secInDay;

		different = different % secInDay;

		long elapsedHours = different / secInHr;

		different = different % secInHr;

		long elapsedMinutes = different / secInMin;

		different = different % secInMin;

		long elapsedSeconds = different / milSecsInSec;

		hoursStr=String.valueOf(elapsedHours);
		minuteStr=String.valueOf(elapsedMinutes);
		secondsStr=String.valueOf(elapsedSeconds);

		// Pads single digits so each field has two characters; an hour value of 10 or more is left
		// as it is.
		if(elapsedHours<10){
		     hoursStr="0"+hoursStr;
        }
        if(elapsedMinutes<10){
            minuteStr="0"+minuteStr;
        }
        if(elapsedSeconds<10){
            secondsStr="0"+secondsStr;
        }
        return hoursStr+":"+minuteStr+":"+secondsStr;
	}
	/**
	 * The file at path is scanned first so the media store can hand back a content Uri; the share
	 * chooser is built only inside the scan callback, because that Uri does not exist until the
	 * scan completes.
	 */
	public static void sharePdf(final Context context, final String pdfTag, String path, final File file) {

		MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String scannedPath, Uri uri) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("application/pdf");
				share.putExtra(Intent.EXTRA_SUBJECT, pdfTag);
				share.putExtra(Intent.EXTRA_TITLE, pdfTag);

				share.putExtra(Intent.EXTRA_STREAM, uri);
				// Also attaches a FileProvider Uri for the same file, so the receiving app has a
				// second way to reach it.
				share.putExtra(MediaStore.EXTRA_OUTPUT,getFileUri(context, file));

				share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

				context.startActivity(Intent.createChooser(share, "Pick a Share provider"));
			}
		});
	}

	/**
	 * FileProvider throws IllegalArgumentException unless this authority matches a provider
	 * declared in the manifest and the file lies inside one of that provider's configured paths.
	 */
	public static Uri getFileUri(Context context, File file) {
		return FileProvider.getUriForFile(context, "com.torridor.badaBusiness.provider",  file);
	}

	/**
	 * Builds one JSON object per flashcard answer holding the question id, the correct option, the
	 * user's answer and the question text.
	 */
	public static JSONArray saveUserAns(ArrayList<FlashCardUtility> flashCardUtilities) {
		JSONArray jsonArray=new JSONArray();
		// The loop count comes from the shared WebServices flashcard list while each entry is read
		// from the argument list, so the argument must hold at least as many items as that shared
		// list.
		for(int i=0;i<WebServices.flashcardMeterialUtilities.getFlashCardUtilities().size();i++){
			JSONObject jsonObject=new JSONObject();
		try {

			jsonObject.put("question_bank_id",flashCardUtilities.get(i).getFlash_card_id());
			jsonObject.put("correct_option",flashCardUtilities.get(i).getCorrect_option());
			jsonObject.put("answer",flashCardUtilities.get(i).getUserAns());
			jsonObject.put("question_description", flashCardUtilities.get(i).getQuestion_description());

		} catch (JSONException e) {
			e.printStackTrace();
		}
			jsonArray.put(jsonObject);
		}
		return jsonArray;
	}

	/**
	 * Uses the GMT clock rather than the device zone, in month-first 24-hour form.
	 */
	public static String getCurrentTimeStamp(){
		CharSequence currentTimeStamp  = android.text.format.DateFormat.format("MM-dd-yyyy HH:mm:ss", Calendar.getInstance(TimeZone.getTimeZone("GMT")));
		return currentTimeStamp.toString();
	}

	/**
	 * Same GMT clock as getCurrentTimeStamp, but with a 12-hour hour and an AM/PM marker.
	 */
	public static String getCurrentTimeStampWithAMPM(){
		CharSequence currentTimeStamp  = android.text.format.DateFormat.format("MM-dd-yyyy hh:mm:ss a", Calendar.getInstance(TimeZone.getTimeZone("GMT")));
		return currentTimeStamp.toString();
	}


	public static boolean isValidEmaillId(String email){

		return Patterns.EMAIL_ADDRESS
				.matcher(email)
				.matches();
	}

	/**
	 * Must run before loadDeepLinking takes its "user" or module branches, because those paths
	 * call methods on the static mWebServices.
	 */
	public static void setHomeData(DataBase mDatabase,WebServices mWebServices,MixPanelManager mixPanelManager){
		Utils.mDatabase=mDatabase;
		Utils.mWebServices=mWebServices;
		Utils.mixPanelManager=mixPanelManager;
	}

	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" string into day, short month name and two-digit year; an empty
	 * input gives "", and an input that fails to parse gives null.
	 */
	public static String getQuizStartDateNewFormat(String date){
		if(!TextUtils.isEmpty(date)){


			SimpleDateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat outputFormat=new SimpleDateFormat("dd MMM,yy");

			String output=null;
			try {
				output = outputFormat.format(inputFormat.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return output;
		}else{
			return "";
		}
	}

	/**
	 * Same conversion as getQuizStartDateNewFormat, but the output pattern is chosen by the
	 * caller; empty input gives "", and a parse failure gives null.
	 */
	public static String changeDateFormat(String date,String pattern){
		if(!TextUtils.isEmpty(date)){


			SimpleDateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat outputFormat=new SimpleDateFormat(pattern);

			String output=null;
			try {
				output = outputFormat.format(inputFormat.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return output;
		}else{
			return "";
		}
	}

	/**
	 * Parses only the date part, so the Date is midnight in the default zone; a parse failure
	 * returns null.
	 */
	public static Date getDateFormat(String msgSentDateStamp){

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date msgDate=null;

		try {

			msgDate=dateFormat.parse(msgSentDateStamp);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return msgDate;
	}

	/**
	 * Counts location as on when either the network provider or the GPS provider is enabled.
	 */
	public static boolean isLocationEnabled(Context mContext) {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return false;
	}

	/**
	 * Strips the time of day by formatting to "yyyy-MM-dd" and parsing it back, which leaves
	 * midnight of the same day in the default zone.
	 */
	public static Date getDateFormat(Date msgDate){

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		String date = sdf.format(msgDate);

		Date msgSentDate=null;
		try {
			msgSentDate = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return msgSentDate;
	}

	/**
	 * Same conversion and the same empty and failure results as getQuizStartDateNewFormat.
	 */
	public  static String getQuizEndDateNewFormat(String date){
		if(!TextUtils.isEmpty(date)){


			SimpleDateFormat inputFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat outputFormat=new SimpleDateFormat("dd MMM,yy");

			String output=null;
			try {
				output = outputFormat.format(inputFormat.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return output;
		}else{
			return "";
		}
	}
	/**
	 * Formats a count of seconds, but hours wrap at 24. Example: 3725 gives "01:02:05", while 125
	 * has a zero hour and gives "02:05".
	 */
	public static String diffDate(long date) {
		long seconds = date % 60;
		long minutes = (date / 60) % 60;
		long hours = (date/ 3600) % 24;
		String s = "", m = "", h = "";
		h = hours < 10 ? "0" + hours : "" + hours;
		m = minutes < 10 ? "0" + minutes : "" + minutes;
		s = seconds < 10 ? "0" + seconds : "" + seconds;

		// hours are shown only when not zero
		if (TextUtils.isEmpty(s) || h.equalsIgnoreCase("00")) {

			return m + ":" + s;
		} else {
			return h + ":" + m + ":" + s;
		}
	}

	/**
	 * The difference start minus end, plus the optional reviewTime, is divided by 1000 and reduced
	 * mod 60, so only the seconds field of a millisecond gap is returned. Example: 125000 ms gives
	 * "5".
	 */
	public static String getTimeDifferenceForReview(long end, long start, String reviewTime){
		long mTotalSeconds=start-end;
		if(!TextUtils.isEmpty(reviewTime)){
			// Long.parseLong throws NumberFormatException if reviewTime is not a plain integer.
			mTotalSeconds=mTotalSeconds+Long.parseLong(reviewTime);
		}
		return String.valueOf((mTotalSeconds / 1000) % 60);
	}

	/**
	 * Returns end minus start plus the optional disabledTime, in whatever unit the caller passes,
	 * with no conversion.
	 */
	public static String getTimeDifference(long end, long start, String disabledTime){
		long mTotalSeconds=end-start;
		if(!TextUtils.isEmpty(disabledTime)){
			mTotalSeconds=mTotalSeconds+Long.parseLong(disabledTime);
		}
		return String.valueOf(mTotalSeconds);
	}

	/**
	 * Despite the parameter names, the result is startDateTime minus endDateTime in whole seconds,
	 * as a string. Empty input or a parse failure gives "1".
	 */
	public static String diffDate(String endDateTime, String startDateTime) {
		String blank_time = "1";
		if (TextUtils.isEmpty(endDateTime)|| TextUtils.isEmpty(startDateTime)) {
			return blank_time;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date d1 = null;
		Date d2 = null;
		try {

			d1 = sdf.parse(endDateTime);
			d2 = sdf.parse(startDateTime);
			long diffInTime = (d2.getTime() - d1.getTime())/1000;

			// A zero gap is turned into 1, so callers never receive "0". Example: two identical
			// timestamps give "1", and a 90-second gap gives "90".
			if(diffInTime==0){
				diffInTime=1;
			}
			return diffInTime+"";

		} catch (Exception e) {
			e.printStackTrace();
			return blank_time;
		}
	}

	/**
	 * Prefers the branch colour over the organization colour, but only when an organization colour
	 * exists. A branch value of "null" text is treated as missing, and an unparsable colour string
	 * lands in the catch, which returns transparent.
	 */
	public static int getColorPrimary(){
		try {
			if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())){
				if(!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1())
						&& !WebServices.mLoginUtility.getBranch_color1().equalsIgnoreCase("null")){
					return Color.parseColor(WebServices.mLoginUtility.getBranch_color1());
				}else{
					return Color.parseColor(WebServices.mLoginUtility.getOrganization_color1());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Color.TRANSPARENT;
	}

	/**
	 * Same selection as getColorPrimary, using the second colour pair.
	 */
	public static int getColorPrimaryDark(){
		try {
			if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color2())){
				if(!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color2()) && !WebServices.mLoginUtility.getBranch_color2().equalsIgnoreCase("null")){
					return Color.parseColor(WebServices.mLoginUtility.getBranch_color2());
				}else{
					return Color.parseColor(WebServices.mLoginUtility.getOrganization_color2());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Color.TRANSPARENT;
	}

	/**
	 * Same branch-then-organization choice as getColorPrimary, but returns the raw string without
	 * parsing it, and "" when nothing applies.
	 */
	public static String getColorPrimaryinString(){
		try {
			if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color1())){
				if(!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color1()) && !WebServices.mLoginUtility.getBranch_color1().equalsIgnoreCase("null")){
					return WebServices.mLoginUtility.getBranch_color1();
				}else{
					return WebServices.mLoginUtility.getOrganization_color1();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * String form of getColorPrimaryDark's choice, with "" when nothing applies.
	 */
	public static String getColorSecondaryinString(){
		try {
			if (WebServices.mLoginUtility != null && !TextUtils.isEmpty(WebServices.mLoginUtility.getOrganization_color2())){
				if(!TextUtils.isEmpty(WebServices.mLoginUtility.getBranch_color2()) && !WebServices.mLoginUtility.getBranch_color2().equalsIgnoreCase("null")){
					return WebServices.mLoginUtility.getBranch_color2();
				}else{
					return WebServices.mLoginUtility.getOrganization_color2();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Matching is done on the upper-cased type, so "pdf" and "PDF" get the same icon.
	 */
	public static void setMaterialImage(String materialType, ImageView imageView, boolean isLinkWithInfo) {
		switch (materialType.toUpperCase()) {
			case "QUIZ":
			case "MULTIMEDIAQUIZ":
				imageView.setImageResource(R.drawable.quiz);
				break;
			case "VIDEO":
				imageView.setImageResource(R.drawable.video);

				break;
			case "AUDIO":
				imageView.setImageResource(R.drawable.audio);
				break;
			case "LINK":
				imageView.setImageResource(R.drawable.link);
				break;
			case "FLASH":
			case "TINCAN-SCROM":
				imageView.setImageResource(R.drawable.scorm);
				break;
			case "PDF":

				imageView.setImageResource(R.drawable.pdf_new);

				break;
			case "SURVEY":
				imageView.setImageResource(R.drawable.survey);
				break;
			case "FLASHCARD":
				imageView.setImageResource(R.drawable.flashcard);
				break;
			case "CONTENT":
			case "CONTENTINSHORT":
				imageView.setImageResource(R.drawable.content_bytes);
				break;
			case "FULL TEXT":
				imageView.setImageResource(R.drawable.epub);
				break;
			default:
				// Unknown types, which include IMAGECARD here, get the info icon when
				// isLinkWithInfo is set and the launcher icon otherwise.
				if (isLinkWithInfo)
					imageView.setImageResource(R.drawable.info_notification);
				else
					imageView.setImageResource(R.mipmap.ic_launcher);
				break;
		}
	}

	/**
	 * The added 0.5 rounds to the nearest pixel when the caller truncates to int. Example: 10 dp
	 * at density 2.0 gives 20.5, which becomes 20 px when truncated.
	 */
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		return dp * scale + 0.5f;//px
	}
	/**
	 * Uses scaledDensity, so the result follows the user's font-size setting as well as the screen
	 * density.
	 */
	public static float sp2px(Resources resources, float sp){
		final float scale = resources.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}

	/**
	 * Records the automatic logout with the message before refreshing the session.
	 */
	public static void callInvalidSession(Context context, String msg) {
		APIUtility.getMixPanelManager(context).AutoLogout(context, msg);
		callInvalidSession(context, true);
	}

	/**
	 * When noData is set, rereads the stored user id from the "prefdata" preferences, decrypts it,
	 * loads that user's cached login data and passes it to WebServices.isLogined. Any exception
	 * along the way is swallowed.
	 */
	public static void callInvalidSession(Context context, boolean noData) {
		if (noData) {
			try {
				// Replaces the shared SplashActivity.mPref, so other code that reads it afterwards
				// sees this instance.
				SplashActivity.mPref = context.getSharedPreferences("prefdata", Context.MODE_PRIVATE);
				final String userStr=Utility.getDecryptedData(SplashActivity.mPref.getString("id", ""));
				DataBase mDatabase= DataBase.getInstance(context);
				final String userVal=mDatabase.getLoginData(userStr);
				WebServices mWebServices=new WebServices();
				mWebServices.isLogined(userVal);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The context must be an Activity, because it is cast and finished. The flags clear the whole
	 * task so HomeActivity becomes its only screen.
	 */
	public static void callHomeActivity(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("sms_url", "");
		context.startActivity(intent);
		((Activity) context).finish();
	}

	/**
	 * Reports whether a material's offline copy exists. Media types are checked on disk, and quiz,
	 * survey and flashcard types are checked by database category.
	 */
	public static boolean checkDownloadStatus(Context context, MeterialUtility meterialUtilty, DataBase base) {
		boolean mFileExist = false;
		switch (meterialUtilty.getMaterial_type().toUpperCase()) {
			case "QUIZ":
			case "MULTIMEDIAQUIZ":
				return base.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtilty.getMaterial_id(), "MyQuiz");

			case "TINCAN-SCROM":
			case "FLASH":
				// The suffix "zip" is appended with no dot, so this tests the path "<id>zip" that
				// the packaged-content types use.
				File file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtilty.getMaterial_id() + "zip");
				return file.exists();
			case "VIDEO":
				// A video counts as downloaded when either "<id>.mp4" or a bare "<id>" file
				// exists.
				return new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtilty.getMaterial_id() + ".mp4").exists() || new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtilty.getMaterial_id()).exists();
			case "PDF":
			case "CONTENT":
			case "AUDIO":
			case "FULL TEXT":
				return new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtilty.getMaterial_id()).exists();
			case "SURVEY":
			case "CONTENTINSHORT": {
				return base.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtilty.getMaterial_id(), "MySurvey");
			}
			case "IMAGECARD":
			case "FLASHCARD":
				return base.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtilty.getMaterial_id(), "MyFlashCard");

			// A link never has an offline copy, so this is always false, the same as for unknown
			// types.
			case "LINK":
				return mFileExist;

		}
		return false;
	}

	/**
	 * Compares an old and a new copy of the same material and deletes the new one's local data
	 * when it has changed. Data types compare last-updated times and media types compare file
	 * URLs, and both values must be non-empty to count.
	 */
	public static void deleteFile(Context context, MeterialUtility model1, MeterialUtility model2, DataBase base) {
		String lastUpdatedTime1 = null;
		String lastUpdatedTime2 = null;
		// Unlike the other switches in this class, the type is not upper-cased here, so only exact
		// upper-case type names match.
		switch (model2.getMaterial_type()) {

			case "FLASHCARD":
			case "SURVEY":
			case "QUIZ":
			case "MULTIMEDIAQUIZ":
			case "IMAGECARD":
			case "CONTENTINSHORT":
				lastUpdatedTime1 = model1.getLast_updated_time();
				lastUpdatedTime2 = model2.getLast_updated_time();
				if (!TextUtils.isEmpty(lastUpdatedTime1) && !TextUtils.isEmpty(lastUpdatedTime2) && !lastUpdatedTime1.equalsIgnoreCase(lastUpdatedTime2)) {
					deleteFile(context, model2, base);
				}
				break;

			case "VIDEO":
			case "TINCAN-SCROM":
			case "FLASH":
			case "CONTENT":
			case "AUDIO":
			case "FULL TEXT":
				String fileUrl1 = model1.getMaterial_media_file_url();
				String fileUrl2 = model2.getMaterial_media_file_url();
				if (!TextUtils.isEmpty(fileUrl1) && !TextUtils.isEmpty(fileUrl2) && !fileUrl1.equalsIgnoreCase(fileUrl2)) {
					deleteFile(context, model2, base);
				}
				break;
			case "PDF":
				fileUrl1 = model1.getMaterial_media_file_url();
				fileUrl2 = model2.getMaterial_media_file_url();
				if (!TextUtils.isEmpty(fileUrl1) && !TextUtils.isEmpty(fileUrl2) && !fileUrl1.equalsIgnoreCase(fileUrl2)) {
					deleteFile(context, model2, base);
				}
				break;
		}
	}

	/**
	 * Removes a material's offline data: quiz and flashcard rows are blanked, survey rows are
	 * deleted and re-added empty, and media files or folders are removed from disk. The switch is
	 * followed by an unconditional attempt to delete "<id>.pdf".
	 */
	public static void deleteFile(Context context, MeterialUtility material, DataBase base) {
		boolean result;
		File file;
		switch (material.getMaterial_type().toUpperCase()) {
			case "MULTIMEDIAQUIZ":
			case "QUIZ":
				String quizData = base.getQuizData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id());
				if (!TextUtils.isEmpty(quizData))
					base.updateQuizData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id(), "");

				break;
			case "FLASHCARD":
			case "IMAGECARD": {
				if (!base.getFlashCardData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id()).equalsIgnoreCase(""))
					base.updateFlashcardData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id(), "");
				break;
			}
			case "HOSPITAL": {
				// Works per user rather than per material, so the material id is not used in this
				// branch.
				String hospitalsData = base.getHospitalsData(WebServices.mLoginUtility.getUser_id());
				if (!TextUtils.isEmpty(hospitalsData))
					base.updateHospitalsData(WebServices.mLoginUtility.getUser_id(), "");
				break;
			}
			case "CONTENTINSHORT":
			case "SURVEY": {
				String surveyData = base.getSurveyData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id());
				if (!TextUtils.isEmpty(surveyData)) {
					// The survey row is deleted and then re-added with empty data, so
					// shouldDownloadMaterial sees it as missing but the row itself still exists.
					base.deleteSurveyData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id());
					base.addDataToDb(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id(), "", "MySurvey");
				}
				break;
			}
			case "TINCAN-SCROM":
			case "FLASH":
				file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + "zip");
				File file1 = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id());
				if (file1.exists()) {
					file1.delete();
				}
				// The "<id>zip" folder has to be emptied by deleteRecursive first, because
				// File.delete fails on a non-empty directory.
				if (file.isDirectory()) {
					deleteRecursive(file);
					if (file.delete() == false) {
						if (file.exists()) {
							file = new File(file.getPath());
							if (file.exists()) {
								file.delete();

							}
						}
					}
				}
				break;
			case "AUDIO":
			case "CONTENT":
			case "FULL TEXT":
			case "PDF":
				file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id());
				if (file.exists()) {
					file.delete();
				}

				file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + "zip");
				if (file.exists()) {
					if (file.isDirectory()) {
						// File.list can return null, for example on an I/O error, which would make
						// this loop throw.
						String[] children = file.list();
						for (int i = 0; i < children.length; i++) {
							deleteRecursive(new File(file, children[i]));
						}
					}
					file.delete();

				}
				break;
			case "VIDEO":
				file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + ".mp4");
				if (file.exists()) {
					file.delete();
				}

				file1 = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id());
				if (file1.exists()) {
					file1.delete();
				}
				break;
		}
		// Runs for every type, including those not matched above, and clears any exported
		// "<id>.pdf" copy.
		file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + ".pdf");
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Both branches make the same request with code 1004, so the caller's permission result
	 * handler must act on that code. The context must be a BaseActivity because of the casts.
	 */
	public static void checkCallAdmin(Context context) {
		if (ContextCompat.checkSelfPermission(context,
				android.Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(((BaseActivity) context),
					android.Manifest.permission.CALL_PHONE)) {
				ActivityCompat.requestPermissions(((BaseActivity) context), new String[]{android.Manifest.permission.CALL_PHONE}, 1004);

			} else {

				ActivityCompat.requestPermissions(((BaseActivity) context), new String[]{android.Manifest.permission.CALL_PHONE}, 1004);
			}
		} else {
			// Dials only when a support number of at least 10 characters is present; otherwise the
			// user gets a toast.
			if (!TextUtils.isEmpty(WebServices.mLoginUtility.getSupport_no())
					&& WebServices.mLoginUtility.getSupport_no().length() >= 10)
				context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + WebServices.mLoginUtility.getSupport_no())));
			else {
				Toast.makeText(context, "No contact found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true when the material still needs downloading. A null material, a type not listed
	 * below such as LINK, and any missing local copy all give true.
	 */
	public static boolean shouldDownloadMaterial(Context context, MeterialUtility material, DataBase base) {
		boolean isMustDownloadMaterial = true;
		if (material != null) {
			boolean isAvailableLocal = false;
			switch (material.getMaterial_type().toUpperCase()) {
				case "MULTIMEDIAQUIZ":
				case "QUIZ":
					String quizData = base.getQuizData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id());
					if (!TextUtils.isEmpty(quizData))
						isAvailableLocal = true;
					break;

				case "CONTENTINSHORT":
				case "SURVEY":
					String surveyData = base.getSurveyData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id());
					if (!TextUtils.isEmpty(surveyData))
						isAvailableLocal = true;
					break;
				case "IMAGECARD":
				case "FLASHCARD":
					if (!base.getFlashCardData(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id()).equalsIgnoreCase(""))
						isAvailableLocal = true;
					break;
				case "TINCAN-SCROM":
				case "FLASH":
					// Materials not marked offline-available count as already local, so they are
					// never queued for download.
					if (material.getIs_offline_available().equalsIgnoreCase("yes")) {
						File file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + "zip");
						File file1 = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id());
						isAvailableLocal = file1.exists();
						// An extracted "<id>zip" folder counts as present even when the bare
						// "<id>" file is missing.
						if (file.isDirectory()) {
							isAvailableLocal = true;
						}
					} else {
						isAvailableLocal = true;
					}
					break;
				case "VIDEO":
					if (material.getIs_offline_available().equalsIgnoreCase("yes")) {
						File file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + ".mp4");
						File file1 = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id());
						if (file.exists() || file1.exists()) {
							isAvailableLocal = true;
						}

					} else
						isAvailableLocal = true;
					break;
				case "PDF":
				case "CONTENT":
				case "AUDIO":
				case "FULL TEXT":
					File file = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id());
					File file1 = new File(context.getExternalFilesDir(null) + "/.BB/" + WebServices.mLoginUtility.getUser_id() + "/" + material.getMaterial_id() + "zip");
					isAvailableLocal = file.exists();
					if (file1.exists()) {
						isAvailableLocal = true;
					}
					break;
			}
			if (isAvailableLocal)
				return false;

		}
		return isMustDownloadMaterial;
	}

	/**
	 * Depth-first: the children are removed before the directory itself, since a directory must be
	 * empty to delete. listFiles can return null, which would throw here.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

/**
 * Shares the material's media URL as plain text; a null material or an empty URL shows a toast
 * instead.
 */
public static void shareMaterial(Context context, MeterialUtility meterialUtility, MixPanelManager mixPanelManager){
	String urlHere = meterialUtility != null ? meterialUtility.getMaterial_media_file_url() : null;
	if(!TextUtils.isEmpty(urlHere)){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		intent.putExtra(Intent.EXTRA_TEXT, urlHere);
		context.startActivity(Intent.createChooser(intent, "Pick a Share provider"));

	}else{
		Toast.makeText(context, "No share thing found!", Toast.LENGTH_SHORT).show();
	}



}

	/**
	 * Same share flow as shareMaterial, for a URL the caller already has.
	 */
	public static void shareMaterialWithURL(Context context, String url, MixPanelManager mixPanelManager){
		if (!TextUtils.isEmpty(url)) {

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			intent.putExtra(Intent.EXTRA_TEXT, url);
			context.startActivity(Intent.createChooser(intent, "Pick a Share provider"));
		} else {
			Toast.makeText(context, "No share thing found!", Toast.LENGTH_SHORT).show();
		}

	}

	public static GradientDrawable createShapeByColor(int color, float radius, int strokeWidth, int strokeColor){
		GradientDrawable shape =  new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(radius);

		shape.setStroke(strokeWidth, strokeColor);
		return shape;
	}
	/**
	 * Routes a deep link. Birthday links open in Link_Activity when online. If no course data is
	 * cached, the course list is fetched instead of routing the link. Otherwise the query
	 * parameters choose quiz evaluation, a trainer web page or a course and module. The url must
	 * be non-null.
	 */
	public static void loadDeepLinking(Context context,String url){
		mDatabase=DataBase.getInstance(context);
		if(url.contains("birthday")){

			if(WebServices.isNetworkAvailable(context)){
				Intent intent = new Intent(context, Link_Activity.class);
				intent.putExtra("name", "Birthday Notification");
				intent.putExtra("url", url);
				context.startActivity(intent);
			}else{
				Toast.makeText(context,R.string.no_internet,Toast.LENGTH_SHORT).show();
			}
		}else if(mDatabase!=null && mDatabase.getCourseData(WebServices.mLoginUtility.getUser_id()).equalsIgnoreCase("")){
			new FatchDataAsyncTask(context,true).execute("course");
		}else {
			String modId = "", mId = "", cId = "", subCId = null, response_id = "";

			Uri uri = Uri.parse(url);
			if (uri != null) {
				// Parameters that are absent keep their defaults: "" for cid, mod_id and mid, and
				// null for sub_cid.
				if (!TextUtils.isEmpty(uri.getQueryParameter("cid")))
					cId = uri.getQueryParameter("cid");

				response_id = uri.getQueryParameter("response_id");

				if (!TextUtils.isEmpty(uri.getQueryParameter("promotion")))
					uri.getQueryParameter("promotion");

				if (!TextUtils.isEmpty(uri.getQueryParameter("mod_id")))
					modId = uri.getQueryParameter("mod_id");

				if (!TextUtils.isEmpty(uri.getQueryParameter("mid")))
					mId = uri.getQueryParameter("mid");

				if (!TextUtils.isEmpty(uri.getQueryParameter("sub_cid")))
					subCId = uri.getQueryParameter("sub_cid");

				if (WebServices.notificationUtilityArrayList.size() != 0) {
					for (int j = 0; j < WebServices.notificationUtilityArrayList.size(); j++) {
						WebServices.notificationUtilityArrayList.get(j).getSent_status().equalsIgnoreCase("READ");
					}

				}

				// cid "user" asks the server to evaluate the quiz response named by response_id,
				// using the static mWebServices set through setHomeData.
				if (cId.equalsIgnoreCase("user")) {
					ApiCallUtils.quizEvaluateApiCall(context, mWebServices, response_id, "");
				} else if (cId.equalsIgnoreCase("trainer")) {
					if(WebServices.isNetworkAvailable(context)){
						Intent intent = new Intent(context, Link_Activity.class);
						intent.putExtra("name", "Evaluation");
						intent.putExtra("url", url);
						context.startActivity(intent);
					}else{
						Toast.makeText(context,R.string.no_internet,Toast.LENGTH_SHORT).show();
					}
				} else {

					 // Any other cid is looked up as a course id. When the course is found, its
					 // material data for the module and material ids is requested from the server.
					 CourseUtility courseUtility=FlowingCourseUtils.getCourseFromCourseId(uri.getQueryParameter("cid"));
					 if(courseUtility!=null) {
						 try {
							 ApiCallUtils.callMaterialDataforDeeplinkFromServer(courseUtility, APIUtility.getMixPanelManager(context), context, mDatabase, new WebServices(), modId, mId);
						 } catch (Exception e) {
							 e.printStackTrace();
						 }
					 }

					if (!TextUtils.isEmpty(modId)) {
						// For a course with sub-courses, its modules are grouped under the given
						// sub_cid, and progress is then recomputed through the static
						// mWebServices.
						if (courseUtility!=null && !TextUtils.isEmpty(courseUtility.getHas_sub_courses()) && courseUtility.getHas_sub_courses().equalsIgnoreCase("Yes")){
							FlowingCourseUtils.setModuleListIntoSubCourseList(courseUtility, subCId);
							mWebServices.setProgress(mDatabase, "", true);
						}
					} else {
						TextUtils.isEmpty(uri.getQueryParameter("mid"));
					}


				}


			}
		}

	}



	/**
	 * Changes the model's type to "PROMO_QUIZ" in place before opening it, so the caller's object
	 * keeps that type afterwards.
	 */
	private static void showQuizInDialog(Context context, MeterialUtility model, MixPanelManager mixPanelManager, DataBase mDatabase) {
		model.setMaterial_type("PROMO_QUIZ");
		new MaterialOpenController(context,mixPanelManager,mDatabase).openMaterial(model,true,false,false);
	}

	/**
	 * Clears every notification on the server: a progress dialog is shown, a background thread
	 * sends the request, and a Handler then updates the list on the thread that made the call. The
	 * no-argument Handler binds to the calling thread's Looper, so this must be called on a thread
	 * that has one, such as the main thread.
	 */
	public static void deleteAllNotification(final Context context, final NotificationAdapter adapter) {
		if (WebServices.notificationUtilityArrayList != null && WebServices.notificationUtilityArrayList.size() > 0) {
			final ProgressDialog dialog = ProgressDialog.show(context, "", "Please wait...");
			dialog.setIndeterminateDrawable(context.getResources().getDrawable(
					R.drawable.progress_bar));

			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// The request result is read from the shared WebServices.DEVICE_ERRORMSG that
					// the network call sets, and a session error takes the invalid-session path.
					if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
						callInvalidSession(context, APIUtility.READ_NOTIFICATION);

					} else {
						for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
							WebServices.notificationUtilityArrayList.get(i).getSent_status().equalsIgnoreCase("Clear");
						}
						// The local list is emptied only when no error message was left, so after
						// a failure the notifications stay on screen.
						if (TextUtils.isEmpty(WebServices.DEVICE_ERRORMSG)) {
							WebServices.notificationUtilityArrayList.clear();
						}
						adapter.notifyDataSetChanged();
					}
				}
			};

			new Thread() {
				@Override
				public void run() {
					String notificationUserIds = "";
					if (WebServices.notificationUtilityArrayList != null) {

						int listSize = WebServices.notificationUtilityArrayList.size();

						// Joins the ids with commas and no trailing separator. Example: ids 7, 8
						// and 9 give "7,8,9".
						for (int i = 0; i < listSize; i++) {
							if (i < listSize - 1) {
								notificationUserIds = notificationUserIds + WebServices.notificationUtilityArrayList.get(i).getNotification_user_id() + ",";
							} else {
								notificationUserIds = notificationUserIds + WebServices.notificationUtilityArrayList.get(i).getNotification_user_id();
							}
						}

						List<NameValuePair> nameValuePairList = new ArrayList<>();
						nameValuePairList.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
						nameValuePairList.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
						nameValuePairList.add(new BasicNameValuePair("notification_user_id", notificationUserIds));
						nameValuePairList.add(new BasicNameValuePair("notification_id", ""));
						nameValuePairList.add(new BasicNameValuePair("push_token", "Android"));
						nameValuePairList.add(new BasicNameValuePair("device_type", "Android"));
						nameValuePairList.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
						nameValuePairList.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
						nameValuePairList.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
						nameValuePairList.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
						nameValuePairList.add(new BasicNameValuePair("sent_status", "Clear"));

						// The request goes through the same WebServices call used for reading
						// notifications, with sent_status "Clear".
						new WebServices().getLogin(nameValuePairList, APIUtility.READ_NOTIFICATION);
					}
					// Sent whether or not the list was null, so the dialog is always dismissed.
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	/**
	 * Unlike diffDate(long), hours do not wrap at 24. Example: 90061 seconds gives "25:01:01".
	 */
	public static String convertSecondsToHMmSs(long seconds) {
		long s = seconds % 60;
		long m = (seconds / 60) % 60;
		long h = seconds / (60 * 60);
		String result = String.format("%02d:%02d:%02d", h, m, s);
		System.out.println(result + "=================");
		return result;
	}

	/**
	 * Checks fine-location permission, requesting it with code 1001 when missing. When it is
	 * granted but location is switched off, a dialog offers the settings screen under request code
	 * 101. Only with both in place does Link_Activity open with the material.
	 */
	public static void askLocationPermission(final Context mContext,final MeterialUtility matUtils) {
			if (ContextCompat.checkSelfPermission(mContext,
					android.Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(((BaseActivity) mContext),
						android.Manifest.permission.ACCESS_FINE_LOCATION)) {
					ActivityCompat.requestPermissions(((BaseActivity) mContext), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1001);

				} else {

					ActivityCompat.requestPermissions(((BaseActivity) mContext), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
				}
			} else {
				if (!isLocationEnabled(mContext)) {
					Runnable yes = new Runnable() {
						@Override
						public void run() {
							Intent viewIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							((Activity) mContext).startActivityForResult(viewIntent, 101);

						}
					};
					// A null "no" action means declining just closes the dialog.
					Runnable no=null;
					DialogUtils.showDialog(mContext, "Please enable your location", yes, no);
				} else {

					Intent intent = new Intent(mContext, Link_Activity.class);
					intent.putExtra("meterial_utility", matUtils);
					mContext.startActivity(intent);
				}
			}



	}

	/**
	 * With an image URL, the picture is loaded with a placeholder that depends on the type. Types
	 * not listed, such as IMAGECARD, get the plain type icon, as do materials with no image URL.
	 */
	public static void setMaterialImage(Context context, MeterialUtility matUtils, ImageView image){
		if (!TextUtils.isEmpty(matUtils.getMaterial_image())) {
			switch (matUtils.getMaterial_type().toUpperCase()) {
				case "QUIZ":
				case "MULTIMEDIAQUIZ":
					setMatTypeBasedImage(matUtils,R.drawable.quiz,context,image);
					break;
				case "VIDEO":
					setMatTypeBasedImage(matUtils,R.drawable.video,context,image);

					break;
				case "AUDIO":
					setMatTypeBasedImage(matUtils,R.drawable.audio,context,image);
					break;
				case "LINK":
					setMatTypeBasedImage(matUtils,R.drawable.link,context,image);
					break;
				case "FLASH":
				case "TINCAN-SCROM":
					setMatTypeBasedImage(matUtils,R.drawable.scorm,context,image);
					break;
				case "PDF":
					setMatTypeBasedImage(matUtils,R.drawable.pdf_new,context,image);

					break;
				case "SURVEY":
					setMatTypeBasedImage(matUtils,R.drawable.survey,context,image);
					break;
				case "FLASHCARD":
					setMatTypeBasedImage(matUtils,R.drawable.flashcard,context,image);
					break;
				case "CONTENT":
				case "CONTENTINSHORT":
					setMatTypeBasedImage(matUtils,R.drawable.content_bytes,context,image);
					break;
				case "FULL TEXT":
					setMatTypeBasedImage(matUtils,R.drawable.epub,context,image);
					break;
				default:
					setMaterialImage(matUtils.getMaterial_type(), image, false);
					break;
			}
		}else{
			setMaterialImage(matUtils.getMaterial_type(), image, false);
		}
	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4, halving memory for thumbnails at the cost of
	 * alpha. If loading fails, the type icon replaces the placeholder.
	 */
	private static void setMatTypeBasedImage(final MeterialUtility meterialUtility, int drawable_default, Context context, final ImageView imageView){
		Picasso.with(context).load(meterialUtility.getMaterial_image()).config(Bitmap.Config.RGB_565).placeholder(drawable_default).into(imageView, new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onError() {
				setMaterialImage(meterialUtility.getMaterial_type(), imageView, false);
			}
		});
	}
	/**
	 * Favourites use the launcher icon as placeholder whatever their type, and fall back to the
	 * type icon on error or when there is no image.
	 */
	public static void setMaterialImage(Context context, Favourites_Utility matUtils, ImageView image){
		if (!TextUtils.isEmpty(matUtils.getImage())) {
			Picasso.with(context).load(matUtils.getImage()).placeholder(R.mipmap.ic_launcher).into(image, new com.squareup.picasso.Callback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError() {
					setMaterialImage(matUtils.getType(), image, false);
				}
			});
		}else{
			setMaterialImage(matUtils.getType(), image, false);
		}
	}

	/**
	 * Tries the store app's market: scheme first; if no app handles it, ActivityNotFoundException
	 * triggers the store's web page instead.
	 */
	public static void directToPlaystore(Context context, String appPackageName) {
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * An explicit android_package overrides the model's package. An empty destination behaves like
	 * "APP": launch the app if installed, otherwise open its store page. "WEB" opens the model's
	 * web URL, and any other destination does nothing.
	 */
	public static void openAnotherApp(Context context, String android_package, CourseUtility model) {
		String appPackage;
		if(TextUtils.isEmpty(android_package))
			appPackage = model.getAndroid_package();
		else
			appPackage = android_package;
		if(TextUtils.isEmpty(model.getDestination())) {
			try {
				Intent LaunchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(appPackage);
				if (LaunchIntent != null) {
					context.startActivity(LaunchIntent);
				} else {
					directToPlaystore(context, appPackage);
				}
			} catch (Exception e) {
				directToPlaystore(context, appPackage);
			}
		}else{
			if(model.getDestination().equalsIgnoreCase("APP")){
				try {
					Intent LaunchIntent = context.getPackageManager()
							.getLaunchIntentForPackage(appPackage);
					if (LaunchIntent != null) {
						context.startActivity(LaunchIntent);
					} else {
						directToPlaystore(context, appPackage);
					}
				} catch (Exception e) {
					directToPlaystore(context, appPackage);
				}
			}else if(model.getDestination().equalsIgnoreCase("WEB")){
				Intent a = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getWeb_url()));
				context.startActivity(a);
			}
		}
	}

	/**
	 * Builds "<option number>." followed by the chosen option's text, or by the user's typed input
	 * when that option's type is "2". Example: answer "3" with option3_type "1" and option3
	 * "Often" gives "3.Often". Answers outside "1" to "5" give "".
	 */
	public static String getAnswerAccToOption(SurveyDataUtil surveyUtil){
		String ansStr="";

		// The switch throws NullPointerException if getUser_ans returns null.
		switch (surveyUtil.getUser_ans()) {
			case "1":
				if (!surveyUtil.getOption1_type().equalsIgnoreCase("2"))
					ansStr = "1." + surveyUtil.getOption1();
				else
					ansStr = "1." + surveyUtil.getUser_input();
				break;
			case "2":
				if (!surveyUtil.getOption2_type().equalsIgnoreCase("2"))
					ansStr = "2." + surveyUtil.getOption2();
				else
					ansStr = "2." + surveyUtil.getUser_input();
				break;
			case "3":
				if (!surveyUtil.getOption3_type().equalsIgnoreCase("2"))
					ansStr = "3." + surveyUtil.getOption3();
				else
					ansStr = "3." + surveyUtil.getUser_input();
				break;
			case "4":
				if (!surveyUtil.getOption4_type().equalsIgnoreCase("2"))
					ansStr = "4." + surveyUtil.getOption4();
				else
					ansStr = "4." + surveyUtil.getUser_input();
				break;
			case "5":
				if (!surveyUtil.getOption5_type().equalsIgnoreCase("2"))
					ansStr = "5." + surveyUtil.getOption5();
				else
					ansStr = "5." + surveyUtil.getUser_input();
				break;
		}
		return ansStr;
	}
	/**
	 * Makes sure the current user's folder exists and returns a file of the given name in it,
	 * creating it empty if needed. createNewFile can throw IOException.
	 */
	public static File getFileFromURL(Context context,String file) throws IOException {
		File dir=new File(context.getExternalFilesDir(null)+"/.BB/");
		if(dir.exists())
			dir.renameTo(new File(context.getExternalFilesDir(null)+"/.BB/"));
		File dir2=new File(context.getExternalFilesDir(null)+"/.BB/"+WebServices.mLoginUtility.getUser_id());
		if(!dir2.exists()) {
			dir2.mkdirs();
		}
		File tincanFile=new File(dir2, file);
		if(!tincanFile.exists()) {
			tincanFile.createNewFile();

		}
		return tincanFile;
	}
	/**
	 * The caller owns the returned receiver and must unregister it. It listens for the same action
	 * string that sendDownloadBroadcast sends.
	 */
	public static DownloadModuleReceiver registerDownloadModReceiver(Context context) {
		DownloadModuleReceiver receiver = new DownloadModuleReceiver(context);
		IntentFilter intentFilter = new IntentFilter("ACTION_DOWNLOAD_CHANGE");
		context.registerReceiver(receiver, intentFilter);
		return receiver;
	}
	/**
	 * Carries the module position and whether the download failed.
	 */
	public static void sendDownloadBroadcast(Context context, int pos, boolean failed) {
		Intent intent = new Intent("ACTION_DOWNLOAD_CHANGE");
		intent.putExtra("mod_pos", pos);
		intent.putExtra("failed", failed);
		context.sendBroadcast(intent);	}

	public static void downloadModule(Context context, ModulesUtility modulesUtility, DataBase base, int pos) {
		isAnyMaterialNotDownloaded(context, modulesUtility, base, pos);
	}

	/**
	 * Collects every material that shouldDownloadMaterial says is missing, then asks for
	 * confirmation before handing that list to DownloadModuleService. If nothing is missing, the
	 * user gets a toast instead.
	 */
	private static void isAnyMaterialNotDownloaded(final Context context, final ModulesUtility modulesUtility, final DataBase base,final int pos) {
		if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList()!=null
				&& modulesUtility.getMeterialUtilityArrayList().size() > 0) {
			int i;
			boolean isNotDownloaded = false;
			// Starts at the module's last index and is moved to the index, within the full module
			// list rather than the filtered one, of the last missing media material. Example:
			// [QUIZ, VIDEO, LINK] with the quiz local gives the list [VIDEO, LINK] and position 1.
			int finalLastMediaPos = modulesUtility.getMeterialUtilityArrayList().size() - 1;
			final ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();

			for (i = 0; i < modulesUtility.getMeterialUtilityArrayList().size(); i++) {
				if (shouldDownloadMaterial(context, modulesUtility.getMeterialUtilityArrayList().get(i), base)) {
					isNotDownloaded = true;
					meterialUtilities.add(modulesUtility.getMeterialUtilityArrayList().get(i));
					// Exact, case-sensitive type names are matched here, unlike
					// shouldDownloadMaterial, which upper-cases them.
					switch (modulesUtility.getMeterialUtilityArrayList().get(i).getMaterial_type()) {

						case "TINCAN-SCROM":
						case "FLASH":
						case "VIDEO":
						case "CONTENT":
						case "AUDIO":
						case "PDF":
						case "FULL TEXT":
							finalLastMediaPos = i;
							break;
						default:
							break;
					}

				}
			}
			if (isNotDownloaded) {
				final int finalLastMediaPos1 = finalLastMediaPos;
				DialogUtils.showDialog(context, "Do you really want to donwload this module?",
						new Runnable() {
							@Override
							public void run() {
								DownloadModuleService.startModuleDownload(context, meterialUtilities, pos, modulesUtility.getModule_name(), finalLastMediaPos1);
							}
						}, new Runnable() {
							@Override
							public void run() {

							}
						});
			} else {
				Toast.makeText(context, "You have already downloaded this module.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setConsumedDeepLinking() {
	}
}

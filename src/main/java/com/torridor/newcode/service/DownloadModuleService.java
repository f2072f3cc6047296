package com.torridor.newcode.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ChapterVitamin.WebServices.WebServices;
import com.ChapterVitamin.database.DataBase;
import com.ChapterVitamin.utility.MeterialUtility;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a module's materials for offline use, into the places Utils.checkDownloadStatus looks:
 * media files under files/.BB/<user id>/ (video as <id>.mp4, SCORM as <id> unpacked into <id>zip,
 * the rest as <id>), and the quiz, survey and flash card details in DataBase. Then it tells the
 * app with Utils.sendDownloadBroadcast, marked "failed" when any did not land.
 */
public class DownloadModuleService extends IntentService {

    public DownloadModuleService() {
        super("DownloadModuleService");
    }

    /**
     * Starts the download of the materials still missing; position (the module's place in its list)
     * comes back in the broadcast. The materials are fetched in order and the broadcast follows the
     * last one, so neither the module name nor the last media position is needed here.
     */
    public static void startModuleDownload(Context context, ArrayList<MeterialUtility> materials, int position, String moduleName, int lastMediaPosition) {
        Intent intent = new Intent(context, DownloadModuleService.class);
        intent.putExtra("materials", materials);
        intent.putExtra("mod_pos", position);
        context.startService(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        DataBase base = DataBase.getInstance(this);
        boolean failed = false;
        for (MeterialUtility material : (ArrayList<MeterialUtility>) intent.getSerializableExtra("materials")) {
            String id = material.getMaterial_id();
            try {
                switch (material.getMaterial_type().toUpperCase()) {
                    case "QUIZ":
                    case "MULTIMEDIAQUIZ":
                        saveDetails(base, material, "MyQuiz");
                        break;
                    case "SURVEY":
                    case "CONTENTINSHORT":
                        saveDetails(base, material, "MySurvey");
                        break;
                    case "FLASHCARD":
                    case "IMAGECARD":
                        saveDetails(base, material, "MyFlashCard");
                        break;
                    case "VIDEO":
                        download(material.getMaterial_media_file_url(), Utils.getFileFromURL(this, id + ".mp4"));
                        break;
                    case "TINCAN-SCROM":
                    case "FLASH":
                        File zip = Utils.getFileFromURL(this, id);
                        download(material.getMaterial_media_file_url(), zip);
                        unzip(zip, new File(zip.getPath() + "zip"));
                        break;
                    case "PDF":
                    case "CONTENT":
                    case "AUDIO":
                    case "FULL TEXT":
                        download(material.getMaterial_media_file_url(), Utils.getFileFromURL(this, id));
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
        }
        Utils.sendDownloadBroadcast(this, intent.getIntExtra("mod_pos", -1), failed);
    }

    /** Stores the material's details reply (QUIZ_DETAILS) in the given offline table. */
    private void saveDetails(DataBase base, MeterialUtility material, String table) throws IOException {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        params.add(new BasicNameValuePair("material_id", material.getMaterial_id()));
        params.add(new BasicNameValuePair("assign_material_id", material.getAssign_material_id()));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        params.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
        WebServices services = new WebServices();
        String resp = services.getLogin(params, APIUtility.QUIZ_DETAILS);
        if (!services.isValid(resp))
            throw new IOException(WebServices.DEVICE_ERRORMSG);
        base.addDataToDb(WebServices.mLoginUtility.getUser_id(), material.getMaterial_id(), resp, table);
    }

    /** Fills file from url; on a failure the file goes, so it never passes for a download. */
    public static void download(String url, File file) throws IOException {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
    }
}

/*
 * Exercises two plugins through the running host's plugin manager, reading each answer from an
 * AppHost.Answer. comFileDelete is expected to delete a file, answer OK even when the file is
 * missing, and refuse unknown actions. comGetPic is expected to return a stored picture as Base64
 * JPEG text, and to answer ERROR for an unknown action or an unreadable image.
 */
package com.dalrifen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * getStatus returns the status as an int, so the enum is compared by its ordinal.
     */
    private static final int OK = PluginResult.Status.OK.ordinal();

    @Test
    public void deleteFileDeletesTheFileAndAnswersSuccess() throws Exception {
        ShowAcrivity activity = AppHost.start();
        File file = new File(activity.getCacheDir(), "h5.txt");
        // createNewFile must succeed, so a real file exists before the call.
        assertTrue(file.createNewFile());
        AppHost.Answer answer = new AppHost.Answer(activity);

        assertTrue(AppHost.plugin(activity, "comFileDelete").execute("deleteFile", new JSONArray().put(file.getPath()), answer));
        assertFalse(file.exists());
        assertEquals(OK, answer.result.getStatus());
    }

    @Test
    public void deleteFileAnswersSuccessForAMissingFileAndRefusesOtherActions() throws Exception {
        ShowAcrivity activity = AppHost.start();
        CordovaPlugin plugin = AppHost.plugin(activity, "comFileDelete");
        JSONArray missing = new JSONArray().put(new File(activity.getCacheDir(), "missing.txt").getPath());
        AppHost.Answer answer = new AppHost.Answer(activity);

        assertTrue(plugin.execute("deleteFile", missing, answer));
        assertEquals(OK, answer.result.getStatus());
        // An unknown action name makes execute return false rather than answer.
        assertFalse(plugin.execute("removeFile", missing, new AppHost.Answer(activity)));
    }

    @Test
    public void getPicAnswersTheImageAsBase64JpegLines() throws Exception {
        ShowAcrivity activity = AppHost.start();
        // The test writes the picture into bitmap2 under external storage, where CDGetPic is asked
        // for it by PicName.
        File dir = new File(Environment.getExternalStorageDirectory(), "bitmap2");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "goods.png"))) {
            // A 120 by 80 PNG; the size is checked again after the round trip.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONArray args = new JSONArray().put(new JSONObject().put("PicName", "goods.png"));
        AppHost.Answer answer = new AppHost.Answer(activity);

        AppHost.plugin(activity, "comGetPic").execute("CDGetPic", args, answer);
        String message = answer.result.getStrMessage();
        assertTrue(message.endsWith("\n;"));
        // The answer is Base64 text ending in a newline, followed by ";", which is cut off before
        // decoding.
        byte[] jpeg = Base64.decode(message.substring(0, message.length() - 1), Base64.DEFAULT);
        // FF D8 opens every JPEG, so the PNG came back re-encoded as JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(120, back.getWidth());
        assertEquals(80, back.getHeight());

        AppHost.Answer other = new AppHost.Answer(activity);
        // Here an unknown action answers ERROR; the return value is not checked.
        AppHost.plugin(activity, "comGetPic").execute("GetPic", args, other);
        assertEquals(PluginResult.Status.ERROR.ordinal(), other.result.getStatus());

        // Robolectric decodes any bytes by default; turning that off makes the junk file yield no
        // bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.png"))) {
            out.write("not an image".getBytes());
        }
        AppHost.Answer broken = new AppHost.Answer(activity);
        AppHost.plugin(activity, "comGetPic").execute("CDGetPic", new JSONArray().put(new JSONObject().put("PicName", "broken.png")), broken);
        assertEquals(PluginResult.Status.ERROR.ordinal(), broken.result.getStatus());
    }
}

/*
 * Cordova plugin that reads an image from the bitmap2 folder on external storage and returns it to
 * JavaScript as Base64 text of a JPEG re-encode. execute stores the requested name in a static
 * field that CDGetPic then reads, so the name is shared across instances and must be set first.
 */
package com.it.myPlugins;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.it.utils.Base64Coder;

import java.io.ByteArrayOutputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class comGetPic extends CordovaPlugin
{
	private CallbackContext callbackContext;
	private static String imageName;
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		// Read before the action check, so a missing PicName throws for any action.
		imageName = args.getJSONObject(0).getString("PicName");
		if (action.equals("CDGetPic")) {
			String pic = this.CDGetPic();
			if (pic == null)
				callbackContext.error("");
			else
				callbackContext.success(pic);

		}
		
		else {
			callbackContext.error("");
		}
		return false;
	}
	public String CDGetPic()
	{
		String sdpath =Environment.getExternalStorageDirectory().getPath()+"/bitmap2/";
		Bitmap bm = BitmapFactory.decodeFile(sdpath+imageName);
		// A missing or undecodable file decodes to null, which execute reports as an error with an
		// empty message.
		if (bm == null)
			return null;
		return bitmapToString(bm)+";";
	}
	private String bitmapToString(Bitmap bitMap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		byte[] b = baos.toByteArray();
		return new String(Base64Coder.encodeLines(b));
	}
}

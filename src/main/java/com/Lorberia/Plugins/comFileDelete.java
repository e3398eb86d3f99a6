package com.Lorberia.Plugins;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class comFileDelete extends CordovaPlugin {
	
	/**
     * Executes the request.
     *
     * @param action            The action to execute.
     * @param args              JSONArry of arguments for the plugin.
     * @param callbackContext   The callback id used when calling back into JavaScript.
     * @return                  True if the action was valid, or false if not.
     * @throws JSONException
     */
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext)
            throws JSONException {
        boolean result = false;
        if(action.equals("deleteFile"))
        {
        	try {               	    
               String  filepath = args.getString(0);
               this.deleteFile(filepath);
               callbackContext.success();
               result = true;
            }
           catch(IOException e)
           {
            	e.printStackTrace();
            	callbackContext.error(e.getMessage());
           }
            catch(RuntimeException e)
           {
            	e.printStackTrace();
            	callbackContext.error(e.getMessage());
           }
        	
        }
        return result;
    }

    /**
     * 删除文件
     * @param filePathAndName 文件路径
     */
    private void deleteFile(String filePathAndName) throws IOException
    {
    	filePathAndName = filePathAndName.replace("file:///storage/sdcard0", "/sdcard");           
        File myDelFile = new File(filePathAndName);
        
        if (myDelFile.exists())
        {
            if (!myDelFile.delete())
                throw new IOException("Delete file failed: " + filePathAndName);
            Log.d("PhoneGapLog","-----Delete file success");
            
        }
        else 
        	System.out.println("file not found");
        myDelFile.delete();
    }
}

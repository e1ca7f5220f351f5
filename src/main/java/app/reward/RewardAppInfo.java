/*
 * Holds the app code and device type read from the Android context: the app code from the manifest
 * meta-data with a stored fallback, the device type from an integer resource when the single
 * instance is first created. Static helpers Base64-decode an agent string and look for a substring
 * in it.
 */
package app.reward;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import strings.LocalizedStrings;

import res.AppIds;

import codec.Base64Codec;

import util.SecurePrefs;

public class RewardAppInfo {

    private static RewardAppInfo instance;
    /**
     * Static with a default of 3 so getDeviceType works before any instance exists; the first
     * getInstance overwrites it from the resource.
     */
    private static int deviceType = 3;
    private String appCode;

    private RewardAppInfo(Context context){
        readAppCode(context);
        readDeviceType(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public synchronized static RewardAppInfo getInstance(Context context){
        if(instance == null){
            instance = new RewardAppInfo(context);
        }
        return instance;
    }

    public String getAppCode(){
        return appCode;
    }

    public void setAppCode(String appCode){
        this.appCode = appCode;
    }

    private static String decodeBase64(String s){
        try{
            // Null input and text the decoder rejects with IllegalArgumentException both yield
            // null; the bytes become a String in the platform default charset.
            return s == null ? null : new String(Base64Codec.decode(s, 0));
        }catch(IllegalArgumentException e){
            return null;
        }
    }

    public static boolean isAndroidAgent(String agent){
        String decoded = decodeBase64(agent);
        // The substring match is case-sensitive, so only the lower-case word counts.
        return decoded != null && decoded.contains("android");
    }

    public static boolean isConfiguredAppAgent(String agent){
        String decoded = decodeBase64(agent);
        return decoded != null && decoded.contains((String)LocalizedStrings
                .getInstance().get("rewardichibaapp"));
    }

    /**
     * Re-reads the app code; if the manifest has no meta-data bundle, a non-null earlier value is
     * kept and the fallback is not consulted.
     */
    public void refreshAppCode(Context context){
        readAppCode(context);
    }

    private void readAppCode(Context context){
        try{
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = info.metaData;

            if(bundle != null){
                appCode = bundle.getString("jp.co.valvilio.rewardsdk.appcode");
            }

            if(appCode == null){
                //fall back when the manifest has no app code
                appCode = SecurePrefs.getApplicationId(context, "jp.co.valvilio.rewardsdk.appcode");
            }
        }catch(PackageManager.NameNotFoundException ne){
            // On this failure appCode keeps whatever value it had, null on the first read.
            Log.w("RakutenRewardApp", "Faild to read app id");
        }
    }

    private void readDeviceType(Context context){
        deviceType = context.getResources()
                .getInteger(AppIds.device_type);
    }

    public static int getDeviceType(){
        Log.d("RakutenRewardApp", "Device Type: " + deviceType);
        return deviceType;
    }
}

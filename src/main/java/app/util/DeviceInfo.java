/*
 * Collects the platform's build properties into JSON by reflection. Every static field of Build
 * goes in under its own name, and every static field of Build.VERSION goes into a nested object
 * under "VERSION". String arrays become JSON arrays, and other values are stored as they are read.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo {
    public static JSONObject getBuildInfo() throws JSONException {
        JSONObject jObject = new JSONObject();

        // getDeclaredFields does not include the fields of the nested VERSION class, hence the
        // second loop.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            // Instance fields are skipped because get(null) only works for static ones.
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // setAccessible lets non-public static fields be read as well.
            field.setAccessible(true);
            try {
                String name = field.getName();
                Object value = null;
                value = field.get(null);
                if (value instanceof String[]) {
                    String[] values = (String[])value;
                    JSONArray array = new JSONArray();
                    for (String v : values) {
                        array.put(v);
                    }
                    jObject.put(name, array);
                } else {
                    jObject.put(name, value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        Field[] versionFields = Build.VERSION.class.getDeclaredFields();

        JSONObject version = new JSONObject();
        for (Field field : versionFields) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                String name = field.getName();
                Object value = null;
                value = field.get(null);
                if (value instanceof String[]) {
                    String[] values = (String[]) value;
                    JSONArray array = new JSONArray();
                    for (String v : values) {
                        array.put(v);
                    }
                    version.put(name, array);
                } else {
                    version.put(field.getName(), field.get(null));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        jObject.put("VERSION", version);

        return jObject;
    }
}

/*
 * One shared Gson for request bodies and answers. serialize and readValue log failures and turn
 * them into null, and the instance drops a fixed set of field names from every JSON it writes. For
 * example, a GSPAutoLoginHttpParVo is written with a, u and ch only, because host and headerParams
 * from its base class are skipped.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class GsonUtil {

    /**
     * Guarded by the class lock of getGson and read only inside it.
     */
    private static Gson sGson = null;

    /**
     * Built lazily once. The method is synchronized so that concurrent first calls share one
     * instance.
     */
    public synchronized static Gson getGson() {
        if (sGson == null) {

            sGson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {

                public boolean shouldSkipClass(Class<?> clazz) {
                    // No class is skipped as a whole; exclusion works field by field.
                    return false;
                }

                // This strategy is registered for serialization only, so these fields are still
                // filled when JSON is read. Names are matched in every class, so any field with
                // one of these names is never written. Fields marked @Expose(serialize = false)
                // are skipped even though the builder does not require @Expose.
                public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                    // 获取所有标志@Expose的列
                    Expose expose = fieldAttributes.getAnnotation(Expose.class);
                    if (expose != null && !expose.serialize()) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("pk")) {
                        // Keeps the pass key out of every request body.
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("headerParams")) {
                        // The headers, like the host below, travel in the HTTP request itself and
                        // not in the body.
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("isVerify")) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("minStayTime")) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("startTime")) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("pt")) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("host")) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("callingPackageName")) {
                        return true;
                    }
                    // 获取类中变量的名称
                    if (fieldAttributes.getName().equals("newPt")) {
                        return true;
                    }
                    return false;
                }
            }).create();
        }
        return sGson;
    }

    /**
     * Returns null on failure, so callers must handle null.
     */
    public static String serialize(Object obj) {
        try {
            // A null obj is written as the text "null", not returned as null.
            return getGson().toJson(obj);
        } catch (Exception e) {
            LogUtil.e("无法将" + obj + "转化为Json字符串");
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Returns null on malformed input and logs the full content.
     */
    public static <T> T readValue(String content, Class<T> valueType) {
        try {
            // Null or empty content gives null without an exception.
            return getGson().fromJson(content, valueType);
        } catch (Exception e) {
            LogUtil.e("将" + content + "转化为" + valueType + "时出错");
            LogUtil.e(e);
            return null;
        }
    }

}

/*
 * Small helpers: createHttpSetting returns a new HttpSetting with the fast-JSON parser flag set,
 * and startBuilder returns a StringBuilder already holding str, for chained appends.
 */
package a.a.a.a.text;

import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class JsonUtils {
    public static HttpSetting createHttpSetting(boolean useFastJson) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setUseFastJsonParser(useFastJson);
        return httpSetting;
    }

    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }
}

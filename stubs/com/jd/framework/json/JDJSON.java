// Stand-in for the app's JSON wrapper (com.jd.framework.json): hands on to com.alibaba:fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;

public class JDJSON {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}

/*
 * Wraps Gson to parse JSON text into typed lists or single objects, reached through a lazily
 * created shared instance. A new Gson is made on each call, and parse exceptions are printed and
 * swallowed instead of being thrown.
 */
package com.selnoto.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json数据解析
 */
public class JsonParserHelper {

    private static JsonParserHelper instance;
    private static String tag = "JsonParserHelper";

    public static JsonParserHelper getInstance() {
        if (instance == null)
            instance = new JsonParserHelper();
        return instance;
    }

    /**
     * On a parse error this returns an empty list. Gson returns null for null or empty input, so
     * callers still need a null check.
     */
    public <T> List<T> gsonList(String data, Type listType) {
        List<T> paresdata = null;
        try {
            Gson gson = new Gson();
            paresdata = gson.fromJson(data, listType);
        } catch (Exception e) {
            e.printStackTrace();
            paresdata = new ArrayList<T>();
        }
        return paresdata;
    }

    /**
     * Returns null on a parse error, for null or empty input, or for the JSON literal null.
     */
    public <T> T gsonObj(String data, Type listType) {
        Object paresdata = null;
        try {
            Gson gson = new Gson();
            paresdata = gson.fromJson(data, listType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) paresdata;
    }

}

package com.welrivan.abx.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录: the words searched, newest first, kept in SharedPreferences under a key per kind of
 * search ("watch", "user").
 */
public class SearchHistotyUtil {

    /**
     * One preferences file holds every history; each key stores a JSON array of strings.
     */
    private static final String PREFS_NAME = "search_history";

    /**
     * Shown as the only row while a history is empty.
     */
    private static final String EMPTY_HISTORY = "暂时没有搜索记录";

    /**
     * Instances hold no state: the history is reached through the static methods.
     */
    public SearchHistotyUtil(Context context, String key) {
    }

    /**
     * The stored words, newest first; a list holding only EMPTY_HISTORY when there are none.
     */
    public static List<String> getHistory(Context context, String key) {
        List<String> words = read(context, key);
        if (words.isEmpty()) {
            // The placeholder goes into the returned list only, never into storage.
            words.add(EMPTY_HISTORY);
        }
        return words;
    }

    /**
     * Puts the word first; an earlier copy of it is dropped. Empty words are not kept.
     */
    public static void save(Context context, String key, String word) {
        // Blank and whitespace-only words are ignored. Other words are kept untrimmed, so "a" and
        // "a " are two entries.
        if (word == null || word.trim().equals("")) {
            return;
        }
        List<String> words = read(context, key);
        // remove drops the first equal copy; since save never stores duplicates, there is at most
        // one.
        words.remove(word);
        // The history has no size limit.
        words.add(0, word);
        write(context, key, words);
    }

    public static void delete(Context context, String key, String word) {
        List<String> words = read(context, key);
        words.remove(word);
        write(context, key, words);
    }

    private static List<String> read(Context context, String key) {
        List<String> words = new ArrayList<String>();
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // A missing key reads as "[]". Unparsable text yields an empty list, and the next
            // write replaces it.
            JSONArray array = new JSONArray(sp.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    private static void write(Context context, String key, List<String> words) {
        JSONArray array = new JSONArray();
        for (String w : words) {
            array.put(w);
        }
        // commit writes to disk before returning.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, array.toString()).commit();
    }
}

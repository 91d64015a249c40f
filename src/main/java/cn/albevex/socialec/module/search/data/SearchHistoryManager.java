/*
 * Keeps up to ten search words in private SharedPreferences as one string joined by "@@", stored
 * oldest first, and hands them back newest first. One process-wide instance holds the preferences
 * and a words list that every method reuses, so the list getHistory returns is cleared and
 * refilled on the next call. For example, stored "a@@b@@c" reads back as [c, b, a], and
 * addWord("d") then saves "a@@b@@c@@d".
 */
package cn.albevex.socialec.module.search.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryManager {
    private String wordKey = "word";
    private String prefName = "keyword";
    private SharedPreferences prefs;
    private static SearchHistoryManager instance;
    private List<String> words = new ArrayList<>();

    private SearchHistoryManager(Context context) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static SearchHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryManager(context);
        }
        return instance;
    }

    public List<String> getHistory() {
        words.clear();
        String wordsString = prefs.getString(wordKey, "");
        if (TextUtils.isEmpty(wordsString)) {
            // Callers get null rather than an empty list when nothing is saved, including after
            // clearHistory.
            return null;
        }
        String[] wordsArray = wordsString.split("@@");
        Collections.addAll(words, wordsArray);
        Collections.reverse(words);
        return words;
    }

    public void addWord(String word) {
        // Reads the stored words first, so a word added from any screen builds on what is saved.
        getHistory();
        if (word != null && !words.contains(word)) {
            // Restores oldest-first order from getHistory()'s newest-first order.
            Collections.reverse(words);
            // With ten words stored, the oldest is dropped before the new word is appended. A word
            // that is already present is neither added again nor moved.
            if (words.size() == 10) {
                words.remove(0);
            }
            words.add(word);
            StringBuilder sb = new StringBuilder();
            for (String string : words) {
                sb.append(string);
                sb.append("@@");
            }
            int length = sb.length();
            sb.delete(length - "@@".length(), length);
            prefs.edit().putString(wordKey, sb.toString()).commit();
        }
    }

    public boolean clearHistory() {
        words.clear();
        return prefs.edit().putString(wordKey, "").commit();
    }
}

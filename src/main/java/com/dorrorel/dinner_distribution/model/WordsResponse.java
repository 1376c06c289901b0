package com.dorrorel.dinner_distribution.model;

import java.util.List;

/**
 * Reply of the audio-search word list: status, message and the words.
 */
public class WordsResponse {
    public static class WordsData {
        private List<String> words;

        public List<String> getWords() {
            return words;
        }
    }

    private int status;
    private String msg;
    private WordsData data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public WordsData getData() {
        return data;
    }
}

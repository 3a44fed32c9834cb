/*
 * Holds two strings that only the constructor sets and the getters read back; nothing here checks
 * that choice is "b" or "p".
 */
package com.telvonor.bacarat.sad.model;

/**
 * One scored suggestion: the side that was suggested ("b" or "p") and its result label.
 */
public class HistoryEntry {

    private String choice;
    private String result;

    public HistoryEntry(String choice, String result) {
        this.choice = choice;
        this.result = result;
    }

    public String getChoice() {
        return choice;
    }

    public String getResult() {
        return result;
    }
}

package com.alrozo.btcminingnetwork.model;

/**
 * The users/history reply; its "data" array holds one DataItem per entry.
 */
public class ResponseHistory {

    public static class DataItem {
        private int point;
        private String type;
        private String date;

        public int getPoint() {
            return point;
        }

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }
    }
}

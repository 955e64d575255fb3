package com.alrozo.btcminingnetwork.model;

/**
 * The users/ranking reply; its "data" array holds one DataItem per user, best first.
 */
public class ResponseRenking {

    public static class DataItem {
        private String userId;
        private String firstName;
        private String lastName;
        private int point;
        private ImagePath profileImage;
        private ImagePath country;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public int getPoint() {
            return point;
        }

        public ImagePath getProfileImage() {
            return profileImage;
        }

        public ImagePath getCountry() {
            return country;
        }
    }

    /**
     * An image path relative to the server's base URL.
     */
    public static class ImagePath {
        private String path;

        public String getPath() {
            return path;
        }
    }
}

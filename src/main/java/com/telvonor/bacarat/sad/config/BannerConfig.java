/*
 * Holds plain public fields that ConfigProvider fills from properties; a key missing from the file
 * leaves its field null.
 */
package com.telvonor.bacarat.sad.config;

/**
 * The promotion shown at start: a popup image with its link, and a banner item.
 */
public class BannerConfig {

    public String popupImage;
    public String popupLink;
    public BannerItem item;

    public static class BannerItem {
        public String imageUrl;
        public String linkUrl;
    }
}

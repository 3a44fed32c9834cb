/*
 * Creates one shared provider on first use, and on the first getConfig call loads
 * banner.properties into a new BannerConfig that every later call returns. Keys missing from the
 * file become null fields. A read failure throws IllegalStateException before config is assigned,
 * so config stays null and the next call tries the load again.
 */
package com.telvonor.bacarat.sad.provider;

import com.telvonor.bacarat.sad.config.BannerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Gives the one BannerConfig, read once from banner.properties on the class path.
 */
public class ConfigProvider {

    private static ConfigProvider instance;
    private BannerConfig config;

    public static synchronized ConfigProvider getInstance() {
        if (instance == null) {
            instance = new ConfigProvider();
        }
        return instance;
    }

    public BannerConfig getConfig() {
        if (config == null) {
            Properties properties = new Properties();
            // A relative name, so the file is looked up next to this class, under
            // com/telvonor/bacarat/sad/provider on the class path.
            try (InputStream in = ConfigProvider.class.getResourceAsStream("banner.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("banner.properties cannot be read", e);
            }
            config = new BannerConfig();
            config.popupImage = properties.getProperty("popupImage");
            config.popupLink = properties.getProperty("popupLink");
            config.item = new BannerConfig.BannerItem();
            config.item.imageUrl = properties.getProperty("item.imageUrl");
            config.item.linkUrl = properties.getProperty("item.linkUrl");
        }
        return config;
    }
}

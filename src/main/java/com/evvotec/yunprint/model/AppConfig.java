/*
 * Groups the app settings into three typed parts and one raw part. Print, Service and Wxshare map
 * nested JSON objects, while other stays a JsonObject whose keys are read by name. A missing part
 * stays null, and a missing price stays 0.0.
 */
package com.evvotec.yunprint.model;

import com.google.gson.JsonObject;

/**
 * 描述：app配置：价格、客服、分享内容和其他设置
 */
public class AppConfig {
    private Print print;
    private Service service;
    private Wxshare wxshare;
    /**
     * Kept as a JsonObject, so new keys need no class change. It is null when the JSON has no
     * "other".
     */
    private JsonObject other;

    public Print getPrint() {
        return print;
    }

    public Service getService() {
        return service;
    }

    public Wxshare getWxshare() {
        return wxshare;
    }

    public JsonObject getOther() {
        return other;
    }

    @Override
    public String toString() {
        // Leaves out service and wxshare.
        return "AppConfig{print=" + print + ", other=" + other + '}';
    }

    /**
     * All four prices are doubles with no setters, so they come only from parsing.
     */
    public static class Print {
        private double pricePerPage;
        private double pricePerDoublePage;
        private double priceOfPic;
        private double priceOfCertificate;

        public double getPricePerPage() {
            return pricePerPage;
        }

        public double getPricePerDoublePage() {
            return pricePerDoublePage;
        }

        public double getPriceOfPic() {
            return priceOfPic;
        }

        public double getPriceOfCertificate() {
            return priceOfCertificate;
        }
    }

    /**
     * The contact values are kept as plain strings.
     */
    public static class Service {
        private String mobile;
        private String wx;

        public String getMobile() {
            return mobile;
        }

        public String getWx() {
            return wx;
        }
    }

    public static class Wxshare {
        private String title;
        private String description;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

/*
 * Holds client configuration as getter/setter pairs: a per-page price, three platform on/off flags
 * in PlatformStatuesEntity, and per-OS options in IOSEntity and AndroidEntity. The nested objects
 * are reached only through the parent's getters, so each one is null until its setter stores an
 * instance.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：配置dto类
 */
public class ConfigModel {

    /**
     * Unset fields keep Java defaults: 0.0 for the price here and false for every flag in the
     * nested classes.
     */
    private double price_per_page;   //单价
    private PlatformStatuesEntity platform_statues;    //平台状态
    private IOSEntity iOS;		//iOS配置信息
    private AndroidEntity android;	//安卓配置信息

    public double getPrice_per_page() {
        return price_per_page;
    }

    public void setPrice_per_page(double price_per_page) {
        this.price_per_page = price_per_page;
    }

    public PlatformStatuesEntity getPlatform_statues() {
        return platform_statues;
    }

    public void setPlatform_statues(PlatformStatuesEntity platform_statues) {
        this.platform_statues = platform_statues;
    }

    public IOSEntity getIOS() {
        return iOS;
    }

    public void setIOS(IOSEntity iOS) {
        this.iOS = iOS;
    }

    public AndroidEntity getAndroid() {
        return android;
    }

    public void setAndroid(AndroidEntity android) {
        this.android = android;
    }

    @Override
    public String toString() {
        // None of the nested entity classes defines toString, so each prints as its class name and
        // hash code, or as "null" when it was never set.
        return "ConfigModel{" +
                "price_per_page=" + price_per_page +
                ", platform_statues=" + platform_statues +
                ", iOS=" + iOS +
                ", android=" + android +
                '}';
    }

    /**
     * Three independent booleans, one per platform named by the field; nothing in this class ties
     * their values together.
     */
    public static class PlatformStatuesEntity {
        private boolean weixin;
        private boolean weibo;
        private boolean qq;

        public boolean isWeixin() {
            return weixin;
        }

        public void setWeixin(boolean weixin) {
            this.weixin = weixin;
        }

        public boolean isWeibo() {
            return weibo;
        }

        public void setWeibo(boolean weibo) {
            this.weibo = weibo;
        }

        public boolean isQq() {
            return qq;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }
    }

    /**
     * Holds a single flag; AndroidEntity carries a field of the same name plus scan_document, but
     * the two are separate types with no shared base.
     */
    public static class IOSEntity {
        private boolean change_document_scope;

        public boolean isChange_document_scope() {
            return change_document_scope;
        }

        public void setChange_document_scope(boolean change_document_scope) {
            this.change_document_scope = change_document_scope;
        }
    }

    public static class AndroidEntity {
        private boolean change_document_scope;
        private boolean scan_document;

        public boolean isChange_document_scope() {
            return change_document_scope;
        }

        public void setChange_document_scope(boolean change_document_scope) {
            this.change_document_scope = change_document_scope;
        }

        public boolean isScan_document() {
            return scan_document;
        }

        public void setScan_document(boolean scan_document) {
            this.scan_document = scan_document;
        }
    }
}

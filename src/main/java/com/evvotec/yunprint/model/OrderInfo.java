/*
 * Carries one order between the server's JSON and the screens. It implements Serializable, so a
 * whole order can be put in an Intent or Bundle and read back on another screen. Most fields have
 * a getter and a setter, but refund, refundAt, refund_reason and display have getters only, so
 * they keep what parsing or deserialization put there. When the JSON omits a key, numeric fields
 * stay 0 and text and list fields stay null.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：订单
 */
public class OrderInfo implements Serializable {
    /**
     * Both ids are ints, so values beyond 2147483647 cannot be held.
     */
    private int id;
    private int userId;
    private String signature;
    private int type;
    private int printMode;
    private String fileName;
    /**
     * Nothing here ties startPage, endPage and totalPage together; the setters store any int.
     */
    private int startPage;
    private int endPage;
    private String color;
    private String paperColor;
    private String dataUrl;
    private int num;
    private int totalSize;
    private int totalPage;
    private int paperType;
    private int printType;
    private String fileId;
    /**
     * To serialize the order, this must be a serializable List such as ArrayList, which is what
     * Gson creates for a List field. Otherwise, writing the order throws NotSerializableException.
     */
    private List<String> imgUrl;
    /**
     * A float keeps about seven significant digits, so a price such as 0.1 is stored
     * approximately; format it before showing it.
     */
    private float realPrice;
    private int status;
    private String printCode;
    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    private String createAt;
    private int refund;
    private String refundAt;
    /**
     * The underscore is kept so the field name matches the JSON key under Gson's default naming.
     */
    private String refund_reason;
    private int display;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrintMode() {
        return printMode;
    }

    public void setPrintMode(int printMode) {
        this.printMode = printMode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPaperColor() {
        return paperColor;
    }

    public void setPaperColor(String paperColor) {
        this.paperColor = paperColor;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public float getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(float realPrice) {
        this.realPrice = realPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrintCode() {
        return printCode;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getRefund() {
        return refund;
    }

    public String getRefundAt() {
        return refundAt;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public int getDisplay() {
        return display;
    }

    /**
     * Lists only id, type, fileName, num, status, realPrice, printCode and createAt, so logs show
     * just these.
     */
    @Override
    public String toString() {
        return "OrderInfo{id=" + id + ", type=" + type + ", fileName='" + fileName + "', num=" + num + ", status=" + status
                + ", realPrice=" + realPrice + ", printCode='" + printCode + "', createAt='" + createAt + "'}";
    }
}

/*
 * Holds a picture's name, path and creation time. Two instances count as equal when their paths
 * match, ignoring case.
 */
package com.evvotec.yunprint.ui.imagepicker;

/**
 *    desc   : 图片的信息包含,图片名字，图片路径，图片生成时间
 */
public class PhotoInfo  {
    /**
     * 图片的名字
     */
    public String name;
    /**
     * 图片的路径
     */
    public String path;
    /**
     * 照片生成的时间
     */
    public long time;

    public PhotoInfo(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * For an argument that is not a PhotoInfo, the cast throws ClassCastException, which is
     * printed. The method then falls back to Object identity, which gives false.
     */
    @Override
    public boolean equals(Object obj) {
        PhotoInfo pi;
        try {
            pi = (PhotoInfo) obj;
            // Case is ignored, so "/a/B.jpg" and "/a/b.jpg" count as the same photo.
            return (this.path.equalsIgnoreCase(pi.path));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(obj);
    }
}

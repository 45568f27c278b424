/*
 * Wraps one conversion job: status comes from the answer, and data holds the job's id, source
 * address and result address. Until the job is done, targetAddr can be null.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：文档转换任务，status 为 200 且有 targetAddr 时转换完成
 */
public class FileTran {
    private int status;
    private Task data;

    public int getStatus() {
        return status;
    }

    public Task getData() {
        return data;
    }

    /**
     * Replaces the job in place; status has no setter.
     */
    public void setData(Task data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FileTran{status=" + status + ", data=" + data + '}';
    }

    public static class Task {
        private String id;
        private String originalAddr;
        private String targetAddr;

        public String getId() {
            return id;
        }

        public String getOriginalAddr() {
            return originalAddr;
        }

        public String getTargetAddr() {
            return targetAddr;
        }

        /**
         * This text is what FileTran's toString prints for data.
         */
        @Override
        public String toString() {
            return "Task{id='" + id + "', originalAddr='" + originalAddr + "', targetAddr='" + targetAddr + "'}";
        }
    }
}

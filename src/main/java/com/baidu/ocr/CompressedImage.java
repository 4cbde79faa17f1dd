/*
 * Immutable result of one ImageFileUtils.compressBase64 call: the re-encoded JPEG as base64, plus
 * the sizes before and after, each in whole KB rounded down.
 */
package com.baidu.ocr;

/**
 * 压缩结果：压缩后的base64及压缩前后的大小（KB）
 */
public class CompressedImage {
    private final String base64;
    private final long originalSize;
    private final long compressedSize;

    public CompressedImage(String base64, long originalSize, long compressedSize) {
        this.base64 = base64;
        this.originalSize = originalSize;
        this.compressedSize = compressedSize;
    }

    public String getBase64() {
        return base64;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public long getCompressedSize() {
        return compressedSize;
    }
}

package com.galdatec.eagleeye.pdf;

/**
 * A request for a bitmap of one PDF page: the page, the size of the bitmap wanted, and the id of
 * the render task that asks for it.
 */
public class PdfPageBitmapRequest {
    private final int _pageNum;
    private final int _width;
    private final int _height;
    private final int _renderTaskId;

    public PdfPageBitmapRequest(int pageNum, int width, int height, int renderTaskId) {
        _pageNum = pageNum;
        _width = width;
        _height = height;
        _renderTaskId = renderTaskId;
    }

    public int getPageNum() {
        return _pageNum;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    public int getRenderTaskId() {
        return _renderTaskId;
    }
}

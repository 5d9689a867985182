/*
 * Stand-in for the Camera360 / PinGuo image SDK (us.pinguo.androidsdk.PGColorBuffer), which no
 * Maven registry serves. A rendered picture: ARGB pixels row by row, and its size.
 */
package us.pinguo.androidsdk;

public class PGColorBuffer {

    private final int[] mColorBuffer;
    private final int mImageWidth;
    private final int mImageHeight;

    public PGColorBuffer(int[] colorBuffer, int imageWidth, int imageHeight) {
        mColorBuffer = colorBuffer;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    public int[] getColorBuffer() {
        return mColorBuffer;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }
}

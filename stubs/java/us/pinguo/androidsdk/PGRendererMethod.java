/*
 * Stand-in for the Camera360 / PinGuo image SDK (us.pinguo.androidsdk.PGRendererMethod), which no
 * Maven registry serves. A render job: the subclass's rendererAction sets the input pixels
 * (setImageFromARGB), the effect (setEffect) and calls make(); getMakedImage2Buffer then returns
 * the result. There is no filter engine here, so any effect is accepted and the result is the
 * input picture unchanged.
 */
package us.pinguo.androidsdk;

public abstract class PGRendererMethod {

    public enum EM_MAKE_TYPE {
        RENDER_NORMAL
    }

    private EM_MAKE_TYPE mMakeType = EM_MAKE_TYPE.RENDER_NORMAL;
    private int[] mPixels;
    private int mWidth;
    private int mHeight;
    private String mEffect;
    private PGColorBuffer mResult;

    public abstract void rendererAction();

    public void renderType(EM_MAKE_TYPE type) {
        mMakeType = type;
    }

    /** Stores the input picture (ARGB, row by row); false if the pixels do not fill width x height. */
    public boolean setImageFromARGB(int index, int[] argb, int width, int height) {
        if (argb == null || width <= 0 || height <= 0 || argb.length < width * height) {
            return false;
        }
        mPixels = argb;
        mWidth = width;
        mHeight = height;
        mResult = null;
        return true;
    }

    public boolean setEffect(String effect) {
        mEffect = effect;
        return true;
    }

    /** Renders the stored picture; false if none was set. */
    public boolean make() {
        if (mPixels == null) {
            return false;
        }
        mResult = new PGColorBuffer(mPixels, mWidth, mHeight);
        return true;
    }

    /** The picture made by make(), or null before it. */
    public PGColorBuffer getMakedImage2Buffer() {
        return mResult;
    }
}

/*
 * Stand-in for the Camera360 / PinGuo image SDK (us.pinguo.androidsdk.PGImageSDK), which no Maven
 * registry serves. The real SDK renders filters on its own GL thread; this one has no renderer:
 * renderAction runs the method's rendererAction at once on the calling thread, and the method
 * hands the picture back unfiltered (see PGRendererMethod). After destroySDK nothing is rendered.
 */
package us.pinguo.androidsdk;

import android.content.Context;
import android.util.Log;

public class PGImageSDK {

    private boolean mDestroyed;

    public PGImageSDK(Context context, String key) {
    }

    public void renderAction(PGRendererMethod method) {
        if (mDestroyed) {
            Log.w("PGImageSDK", "renderAction after destroySDK");
            return;
        }
        method.rendererAction();
    }

    public void destroySDK() {
        mDestroyed = true;
    }
}

package com.belbevex.footballapp.android;

import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's AssetManager (sdk 34+), with the leading '@' of a resource name skipped as
 * Android's own AssetManager does: getIdentifier("@drawable/ball", null, pkg) finds the drawable
 * on a device, while Robolectric answers 0. Registered for every test in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, isInAndroidSdk = false)
public class ShadowResourceNameAssetManager extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        // Strips only one leading '@' and passes a null name through unchanged. E.g.
        // "@drawable/ball" becomes "drawable/ball" before the older shadow's static lookup.
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr,
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}

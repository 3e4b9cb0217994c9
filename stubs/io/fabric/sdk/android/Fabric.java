// Stand-in for the Fabric SDK: keeps the kits it is given and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;
    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        // No kit is started here, unlike Fabric, which initializes each kit it is given.
        singleton = new Fabric(kits);
        return singleton;
    }
}

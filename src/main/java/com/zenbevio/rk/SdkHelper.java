/*
 * A static init hook that takes a Context and does nothing.
 */
package com.zenbevio.rk;

import android.content.Context;

/**
 * java工具
 */
public class SdkHelper {

    public static void init(Context application) {
    }

}

/*
 * Chains putString calls onto one Bundle. toBundle returns that same Bundle, so any later puts
 * still change it.
 */
package com.zenradex.core.util;

import android.os.Bundle;

public class BundleBuilder {

    private Bundle bundle = new Bundle();

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle toBundle() {
        return bundle;
    }

}

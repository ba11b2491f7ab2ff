/*
 * Fluent Bundle builder: each put overload stores one value and returns the builder, and build
 * hands back the Bundle it filled.
 */
package com.dorvavio.smartbike.util.tools;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class BundleUtils {

    /**
     * Builds a Bundle with chained puts.
     */
    public static class BundleBuilder {

        /**
         * One Bundle per builder; build returns it without copying, so a put after build still
         * changes the returned Bundle.
         */
        private Bundle bundle = new Bundle();

        public BundleBuilder put(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        public BundleBuilder put(String key, Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }

        /**
         * A String argument picks this overload rather than the Serializable one, because Java
         * chooses the most specific match.
         */
        public BundleBuilder put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public BundleBuilder put(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public BundleBuilder put(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}

/*
 * A string map of form parameters. add turns any value into text with String.valueOf, so null
 * becomes "null" and true becomes "true", and it returns the map so calls can be chained.
 */
package com.zenradex.core.web;

import java.util.HashMap;

public class ParamMap extends HashMap<String, String> {

    public static ParamMap create() {
        return new ParamMap();
    }

    public ParamMap add(String key, Object value) {
        put(key, String.valueOf(value));
        return this;
    }

}

/*
 * Collects URL-encoded form fields; toParams turns them into an OkHttp body.
 */
package com.belretro.lib.lddlib.net;

import okhttp3.FormBody;

public class KHttpParam {
    FormBody.Builder formBuilder;

    public KHttpParam() {
        this.formBuilder = new FormBody.Builder();
    }

    /**
     * A null value is sent as an empty string, not omitted.
     */
    public KHttpParam add(String key, String value) {
        this.formBuilder.add(key, value == null ? "" : value);
        return this;
    }

    public Object toParams() {
        return this.formBuilder.build();
    }
}

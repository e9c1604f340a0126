/*
 * Builds a multipart form body in which text fields and files can be mixed. It overrides toParams
 * so that KHttp sends it through the same code path as a plain form.
 */
package com.belretro.lib.lddlib.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 *
 * 带文件的参数
 *
 * */

public class KHttpMultipartParam extends KHttpParam {
    MultipartBody.Builder multipartBuilder;

    public KHttpMultipartParam() {
        super();
        this.multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
    }

    /**
     * A null value becomes an empty field rather than being skipped.
     */
    public KHttpMultipartParam add(String key, String value) {
        this.multipartBuilder.addFormDataPart(key,
                value == null ? "" : value);
        return this;
    }

    /**
     * The path is sent as the part's filename with a wildcard media type. The file is read only
     * when the request body is written.
     */
    public KHttpMultipartParam addFile(String key, String filePath) {
        this.multipartBuilder.addFormDataPart(key, filePath,
                RequestBody.create(
                        MediaType.parse("*/*"),
                        new File(filePath)));
        return this;
    }

    /**
     * OkHttp's build rejects a multipart body with no parts, so add at least one field or file
     * first.
     */
    public Object toParams() {
        return this.multipartBuilder.build();
    }

}

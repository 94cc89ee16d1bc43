// Stand-in for OkGo 3 (com.lzy.okgo), which no registry here serves: only the members this project calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Params go into a form body, or a multipart body when isMultipart(true) or files are added. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private boolean multipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        return addFileParams(key, Collections.singletonList(file));
    }

    /** Each file becomes a part named key. */
    public PostRequest<T> addFileParams(String key, List<File> list) {
        if (!files.containsKey(key)) files.put(key, new ArrayList<>());
        files.get(key).addAll(list);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.Request.Builder builder) {
        if (!multipart && files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) form.add(entry.getKey(), entry.getValue());
            return builder.url(url).post(form.build());
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) body.addFormDataPart(entry.getKey(), entry.getValue());
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
        }
        // The multipart or form body goes to OkHttp as built, so the callback gets no upload
        // progress; real OkGo wraps the body in a progress-reporting body and reports to the
        // callback's uploadProgress.
        return builder.url(url).post(body.build());
    }
}

/*
 * Abstract callback for an OSS put-object upload: Success receives the async task, request and
 * result, while Failure carries no detail.
 */
package brisanix.think.com.aunt.utils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Outcome of functionClass.uploadaliFile.
 */
public abstract class upoladalicallback_wanxiang {

    public abstract void Success(OSSAsyncTask<?> task, PutObjectRequest request, PutObjectResult result);

    public abstract void Failure();
}

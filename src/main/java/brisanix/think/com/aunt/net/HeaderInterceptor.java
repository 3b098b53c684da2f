/*
 * Adds fixed JSON content-type and app version headers to every outgoing request, then passes it
 * down the OkHttp chain. A network flag shared through Sp records whether the last call reached a
 * host, so the "network unavailable" toast appears once per outage rather than on each failing
 * request.
 */
package brisanix.think.com.aunt.net;

import brisanix.think.com.aunt.aboutPage.MyApplication;
import brisanix.think.com.aunt.utils.Show_toast;
import brisanix.think.com.aunt.utils.Sp;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response=null;
        Request original = chain.request();


        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("x-versionname","2.24.2201251")
                .addHeader("x-versioncode","39")
                ;


        Request request = requestBuilder.build();
        Logger.v("请求网址" + requestBuilder.build().toString());
        try {
           response  = chain.proceed(request);
            // Any successful call sets the flag again, so the toast can show at the next outage.
            Sp.INSTANCE.setNetwork_flag(true);
            return response;
        }catch (UnknownHostException e){

            if (Sp.INSTANCE.getNetwork_flag()){
                Show_toast.showText(MyApplication.Companion.getA(),"网络不可用，请稍后重试");
                Sp.INSTANCE.setNetwork_flag(false);
            }
            // Rethrown after the toast so the caller still sees the failure.
            throw e;

        }catch (IOException e){
            Logger.e("请求到的内容" + response);
            throw e;

        }

    }
}

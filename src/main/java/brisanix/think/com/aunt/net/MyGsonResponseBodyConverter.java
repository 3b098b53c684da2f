/*
 * Turns a Retrofit response body into the requested type with Gson, after first reading it as a
 * generic Result to check its return code. Codes 410 and 457 become a ResultException instead of a
 * parsed entity. Code 457 goes straight to the caller. Code 410 and any other failure that is not
 * a syntax or null-pointer error also send one main-thread handler message, gated by a flag in Sp.
 */
package brisanix.think.com.aunt.net;

import brisanix.think.com.aunt.aboutPage.MyApplication;
import brisanix.think.com.aunt.bean.Result;
import brisanix.think.com.aunt.bean.ResultException;
import brisanix.think.com.aunt.utils.Sp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Gson gson;
    private Type type;

   public  MyGsonResponseBodyConverter(Gson gson, Type tType) {
        this.gson = gson;
        type = tType;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is kept as a string and parsed twice.
        String response = value.string();

        try {
            //Json解析成Json对象
            Result result = gson.fromJson(response, Result.class);
            // For an empty body Gson returns null, so this call throws a NullPointerException,
            // which the catch logs and rethrows.
            Logger.v(result.toString());
            //返回码410或457时抛出ResultException
            if (result.getRet() == 410) {
             ResultException resultException = new ResultException();
                resultException.setMsg(result.getMsg());
                resultException.setRet(result.getRet());
                throw resultException;
            }else   if (result.getRet() == 457) {
                ResultException resultException = new ResultException();
                resultException.setMsg(result.getMsg());
                resultException.setRet(result.getRet());
                throw resultException;
            }else {
                //根据type，转成相应的数据实体
                return gson.fromJson(response, type);
            }
        }catch (Exception e){
            if (e instanceof JsonSyntaxException){
                Logger.e("类型转换问题:"+e+","+ response);
                throw e;
            }else if (e instanceof NullPointerException){
                Logger.e("空指针问题"+e+","+ response);
                throw e;
            }else if (e instanceof ResultException && ((ResultException) e).getRet() == 457){
                throw e;
            }
            else {
                //通过handler切换到主线程处理
                if (Sp.INSTANCE.getBooble_flag()){
                    Sp.INSTANCE.setBooble_flag(false);
                    try { 
                        MyApplication.Companion.getHandler_network().sendEmptyMessage(0);
                    }catch (Exception ee){
                        Logger.e(ee.toString());
                    }

                }
                throw e;
            }

        } finally {
            // Runs on every path, including rethrows, so the body is always closed.
            value.close();
        }

    }
}

/*
 * Retrofit converter factory that holds one Gson instance and hands every response body type to
 * MyGsonResponseBodyConverter.
 */
package brisanix.think.com.aunt.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory whose answers go through MyGsonResponseBodyConverter, so ret 410/457 arrive
 * as ResultException.
 */
public class GsonDConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * The constructor is private, so create(), which supplies a default Gson, is the only way to
     * build one.
     */
    private GsonDConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonDConverterFactory create() {
        return new GsonDConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This method never returns null, so factories registered after it are not consulted for
        // response bodies.
        return new MyGsonResponseBodyConverter<>(gson, type);
    }
}

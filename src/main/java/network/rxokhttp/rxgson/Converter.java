package network.rxokhttp.rxgson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import network.rxokhttp.call.OkCall;

import okhttp3.ResponseBody;

/**
 * Converts an HTTP body to an object.
 */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    abstract class Factory {
        /** A converter from a response body to {@code type}, or null when this factory has none. */
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, OkCall okCall) {
            // By default a factory converts nothing. A subclass overrides this only for the types
            // it supports.
            return null;
        }
    }
}

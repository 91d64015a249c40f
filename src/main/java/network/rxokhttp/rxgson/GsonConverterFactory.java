/*
 * Supplies converters that parse a response body as JSON into the type the call adapter chose,
 * using a single default Gson instance.
 */
package network.rxokhttp.rxgson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import network.rxokhttp.call.OkCall;

import okhttp3.ResponseBody;

/**
 * Reads response bodies as JSON with Gson into the service method's body type.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, OkCall okCall) {
        // The type adapter is resolved once per service method, when the converter is created, not
        // once per response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // charStream decodes with the charset of the body's content type, falling back to
                // UTF-8.
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                try {
                    Object result = adapter.read(jsonReader);
                    // The document must end after the first value, so trailing content fails the
                    // conversion instead of being ignored.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                    return result;
                } finally {
                    // The body is closed even when parsing throws.
                    value.close();
                }
            }
        };
    }
}

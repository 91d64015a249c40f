/*
 * Builds runtime proxies for service interfaces and turns each interface method call into an HTTP
 * call object. When a proxy method is invoked, it finds or builds a cached ServiceMethod for that
 * Method. It then wraps that ServiceMethod and the call arguments in a new OkHttpCall and lets the
 * ServiceMethod adapt it into the method's return type. The single adapter factory and converter
 * factory passed to the constructor are used by callAdapter and responseBodyConverter. The okhttp3
 * call factory is exposed for sending requests.
 */
package network.rxokhttp.call;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import network.rxokhttp.rxadapter.CallAdapter;
import network.rxokhttp.rxgson.Converter;
import network.rxokhttp.utils.Utils;

import okhttp3.ResponseBody;

public class OkCall {

    final okhttp3.Call.Factory callFactory;
    private CallAdapter.Factory callAdapterFactories;
    private Converter.Factory converterFactories;


    /**
     * Cache keyed by Method, so each interface method is turned into a ServiceMethod only once;
     * the concurrent map lets reads go ahead without the lock.
     */
    private final Map<Method, ServiceMethod<?, ?>> serviceMethodCache = new ConcurrentHashMap<>();

    public OkCall(okhttp3.Call.Factory callFactory, CallAdapter.Factory callAdapterFactory, Converter.Factory converterFactory){
        this.callAdapterFactories = callAdapterFactory;
        this.converterFactories = converterFactory;
        this.callFactory = callFactory;
    }

    /**
     * Double-checked lookup: the unlocked get handles the common hit, and the second get under the
     * lock stops two threads that both missed from each building and storing its own
     * ServiceMethod.
     */
    private ServiceMethod<?, ?> loadServiceMethod(Method method) {
        ServiceMethod<?, ?> result = serviceMethodCache.get(method);
        if (result != null) return result;
        synchronized (serviceMethodCache) {
            result = serviceMethodCache.get(method);
            if (result == null) {
                result = new ServiceMethod.Builder<>(this, method).build();
                serviceMethodCache.put(method, result);
            }
        }
        return result;
    }

    /**
     * 利用CallAdapter 根据已有的return type 返回对应的Call
     */
    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations){
        CallAdapter<?, ?> adapter;
        Utils.checkNotNull(returnType, "returnType == null");
        Utils.checkNotNull(annotations, "annotations == null");
        // Only one adapter factory is consulted; a null result means it cannot handle this return
        // type and causes an IllegalArgumentException.
        adapter = callAdapterFactories.get(returnType, annotations, this);
        if(adapter == null){
            throw new IllegalArgumentException("CallAdapter is Null");
        }else{
            return adapter;
        }
    }

    public okhttp3.Call.Factory callFactory() {
        return callFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // If the method is a method from Object then defer to normal invocation.
                        if (method.getDeclaringClass() == Object.class) {
                            // Object methods such as toString or hashCode run on the handler
                            // itself and are not sent as requests.
                            return method.invoke(this, args);
                        } else {
                            ServiceMethod<Object, Object> serviceMethod = (ServiceMethod<Object, Object>) loadServiceMethod(method);
                            // A new OkHttpCall carrying this invocation's arguments is created on
                            // every call, while the ServiceMethod is shared by all calls to the
                            // same method.
                            return serviceMethod.adapt(new OkHttpCall<>(serviceMethod, args));
                        }
                    }
                });
    }

    /**
     * Returns a {@link Converter} for {@link ResponseBody} to {@code type}.
     */
    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        Converter<ResponseBody, T> converter;
        Utils.checkNotNull(type, "type == null");
        Utils.checkNotNull(annotations, "annotations == null");
        // The unchecked cast relies on the factory returning a converter that produces T for this
        // type; a null result causes an IllegalArgumentException.
        converter = (Converter<ResponseBody, T>) converterFactories.responseBodyConverter(type, annotations, this);
        if(converter == null){
            throw new IllegalArgumentException("converter is Null");
        }else{
            return converter;
        }
    }

}

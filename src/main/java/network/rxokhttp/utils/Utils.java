/*
 * Argument checks and reflection helpers that reduce a java.lang.reflect.Type to the Class it
 * erases to, or to the upper bound of one of its type arguments. getRawType calls itself for array
 * components and wildcards until it reaches a Class or a parameterized type.
 */
package network.rxokhttp.utils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Checks and reflection helpers of the request layer.
 */
public final class Utils {
    private Utils() {
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Every kind of Type ends as a Class. For List<String>[], the component erases to List, and
     * the class of an empty List[] array is returned.
     */
    public static Class<?> getRawType(Type type) {
        checkNotNull(type, "type == null");
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).getClass();
        }
        // A type variable erases to Object here, whatever bound it declares.
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }

    /**
     * Returns the index-th type argument, or a wildcard's first upper bound; for Map<String, ?
     * extends Number>, index 1 gives Number. An index outside the arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }
}

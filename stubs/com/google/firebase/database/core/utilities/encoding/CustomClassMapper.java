// Stand-in for Firebase Realtime Database's CustomClassMapper (the service is not served here): it
// maps a plain value read from the database (Map, List, Long, Double, Boolean, String) onto a
// class as the SDK does: a no-argument constructor, then public setters or public fields by name;
// keys with neither are logged and skipped; values of the wrong kind throw DatabaseException.
package com.google.firebase.database.core.utilities.encoding;

import android.util.Log;

import com.google.firebase.database.DatabaseException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomClassMapper {
    private CustomClassMapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object object, Class<T> clazz) {
        return (T) convert(object, clazz);
    }

    private static Object convert(Object o, Type type) {
        if (o == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] args = parameterized.getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) return convertList(o, args[0]);
            // Only the value type argument is used; the key type is never checked, whereas the SDK
            // throws a DatabaseException for a Map whose declared key type is not String.
            if (Map.class.isAssignableFrom(raw)) return convertMap(o, args[1]);
            return convert(o, raw);
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return o;
        if (c == String.class) {
            if (o instanceof String) return o;
            throw failure(o, "String");
        }
        if (c == boolean.class || c == Boolean.class) {
            if (o instanceof Boolean) return o;
            throw failure(o, "boolean");
        }
        if (c == int.class || c == Integer.class) return toNumber(o, "int", Integer.MIN_VALUE, Integer.MAX_VALUE).intValue();
        if (c == long.class || c == Long.class) return toNumber(o, "long", Long.MIN_VALUE, Long.MAX_VALUE).longValue();
        if (c == double.class || c == Double.class) return toNumber(o, "double", -Double.MAX_VALUE, Double.MAX_VALUE).doubleValue();
        if (c == float.class || c == Float.class) return toNumber(o, "float", -Double.MAX_VALUE, Double.MAX_VALUE).floatValue();
        if (c.isEnum()) return toEnum(o, c);
        if (c.isArray()) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        if (List.class.isAssignableFrom(c)) return convertList(o, Object.class);
        if (Map.class.isAssignableFrom(c)) return convertMap(o, Object.class);
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Character.class) {
            throw new DatabaseException("Deserializing values to " + c.getSimpleName() + " is not supported");
        }
        return convertBean(o, c);
    }

    private static Number toNumber(Object o, String name, double min, double max) {
        if (o instanceof Number) {
            double value = ((Number) o).doubleValue();
            if (value >= min && value <= max) return (Number) o;
            throw new DatabaseException("Numeric value out of " + name + " range: " + o);
        }
        throw failure(o, name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(Object o, Class c) {
        if (!(o instanceof String)) throw failure(o, c.getName());
        try {
            return Enum.valueOf(c, (String) o);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
        }
    }

    private static List<Object> convertList(Object o, Type elementType) {
        if (!(o instanceof List)) throw failure(o, "List");
        List<Object> result = new ArrayList<>();
        for (Object item : (List<?>) o) result.add(convert(item, elementType));
        return result;
    }

    private static Map<String, Object> convertMap(Object o, Type valueType) {
        if (!(o instanceof Map)) throw failure(o, "Map");
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
            result.put(String.valueOf(entry.getKey()), convert(entry.getValue(), valueType));
        }
        return result;
    }

    private static Object convertBean(Object o, Class<?> c) {
        if (!(o instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + o.getClass().getName() + " to type " + c.getName());
        }
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + c.getName(), e);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
            String key = String.valueOf(entry.getKey());
            try {
                // Keys are matched to setters and fields by their plain Java names only; the SDK's
                // @PropertyName and @Exclude annotations are not consulted, so an annotated
                // property is handled here as if it had no annotation.
                Method setter = findSetter(c, key);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = findField(c, key);
                if (field != null) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                } else {
                    Log.w("ClassMapper", "No setter/field for " + key + " found on class " + c.getName());
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set " + key + " on " + c.getName(), e);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> c, String key) {
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method method : c.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> c, String key) {
        for (Field field : c.getFields()) {
            int modifiers = field.getModifiers();
            if (field.getName().equals(key) && !Modifier.isStatic(modifiers)
                    && !Modifier.isTransient(modifiers) && !Modifier.isFinal(modifiers)) {
                return field;
            }
        }
        return null;
    }

    private static DatabaseException failure(Object o, String target) {
        return new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to " + target);
    }
}

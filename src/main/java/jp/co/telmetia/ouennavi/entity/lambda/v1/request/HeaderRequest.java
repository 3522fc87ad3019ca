package jp.co.telmetia.ouennavi.entity.lambda.v1.request;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the API parameter objects. GET and DELETE send no body, so every non-null field of the
 * subclass travels as one request header named after the field.
 */
public class HeaderRequest {

    public HeaderRequest() {
    }

    /**
     * URL-encodes (form style, UTF-8) the String fields in place, so that non-ASCII text can sit in
     * a header. Each call encodes again, so call it once per object.
     */
    public void encodeString() throws UnsupportedEncodingException, IllegalAccessException {
        for (Field field : parameterFields()) {
            if (field.getType() == String.class && field.get(this) != null) {
                field.set(this, URLEncoder.encode((String) field.get(this), "UTF-8"));
            }
        }
    }

    /**
     * Header name (the field name) to value, for the non-null fields: a String as it is, any other
     * value (number, boolean, array, list, object) as JSON text.
     */
    public Map<String, String> toHeaderMap() throws IllegalAccessException {
        Gson gson = new Gson();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Field field : parameterFields()) {
            Object value = field.get(this);
            if (value != null) {
                headers.put(field.getName(), value instanceof String ? (String) value : gson.toJson(value));
            }
        }
        return headers;
    }

    /** The instance fields declared by the subclasses, up to (not including) this class. */
    private List<Field> parameterFields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != HeaderRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}

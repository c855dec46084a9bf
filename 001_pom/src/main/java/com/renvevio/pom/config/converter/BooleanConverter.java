package com.renvevio.pom.config.converter;

/**
 * A {@link Converter} implementation that converts string values to boolean values.
 */
public class BooleanConverter implements Converter<Boolean> {

    /**
     * Converts a string value to a boolean.
     *
     * @param value The string representation of the boolean value.
     * @return The boolean value corresponding to the string.
     */
    @Override
    public Boolean convert(String value) {
        // Only "true", in any letter case, gives true; null and any other text give false.
        return Boolean.parseBoolean(value);
    }
}

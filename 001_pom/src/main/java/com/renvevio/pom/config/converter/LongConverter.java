package com.renvevio.pom.config.converter;

/**
 * A {@link Converter} implementation that converts string values to long values.
 */
public class LongConverter implements Converter<Long> {

    /**
     * Converts a string value to a long.
     *
     * @param value The string representation of the long value.
     * @return The long value corresponding to the string.
     */
    @Override
    public Long convert(String value) {
        // Accepts an optional sign. Null, empty, non-numeric or out-of-range text throws
        // NumberFormatException.
        return Long.parseLong(value);
    }
}

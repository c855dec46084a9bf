package com.renvevio.pom.config.converter;

/**
 * Default implementation of the {@link Converter} interface for converting strings.
 * This is used as the fallback converter if no specific converter is specified.
 */
public class StringConverter implements Converter<String> {

    /**
     * Returns the string value as-is.
     *
     * @param value The string value.
     * @return The original string value.
     */
    @Override
    public String convert(String value) {
        // Returns the input unchanged, including null; list elements reach it already trimmed.
        return value;
    }
}

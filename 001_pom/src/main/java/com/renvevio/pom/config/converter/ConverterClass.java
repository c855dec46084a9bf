package com.renvevio.pom.config.converter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The {@code ConverterClass} annotation is used to specify a custom {@link Converter}
 * to be used for a field in a property management class. It tells the
 * {@link com.renvevio.pom.config.PropStore} which converter class
 * should be used for converting string values from property files to the correct type.
 */
@Retention(RetentionPolicy.RUNTIME) // Annotation is retained at runtime for reflection
public @interface ConverterClass {

    /**
     * Specifies the converter class to use.
     *
     * @return The converter class implementing the {@link Converter} interface.
     */
    Class<? extends Converter<?>> value();
}

package com.renvevio.pom.data;

import com.renvevio.pom.pagecomponent.PageComponent;

/**
 * The kinds of data a component can be validated against.
 */
public enum DataTypes {

    /**
     * The data the component is set with.
     */
    Data;

    /**
     * Gets the data of this kind from a component.
     *
     * @param component The component.
     * @return The data of the component.
     */
    public String getData(PageComponent<?> component) {
        // Delegates to the component's own getData, so the result is whatever the component
        // reports, null included.
        return component.getData();
    }
}

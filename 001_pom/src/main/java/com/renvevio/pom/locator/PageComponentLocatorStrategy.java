package com.renvevio.pom.locator;

/**
 * Represents a strategy for locating page components.
 * Implementations of this interface turn the parameters of a component into a locator.
 *
 * @param <L> The type of the locator.
 * @param <C> The type of the page object context used to locate the component.
 */
public interface PageComponentLocatorStrategy<L, C> {

    /**
     * Retrieves the locator of a component.
     *
     * @param parentLocator     The locator of the parent component, or {@code null} if there is none.
     * @param pageObjectContext The page object context used to locate the component.
     * @param parameters        The parameters used for the lookup, such as selectors or identifiers.
     * @return The locator of the component.
     */
    L getLocator(L parentLocator, C pageObjectContext, String[] parameters);
}

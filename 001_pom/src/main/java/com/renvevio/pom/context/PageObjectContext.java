package com.renvevio.pom.context;

import com.renvevio.pom.locator.PageComponentLocatorStrategy;

/**
 * Represents the context of a page object: the page-like object its components live on,
 * and the strategy used to locate those components.
 *
 * @param <T> The type of the page-like object.
 */
public class PageObjectContext<T> {

    /**
     * The page-like object.
     */
    private final T pageObject;

    /**
     * The strategy used to locate the components.
     */
    private final PageComponentLocatorStrategy<?, ? super PageObjectContext<T>> locatorStrategy;

    /**
     * Constructs a PageObjectContext with a page-like object and a locator strategy.
     *
     * @param pageObject      The page-like object.
     * @param locatorStrategy The strategy used to locate the components.
     */
    public PageObjectContext(T pageObject, PageComponentLocatorStrategy<?, ? super PageObjectContext<T>> locatorStrategy) {
        // Neither argument is checked. A null strategy only fails when a component asks for its
        // locator.
        this.pageObject = pageObject;
        // The strategy's context type only has to be a supertype of this context, so a strategy
        // can be shared between kinds of page. Its locator type is open, and PageComponent casts
        // it.
        this.locatorStrategy = locatorStrategy;
    }

    /**
     * Gets the page-like object.
     *
     * @return The page-like object.
     */
    public T get() {
        return pageObject;
    }

    /**
     * Gets the strategy used to locate the components.
     *
     * @return The locator strategy.
     */
    public PageComponentLocatorStrategy<?, ? super PageObjectContext<T>> getLocatorStrategy() {
        return locatorStrategy;
    }
}

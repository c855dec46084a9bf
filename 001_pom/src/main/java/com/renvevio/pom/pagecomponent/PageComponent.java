package com.renvevio.pom.pagecomponent;

import com.renvevio.pom.context.PageObjectContext;
import com.renvevio.pom.locator.PageComponentLocatorStrategy;

/**
 * The base of the components of a page object.
 *
 * <p>A component knows its context, its parent, its field name and the parameters that its
 * context's locator strategy turns into its locator. It also holds the data it is set with.
 *
 * @param <L> The type of the locator.
 */
public abstract class PageComponent<L> {

    /**
     * The context the component lives in.
     */
    private PageObjectContext<?> context;

    /**
     * The parent component, or {@code null} if there is none.
     */
    private PageComponent<L> parent;

    /**
     * The name of the field of the component.
     */
    private String fieldName;

    /**
     * The parameters used to locate the component.
     */
    private String[] parameters;

    /**
     * The data of the component.
     */
    private String data;

    /**
     * Initializes the component.
     *
     * @param context    The context the component lives in.
     * @param parent     The parent component, or {@code null} if there is none.
     * @param fieldName  The name of the field of the component.
     * @param parameters The parameters used to locate the component.
     */
    public void init(PageObjectContext<?> context, PageComponent<L> parent, String fieldName, String... parameters) {
        // init is the only way these fields are set. Until it runs, getCoreLocator and getContext
        // throw NullPointerException.
        this.context = context;
        this.parent = parent;
        this.fieldName = fieldName;
        // The array is kept by reference, so later changes by the caller change the lookup.
        // Passing no parameters stores an empty array.
        this.parameters = parameters;
    }

    /**
     * Retrieves the locator of the component from the locator strategy of its context,
     * within the locator of its parent if it has one.
     *
     * @return The locator of the component.
     */
    @SuppressWarnings("unchecked")
    public L getCoreLocator() {
        // Unchecked cast: the context's strategy must produce locators of type L, or a
        // ClassCastException surfaces where the locator is used.
        var strategy = (PageComponentLocatorStrategy<L, PageObjectContext<?>>) context.getLocatorStrategy();
        // The parent chain is resolved again on every call, up to the root, which receives null as
        // its parent locator.
        return strategy.getLocator(parent != null ? parent.getCoreLocator() : null, context, parameters);
    }

    /**
     * Gets the page-like object of the context.
     *
     * @return The page-like object.
     */
    public Object getContext() {
        return context.get();
    }

    /**
     * Gets the name of the field of the component.
     *
     * @return The field name.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Gets the data of the component.
     *
     * @return The data.
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the data of the component.
     *
     * @param data The data.
     */
    public void setData(String data) {
        this.data = data;
    }
}

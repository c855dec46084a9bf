package com.renvevio.pom.playwright.locators;

import com.renvevio.pom.context.PageObjectContext;
import com.renvevio.pom.locator.PageComponentLocatorStrategy;
import com.microsoft.playwright.Locator;
import com.microsoft.playwright.Page;

/**
 * A class representing a mechanism for locating elements on a Playwright page.
 * This implementation specifically works with Playwright's `Locator` and `Page` classes.
 */
public class By implements PageComponentLocatorStrategy<Locator, PageObjectContext<Page>> {

    /**
     * Retrieves the Playwright `Locator` based on the provided parameters.
     * <p>
     * The method supports the following behaviors:
     * 1. If `parameters` include "ByIdOrName" and further parameters for the selector,
     * it constructs an ID or name-based selector and retrieves the element.
     * 2. If standard parameters are provided to find an element using a locator, it retrieves
     * the element based on a provided selector.
     * 3. If a parent locator is provided, it finds a child element under the parent locator.
     * 4. Throws an error if required parameters are missing or invalid.
     *
     * @param parentLocator     The parent locator, if applicable, for searching within a specific scope.
     * @param pageObjectContext The Playwright page context used to locate the component.
     * @param parameters        The parameters used for the lookup, such as selectors or identifiers.
     * @return The Playwright `Locator` representing the component element.
     */
    @Override
    public Locator getLocator(Locator parentLocator, PageObjectContext<Page> pageObjectContext, String[] parameters) {
        Locator locator;

        // "ByIdOrName" needs a second parameter. With only one, it falls through and "ByIdOrName"
        // itself becomes the selector.
        if (parameters != null && parameters.length > 1 && "ByIdOrName".equals(parameters[0])) {
            String value = parameters[1]; // This is the ID or name value

            // Use a selector to match both `id` and `name`
            String idOrNameSelector = "#" + value + ", [name='" + value + "']";
            // For "email" this gives "#email, [name='email']", which matches either attribute.
            // Parameters after the second are ignored.
            locator = pageObjectContext.get().locator(idOrNameSelector);
        } else if (parameters != null && parameters.length > 0) {
            // Any other first parameter is passed as a raw Playwright selector. The rest are
            // ignored.
            locator = pageObjectContext.get().locator(parameters[0]);
        } else {
            // Reached for a null or empty parameter array.
            throw new IllegalArgumentException("Invalid locator parameters provided");
        }
        // The locator is built on the page, then scoped under the parent, so only matches inside
        // the parent count.
        return parentLocator != null ? parentLocator.locator(locator) : locator;
    }
}

package com.renvevio.pom.playwright.context;

import com.renvevio.pom.context.PageObjectContext;
import com.renvevio.pom.playwright.locators.By;
import com.microsoft.playwright.Page;

/**
 * Represents the context of a Playwright page, extending the generic PageObjectContext
 * specifically for Playwright's Page objects. This class also contains the By class to
 * locate components on the page.
 */
public class PageContext extends PageObjectContext<Page> {

    /**
     * Constructs a PageContext with a Playwright page.
     *
     * @param page The Playwright page.
     */
    public PageContext(Page page) {
        // Every context gets its own By strategy, so components on this page are resolved with
        // By's selector rules against this Page.
        super(page, new By());
    }
}

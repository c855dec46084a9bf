/*
 * Launches a chromium found on the local disk through BrowserProvider, writes an inline form into
 * the page and binds three components to its fields. Each component gets the context and its
 * locator parameters through init before any call that locates it; then its data is written with
 * setValue and checked with validateData. Finally the send button is clicked and the paragraph the
 * form's submit handler fills is printed, and Playwright is closed in finally even when a step
 * fails.
 */
package com.renvevio.pom.playwright;

import com.microsoft.playwright.BrowserType;
import com.renvevio.pom.playwright.components.FileUploadComponent;
import com.renvevio.pom.playwright.components.SelectComponent;
import com.renvevio.pom.playwright.components.WebComponent;
import com.renvevio.pom.playwright.config.BrowserProvider;
import com.renvevio.pom.playwright.context.PageContext;

import java.nio.file.Paths;

/**
 * A short example: fills a form on Debian's chromium through the components, checks it and sends it.
 */
public class Example {

    public static void main(String[] args) {
        // customize is called before the first getPage, in the same order the tests use.
        BrowserProvider.customize(new BrowserType.LaunchOptions().setExecutablePath(Paths.get("/usr/bin/chromium")), null);
        try {
            PageContext context = new PageContext(BrowserProvider.getPage());
            // The submit handler writes into the paragraph and returns false, so the page does not
            // navigate away and the result can still be read.
            context.get().setContent("<form onsubmit=\"result.textContent='sent'; return false\">"
                    + "<input name='user'><select id='color'><option>Red</option><option>Green</option></select>"
                    + "<input id='file' type='file'><button id='send'>Send</button></form><p id='result'></p>");

            WebComponent user = new WebComponent();
            // As ByTest shows, the ByIdOrName form matches an id or a name; this input has only
            // the name user, so it is found by name.
            user.init(context, null, "user", "ByIdOrName", "user");
            user.setData("Ada");
            SelectComponent color = new SelectComponent();
            color.init(context, null, "color", "#color");
            color.setData("Green");
            FileUploadComponent file = new FileUploadComponent();
            file.init(context, null, "file", "#file");
            // The file component's data is a resource path, not text to type.
            file.setData("files/upload.txt");

            // All three are WebComponents, so one loop sets, validates and prints each.
            for (WebComponent component : new WebComponent[] {user, color, file}) {
                component.setValue();
                component.validateData();
                System.out.println(component.getFieldName() + " = " + component.getValue());
            }

            WebComponent send = new WebComponent();
            send.init(context, null, "send", "#send");
            // A button with no type inside a form submits it, which runs the onsubmit handler.
            send.click();
            WebComponent result = new WebComponent();
            result.init(context, null, "result", "#result");
            // The handler sets the paragraph to sent, which is what should be printed here.
            System.out.println("clicked send, result = " + result.getValue());
        } finally {
            BrowserProvider.closePlaywright();
        }
    }
}

/*
 * Copies a classpath resource named by the component's data into a local file and attaches it to
 * the file input. The read-back rebuilds a path from the browser's reported file name, so it
 * matches the data when that file was chosen.
 */
package com.renvevio.pom.playwright.components;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

public class FileUploadComponent extends WebComponent {


    private Path getFilepath() {
        return FileSystems.getDefault().getPath(getData());
    }


    @Override
    public void setValue() {
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(this.getData());
        if (is == null) {
            throw new RuntimeException("Resource file '" + this.getData() + "' was not found");
        }

        // Copy the classpath resource to a local file so it can be uploaded
        File file = getFilepath().getFileName().toFile();
        try {
            FileUtils.copyInputStreamToFile(is, file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        getCoreLocator().setInputFiles(file.toPath());
    }

    @Override
    public String getValue() {
       String fileName = (String) getCoreLocator().evaluate("fileInput => fileInput.files[0].name;");
       // For data "files/a.txt" and a reported name "a.txt", this yields "files/a.txt".
       return getFilepath().resolveSibling(fileName).toString();
    }
}

/*
 * Stand-in for the croperino library's config (no registry here serves it), written from its
 * callers: it keeps the name and folder of the temp picture that the crop flow works on.
 */
package com.mikelau.croperino;

public class CroperinoConfig {
    static String imageName;
    static String directory;
    static String rawDirectory;

    public CroperinoConfig(String imageName, String directory, String rawDirectory) {
        CroperinoConfig.imageName = imageName;
        CroperinoConfig.directory = directory;
        CroperinoConfig.rawDirectory = rawDirectory;
    }
}

package com.mivetro.utils;

import com.mivetro.util.FileUtils2;

/**
 * The scheme-A name of util.FileUtils2: the same folders and file helpers, inherited.
 */
public class FileUtils extends FileUtils2 {
}

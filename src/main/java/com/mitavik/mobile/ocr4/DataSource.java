/*
 * Abstract source of data files: getSizedInputStream opens one by its name and reports its size.
 */
package com.mitavik.mobile.ocr4;

import java.io.IOException;

/**
 * Opens data files (patterns, dictionaries, keywords) by their path.
 */
public abstract class DataSource {
  public abstract SizedInputStream getSizedInputStream(String fileName) throws IOException;
}

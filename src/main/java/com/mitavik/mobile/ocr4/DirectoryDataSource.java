package com.mitavik.mobile.ocr4;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The class allows opening resources as a stream according to the path to the resource.
 * <p>
 * A stream is opened from the file "path/to/dir/name".
 * </p>
 */
public final class DirectoryDataSource extends DataSource {

  private final String _pathToDirectory;

  /**
   * New instance.
   * 
   * @param pathToDirectory Directory containing resources
   * @throws IllegalArgumentException if pathToDirectory parameter is empty
   */
  public DirectoryDataSource(String pathToDirectory) {
    if (TextUtils.isEmpty(pathToDirectory)) {
      throw new IllegalArgumentException("pathToDirectory string is empty.");
    }

    // A trailing separator is ensured so file names can be appended directly, e.g. "res" becomes
    // "res/".
    if (pathToDirectory.endsWith(File.separator)) {
      _pathToDirectory = pathToDirectory;
    } else {
      _pathToDirectory = new StringBuilder(pathToDirectory).append(File.separatorChar).toString();
    }

  }

  @Override
  public SizedInputStream getSizedInputStream(String fileName) throws IOException {
    final FileInputStream stream = new FileInputStream(new StringBuilder(_pathToDirectory)
        .append(fileName).toString());
    // The reported size is the file length from the stream's channel at the time the file is
    // opened.
    return new SizedInputStream(stream, stream.getChannel().size());
  }
}

package com.tencent.qcloud.tuikit.timcommon.util;

/**
 * The app's own FileProvider (declared in the manifest with the ".timcommon.fileprovider"
 * authority and xml/file_paths), so camera and crop apps can write into the app's files.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}

package com.jallerio.domain.models.download;

/**
 * Base of list items that can be downloaded.
 */
public class BaseDownloadObject {
}

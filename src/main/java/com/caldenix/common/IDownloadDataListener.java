/*
 * Callbacks receiving a downloaded string or a failure notice.
 */
package com.caldenix.common;

public interface IDownloadDataListener {
	void dataDownloadedSuccessfully(String data);
	void dataDownloadFailed();
}

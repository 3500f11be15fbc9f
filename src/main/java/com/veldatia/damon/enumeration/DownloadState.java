/*
 * Download status values; only the finished state is defined.
 */
package com.veldatia.damon.enumeration;

public enum DownloadState
{
	/**
	 * 下载完成
	 */
	finish
}

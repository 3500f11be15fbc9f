/*
 * Kinds of file a download can hold: an image or a PDF.
 */
package com.veldatia.damon.enumeration;

public enum DownloadType
{
	Image,
	
	PDF
}

package com.veldatia.damon.extra;

import java.io.Serializable;

/**
 * The PDF behind a set of preview images, and the name it is downloaded under.
 */
public class PdfExtra implements Serializable
{
	private String pdfList;
	private String title;

	public PdfExtra(String pdfList, String title)
	{
		super();
		this.pdfList = pdfList;
		this.title = title;
	}

	public String getPdfList()
	{
		return pdfList;
	}

	public String getTitle()
	{
		return title;
	}
}

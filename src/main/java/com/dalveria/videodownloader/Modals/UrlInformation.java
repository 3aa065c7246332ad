package com.dalveria.videodownloader.Modals;

/**
 * One downloadable address of a video with its format label (e.g. a quality such as "720p").
 */
public class UrlInformation {

	private String format;
	private String url;

	public UrlInformation() {
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}

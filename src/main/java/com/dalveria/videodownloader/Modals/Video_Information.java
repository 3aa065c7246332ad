/*
 * Mutable holder for a video name, a website string and a list of UrlInformation entries. Every
 * field starts null until its setter runs, and the list reference is stored as given.
 */
package com.dalveria.videodownloader.Modals;

import java.util.List;

public class Video_Information {

	private List<UrlInformation> urlInfos;
	private String videoname;
	private String website;

	public Video_Information() {
	}

	public List<UrlInformation> getUrlInfos()
	{
		return urlInfos;
	}

	public void setUrlInfos(List<UrlInformation> urlInfos)
	{
		this.urlInfos = urlInfos;
	}

	public String getVideoname()
	{
		return videoname;
	}

	public void setVideoname(String videoname)
	{
		this.videoname = videoname;
	}

	public String getWebsite()
	{
		return website;
	}

	public void setWebsite(String website)
	{
		this.website = website;
	}

}

/*
 * Plain settings holder whose defaults come from field initializers. Notifications, mobile data
 * and info start on, and the download limit, sheet and queue start off. Block starts on, with six
 * maximum downloads, engine 0 and "Google" as the search engine name. Incognito and desktop mode
 * start off.
 */
package com.dalveria.videodownloader.Modals;

public class Setting_Modal
{
	public boolean isDownloadingNotification = true;
	public boolean isMobile = true;
	public boolean isDownloadLimit = false;
	public boolean isInfo = true;
	/**
	 * engine and SearchEngine are separate fields; setting one does not update the other.
	 */
	public int engine = 0;
	public String SearchEngine = "Google";
	public boolean isSheet = false;
	public boolean isBlock = true;
	/**
	 * Boxed Boolean, so unlike the primitive flags these can be set to null through their setters.
	 */
	public Boolean incognitoOn = false,DesktopMode =false;

	public final Boolean getIncognitoOn() {
		return incognitoOn;
	}

	public final void setIncognitoOn(Boolean incognitoOn) {
		this.incognitoOn = incognitoOn;
	}

	public final Boolean getDesktopModeOn() {
		return DesktopMode;
	}

	public final void setDesktopModeOn(Boolean desktopMode) {
		this.DesktopMode = desktopMode;
	}

	public Setting_Modal()
	{
	}

	public boolean isSheet()
	{
		return isSheet;
	}

	public boolean isBlock()
	{
		return isBlock;
	}

	public void setBlock(boolean block)
	{
		isBlock = block;
	}

	public void setSheet(boolean sheet)
	{
		isSheet = sheet;
	}

	public String getSearchEngine()
	{
		return SearchEngine;
	}

	public boolean isDownloadingNotification()
	{
		return isDownloadingNotification;
	}

	public void setSearchEngine(String searchEngine)
	{
		SearchEngine = searchEngine;
	}

	public void setDownloadingNotification(boolean downloadingNotification)
	{
		isDownloadingNotification = downloadingNotification;
	}

	public int getEngine()
	{
		return engine;
	}

	public void setEngine(int engine)
	{
		this.engine = engine;
	}

	public boolean isInfo()
	{
		return isInfo;
	}

	public void setInfo(boolean info)
	{
		isInfo = info;
	}

	/**
	 * Stored only as a number here; nothing in this class checks it against isDownloadLimit.
	 */
	public int maximumDownload = 6;

	public boolean isDownloadLimit()
	{
		return isDownloadLimit;
	}

	public void setDownloadLimit(boolean downloadLimit)
	{
		isDownloadLimit = downloadLimit;
	}

	public int getMaximumDownload()
	{
		return maximumDownload;
	}

	public void setMaximumDownload(int maximumDownload)
	{
		this.maximumDownload = maximumDownload;
	}

	public boolean isRetryDownload()
	{
		return false;
	}


	public boolean isQueue = false;

	public boolean isMobile()
	{
		return isMobile;
	}

	public boolean isQueue()
	{
		return isQueue;
	}

	public void setMobile(boolean mobile)
	{
		isMobile = mobile;
	}

	public void setQueue(boolean queue)
	{
		isQueue = queue;
	}

	/**
	 * Starts null until setNotificationId is called.
	 */
	public String NotificationId;

	public String getNotificationId()
	{
		return NotificationId;
	}

	public void setNotificationId(String notificationId)
	{
		NotificationId = notificationId;
	}
}

/*
 * Holds the application's shared state as static fields: the selected device's connection values,
 * the names of the XML files used for persistence, and the in-memory history and playback record
 * lists. Screens such as Settings read these fields directly and write edits back into them, so
 * every reader sees the latest values without any copying or notification.
 */
package com.EvroMex;

import android.content.Context;

import com.EvroMex.Device.Record;

import java.util.ArrayList;

public class StreamData {
	public static final int OWSP=0;
	public static final int ZSLB=1;
	public static final int HBGK=2;
	public static final int RMSX=3;
	public static final int HZXM=4;
	public static final int ZHAL=5;
	public static final int ZSXW=6;
	public static final int HZDH=7;
	public static final int HZZL=8;
	public static final int OWSPOLD=100;
	public static final int OWSPOLDVOD=101;
	public static final int BJKLX=12;
	public static final int HBHY=13;
	public static final int QHKJ=14;
	
    public static final String STR_STATUS_READY="Ready";
	
	public static Context mContext;//应用程序上下文
	
	/**
	 * The _1 names start equal to the unsuffixed ones; Settings saves only through the unsuffixed
	 * names.
	 */
	public static String ConfigXmlname_1="ConfigXml.xml";
	public static String RecordXmlname_1="History.xml";//historyXml名称
	public static String FavoriteXmlname_1="Favorite.xml";//Favorite.xml名称
	public static String PlaybacksXmlname_1="Playbacks.xml";//PlaybacksXml名称
	public static String LocalConfigXmlname_1="LocalConfig.xml";
	
	public static String ConfigXmlname="ConfigXml.xml";
	public static String RecordXmlname="History.xml";//historyXml名称
	public static String FavoriteXmlname="Favorite.xml";//Favorite.xml名称
	public static String PlaybacksXmlname="Playbacks.xml";//PlaybacksXml名称
	public static String LocalConfigXmlname="LocalConfig.xml";
	
	public static String versionName ="0.0.0";
	public static String ALBUM_PATH = "//sdcard//snapshot//";
	
	/**
	 * Current device values, read by Settings.readSettings and replaced when an edit is saved;
	 * PORT and MaxChannel default to "0".
	 */
	public static String ADDRESS="";
	public static String PORT="0";
	public static String MaxChannel="0";
	public static String USERID="";
	public static String PASSWORD="";
	public static String SHOWNAME="";
	public static int ptzStep = 5;
	public static ArrayList<String>CurrentMaxChannels=new ArrayList<String>();
	public static int CurrentChannel=0;
	public static String STR_URL = "";
	/**
	 * The newest or most recently edited entry sits at index 0, because Settings inserts there in
	 * both add and edit mode.
	 */
	public static ArrayList<Record>myHistoryRecList=new ArrayList<Record>();
	/**
	 * The capacity of 4 is only the initial size; the list still grows as needed.
	 */
	public static ArrayList<Record>myPlaybacksRecList=new ArrayList<Record>(4);
	public static int StreamParserType=0;
	public static int MediaStreamType=1;
		
	public static VodPlayInfo VODPlayInfo=new VodPlayInfo();
	public static int getChannel=-1;
	
	public static int isDeviceBack=-1;
	
	public static int isSuccessPassword=-2;
}

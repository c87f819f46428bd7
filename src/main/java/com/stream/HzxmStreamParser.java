/*
 * Wraps a native stream-parsing library behind instance methods, each passing the handle held in
 * allStreamParser and its own arguments to a private static native counterpart and returning that
 * call's result unchanged. The handle comes only from the constructor that takes a parser type.
 * The no-argument constructor leaves it 0, and that 0 is what gets passed on. Most getters hand a
 * preallocated public holder field to native code and return whatever object comes back. Storage
 * schedule getters and setters also move 7 by 4 items through a separate handle-less item channel,
 * in a fixed order around the main call.
 */
package com.stream;

import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmSetInfo;
import com.Player.Source.TDeviceInfor_SHTL;
import com.Player.Source.TDvrInfoSetting;
import com.Player.Source.TGprsFrame_SHTL;
import com.Player.Source.TLHistoryGPSData_SHTL;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TNetEMailInfo;
import com.Player.Source.TNetworkParmInfo;
import com.Player.Source.TPushSyncResult;
import com.Player.Source.TSDCardStorageInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TStorageSnapInfo;
import com.Player.Source.TStorageSnapItemInfo;
import com.Player.Source.TSystemTime;
import com.Player.Source.TSystermInfo;
import com.Player.Source.TVideoFile;
import com.Player.Source.TWifiParmInfo;

import java.nio.ByteBuffer;

public class HzxmStreamParser {
	static {
		// Runs once when the class initializes, before any native method is bound; if the library
		// cannot be found, class initialization fails with UnsatisfiedLinkError and no instance
		// can be created.
		System.loadLibrary("AllStreamParser");
	}

	/* 以下是底层通信动作 */
	private static native long Initialize(int m_StreamParserType);

	private static native void Destroy(long m_Handle);

	public void Cleanup() {
		// Passes the current handle to Destroy but leaves allStreamParser holding the same value,
		// so later calls on this instance still pass that handle.
		Destroy(allStreamParser);
	}

	private static native void ReleaseClient();

	/**
	 * ReleaseClient takes no handle, so this call is not tied to this instance's parser.
	 */
	public void ReleaseIdleClient() {
		ReleaseClient();
	}

	private static native void Stop(long m_Handle);

	public void Stop() {
		Stop(allStreamParser);
	}

	private static native int Preparev2(long m_Handle, String hostIp,
			int nPort, String strUserName, String strPassWord, int iChannel,
			int iStreamType, String tmpmobileflag);

	/**
	 * Forwards host, port, credentials, channel, stream type and the flag string unchanged, with
	 * no checks in Java, and returns the native int as is.
	 */
	public int Prepare(String hostIp, int nPort, String strUserName,
			String strPassWord, int iChannel, int iStreamType,
			String tmpmobileflag) {
		return Preparev2(allStreamParser, hostIp, nPort, strUserName,
				strPassWord, iChannel, iStreamType, tmpmobileflag);
	}

	private static native void SetCompanyIdentity(long m_Handle,
			String m_CompanyIdentity);

	public void SetCompanyIdentity(String m_CompanyIdentity) {
		SetCompanyIdentity(allStreamParser, m_CompanyIdentity);
	}

	private static native int GetStatus(long m_Handle);

	/**
	 * Returns the native status code as is; the Java side gives the value no meaning.
	 */
	public int GetStatus() {
		return GetStatus(allStreamParser);
	}

	private static native int GetLoginStatus(long m_Handle);

	public int GetLoginStatus() {
		return GetLoginStatus(allStreamParser);
	}

	private static native int RebootDevice(long m_Handle);

	public int RebootDevice() {
		return RebootDevice(allStreamParser);
	}

	private static native int GetChannelNum(long m_Handle);

	public int GetChannelNum() {
		return GetChannelNum(allStreamParser);
	}

	/**
	 * Native handle from Initialize, passed first to every instance native call; 0 until the typed
	 * constructor runs and never reassigned afterwards.
	 */
	private long allStreamParser = 0;

	public TDeviceInfor_SHTL tempTDeviceInfor_SHTL = new TDeviceInfor_SHTL();

	public TDeviceInfor_SHTL tempTDeviceInfor_SHTL2 = new TDeviceInfor_SHTL();

	public TLHistoryGPSData_SHTL tempHistoryGPSData_SHTL = new TLHistoryGPSData_SHTL();

	public TGprsFrame_SHTL tempTGprsFrame_SHTL = new TGprsFrame_SHTL();

	public TPushSyncResult tempPushSyncResult = new TPushSyncResult();

	public TPushSyncResult tempPushSyncResult2 = new TPushSyncResult();

	public TMp4FileInfo tempMp4FileInfo = new TMp4FileInfo();

	/**
	 * Does not call Initialize, so allStreamParser stays 0 for this instance.
	 */
	public HzxmStreamParser() {

	}

	public HzxmStreamParser(int StreamParserType) {
		// Stores the handle Initialize returns for the given parser type; the Java side does not
		// check it.
		allStreamParser = Initialize(StreamParserType);
	}

	private static native int GetDeviceSetting(long m_Handle);

	public int GetDeviceSetting() {
		return GetDeviceSetting(allStreamParser);
	}

	private static native int GetDeviceSettingEx(long m_Handle, int Channel,
			int RecordType);

	public int GetDeviceSettingEx(int Channel, int RecordType) {
		return GetDeviceSettingEx(allStreamParser, Channel, RecordType);
	}

	private static native void SetPtzCmd(long m_Handle, int PtzCmd, int PtzData,
			int ChannelID);

	/**
	 * PTZ command, data and channel go to native code as given; SetPtzCmdEx below has the same
	 * signature but a separate native entry.
	 */
	public void SetPtzCmd(int PtzCmd, int PtzData, int ChannelID) {
		SetPtzCmd(allStreamParser, PtzCmd, PtzData, ChannelID);
	}

	private static native void SetPtzCmdEx(long m_Handle, int PtzCmd, int PtzData,
			int ChannelID);

	public void SetPtzCmdEx(int PtzCmd, int PtzData, int ChannelID) {
		SetPtzCmdEx(allStreamParser, PtzCmd, PtzData, ChannelID);
	}

	private static native int SetDeviceSetting(long m_Handle,
			TDvrInfoSetting TempDvrInfoSeting);

	/**
	 * Hands the caller's own TDvrInfoSetting object to native code rather than a holder field.
	 */
	public int SetDeviceSetting(TDvrInfoSetting myDvrInfoSeting) {
		return SetDeviceSetting(allStreamParser, myDvrInfoSeting);
	}

	private static native TDvrInfoSetting GetOneChanelInfo(long m_Handle,
			TDvrInfoSetting getChannelInfo);

	public TDvrInfoSetting tempDvrInfoSetting = null;

	/**
	 * Unlike the other getters, this one allocates a fresh holder on every call and stores it in
	 * the public field first; that field stays null until the first call.
	 */
	public TDvrInfoSetting GetOneDeviceSetting() {
		tempDvrInfoSetting = new TDvrInfoSetting();
		return GetOneChanelInfo(allStreamParser, tempDvrInfoSetting);
	}

	private static native String GetLSupportVideoBitrate(int videosize);

	/**
	 * Calls the L variant, which takes only the size argument and no handle;
	 * GetMainSupportVideoBitrate below calls the R variant in the same way.
	 */
	public String GetSubSupportVideoBitrate(int Supportvidesize) {
		return GetLSupportVideoBitrate(Supportvidesize);
	}

	private static native String GetRSupportVideoBitrate(int videosize);

	public String GetMainSupportVideoBitrate(int Supportvidesize) {
		return GetRSupportVideoBitrate(Supportvidesize);
	}

	private static native TSourceFrame GetOneFrame(long m_Handle,
			java.nio.ByteBuffer buffer, TSourceFrame TempVideoSourceFrame);

	public TSourceFrame tempVideoSourceFrame = new TSourceFrame();

	/**
	 * The caller supplies the output buffer. The same tempVideoSourceFrame holder is passed on
	 * every call, while audio uses its own tempAudioSourceFrame, so video and audio reads never
	 * share a holder.
	 */
	public TSourceFrame GetNextVideoFrame(ByteBuffer pOutBuffer) {
		return GetOneFrame(allStreamParser, pOutBuffer, tempVideoSourceFrame);
	}

	private static native TSourceFrame GetOneAudioFrame(long m_Handle,
			java.nio.ByteBuffer buffer, TSourceFrame TempAudioSourceFrame);

	public TSourceFrame tempAudioSourceFrame = new TSourceFrame();

	public TSourceFrame GetNextAudioFrame(ByteBuffer pOutBuffer) {
		return GetOneAudioFrame(allStreamParser, pOutBuffer, tempAudioSourceFrame);
	}

	private static native TAlarmFrame GetOneAlarm(long m_Handle,
			TAlarmFrame TempAlarmFrame);

	public TAlarmFrame tempAlarmFrame = new TAlarmFrame();

	/**
	 * Passes the same tempAlarmFrame holder each time and returns the native result, which may be
	 * null.
	 */
	public TAlarmFrame GetOneAlarm() {
		return GetOneAlarm(allStreamParser, tempAlarmFrame);
	}

	private static native TVideoFile GetOneVideoFile(long m_Handle,
			TVideoFile TempVideoFile);

	public TVideoFile tempVideoFile = new TVideoFile();

	/**
	 * Passes the same tempVideoFile holder on every call; the file list it walks comes from
	 * SearchVideoFile's native side.
	 */
	public TVideoFile GetOneVideoFile() {
		return GetOneVideoFile(allStreamParser, tempVideoFile);
	}

	private static native int SearchVideoFile(long m_Handle,
			Date_Time nStartTime, Date_Time nEndTime, int tmpchannel,
			int tmpvideotype);

	private static native int Pause(long m_Handle);

	public int Pause() {
		return Pause(allStreamParser);
	}

	private static native int Resume(long m_Handle);

	public int Resume() {
		return Resume(allStreamParser);
	}

	public int SearchVideoFile(Date_Time nStartTime, Date_Time nEndTime,
			int tmpchannel, int tmpvideotype) {
		// Start and end Date_Time objects, channel and video type are passed through unchanged.
		return SearchVideoFile(allStreamParser, nStartTime, nEndTime,
				tmpchannel, tmpvideotype);
	}

	private static native int SetNetPPPoE(long m_Handle, int iPort_param);

	public int SetNetPPPoE(int PortParam) {
		return SetNetPPPoE(allStreamParser, PortParam);
	}

	private static native void SetP2PorDDNSServer(long m_Handle,
			String TempDdnsServer);

	public void SetP2PorDDNSServer(String TempDdnsServer) {
		SetP2PorDDNSServer(allStreamParser, TempDdnsServer);
	}

	private static native String GetP2PorDDNSServer(long m_Handle,
			String tempDeviceudid);

	public String GetP2PorDDNSServer(String tempDeviceudid) {
		return GetP2PorDDNSServer(allStreamParser, tempDeviceudid);
	}

	private static native int SynSysTime(long m_Handle);

	/**
	 * Takes no time arguments; SynSysTimeEx below sends explicit fields instead.
	 */
	public int SynSysTime() {
		return SynSysTime(allStreamParser);
	}

	private static native int SynSysTimeEx(long m_Handle, int nYear,
			int nMonth, int nDay, int nHour, int nMinute, int nSecond);

	public int SynSysTimeEx(int nYear, int nMonth, int nDay, int nHour,
			int nMinute, int nSecond) {
		// The six date and time fields go to native code unchanged, with no range checks in Java.
		return SynSysTimeEx(allStreamParser, nYear, nMonth, nDay, nHour,
				nMinute, nSecond);
	}

	private static native TStorageSnapInfo GetStorSnapInfo(long m_Handle,
			int TempStorChannel, TStorageSnapInfo TempStorageSnapInfo);

	public TStorageSnapInfo tempStorageSnapInfo = new TStorageSnapInfo();

	/**
	 * Asks native code for the channel's schedule using tempStorageSnapInfo, then fills its
	 * m_StorageSnapItem grid by reading 7 by 4, or 28, items through GetStorageSnapItem. The
	 * returned object's grid must be at least 7 by 4, or the copy throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public TStorageSnapInfo GetStorSnapInfo(int channel) {
		TStorageSnapInfo m_StorageSnapInfo = GetStorSnapInfo(allStreamParser,
				channel, tempStorageSnapInfo);
		// A null from native code is returned as is with no item reads; both branches return the
		// same variable.
		if (m_StorageSnapInfo != null) {
			// copy each day/slot item out of the shared native buffer into its own object
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 4; j++) {
					// GetStorageSnapItem(int,int) always hands back data through the one shared
					// tempStorageSnapItemInfo holder, so each field is copied rather than the
					// reference being stored; a null item here would throw NullPointerException at
					// the next field read.
					TStorageSnapItemInfo m_StorageSnapItemInfo = GetStorageSnapItem(
							i, j);
					m_StorageSnapInfo.m_StorageSnapItem[i][j] = new TStorageSnapItemInfo();
					m_StorageSnapInfo.m_StorageSnapItem[i][j].starttime = m_StorageSnapItemInfo.starttime;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].endtime = m_StorageSnapItemInfo.endtime;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].bnormal = m_StorageSnapItemInfo.bnormal;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].balarm = m_StorageSnapItemInfo.balarm;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].bdetech = m_StorageSnapItemInfo.bdetech;
				}
			}
			return m_StorageSnapInfo;
		} else {
			return m_StorageSnapInfo;
		}
	}

	private static native int SetStorSnapInfo(long m_Handle,
			int TempStorageChannel, TStorageSnapInfo TempStorageSnapInfo);

	/**
	 * Pushes all 28 items through the handle-less SetStorageSnapItem before the main set call, so
	 * native code has the full grid when SetStorSnapInfo runs. The argument and its grid must be
	 * non-null and at least 7 by 4, and the per-item return codes are ignored.
	 */
	public int SetStorSnapInfo(int channel, TStorageSnapInfo TempStorageSnapInfo) {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 4; j++) {
				SetStorageSnapItem(i, j,
						TempStorageSnapInfo.m_StorageSnapItem[i][j]);
			}
		}
		return SetStorSnapInfo(allStreamParser, channel, TempStorageSnapInfo);
	}

	private static native TStorageSnapInfo GetStorRecordInfo(long m_Handle,
			int TempStorChannel, TStorageSnapInfo TempStorageSnapInfo);

	public TStorageSnapInfo tempStorageSnapVideoInfo = new TStorageSnapInfo();

	/**
	 * Same flow as GetStorSnapInfo, but through the record native call with its own
	 * tempStorageSnapVideoInfo holder; items still come through the same shared item holder and
	 * GetStorageSnapItem.
	 */
	public TStorageSnapInfo GetStorRecordInfo(int channel) {
		TStorageSnapInfo m_StorageSnapInfo = GetStorRecordInfo(allStreamParser,
				channel, tempStorageSnapVideoInfo);
		if (m_StorageSnapInfo != null) {
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 4; j++) {
					TStorageSnapItemInfo m_StorageSnapItemInfo = GetStorageSnapItem(
							i, j);
					m_StorageSnapInfo.m_StorageSnapItem[i][j] = new TStorageSnapItemInfo();
					m_StorageSnapInfo.m_StorageSnapItem[i][j].starttime = m_StorageSnapItemInfo.starttime;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].endtime = m_StorageSnapItemInfo.endtime;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].bnormal = m_StorageSnapItemInfo.bnormal;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].balarm = m_StorageSnapItemInfo.balarm;
					m_StorageSnapInfo.m_StorageSnapItem[i][j].bdetech = m_StorageSnapItemInfo.bdetech;
				}
			}
			return m_StorageSnapInfo;
		} else {
			return m_StorageSnapInfo;
		}
	}

	private static native int SetStorRecordInfo(long m_Handle,
			int TempStorageChannel, TStorageSnapInfo TempStorageSnapInfo);

	/**
	 * Same staging order as SetStorSnapInfo, with items sent first and then the record set call
	 * for the channel.
	 */
	public int SetStorRecordInfo(int channel, TStorageSnapInfo TempStorageSnapInfo) {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 4; j++) {
				SetStorageSnapItem(i, j,
						TempStorageSnapInfo.m_StorageSnapItem[i][j]);
			}
		}
		return SetStorRecordInfo(allStreamParser, channel, TempStorageSnapInfo);
	}

	/**
	 * Both item natives are static and take no handle; the callers above pass iday 0 to 6 and
	 * ihour 0 to 3.
	 */
	private static native int SetStorageSnapItem(int iday, int ihour,
			TStorageSnapItemInfo TempStorageSnapItemInfo);

	private static native TStorageSnapItemInfo GetStorageSnapItem(int iday,
			int ihour, TStorageSnapItemInfo TempStorageSnapInfo);

	/**
	 * Shared holder passed on every GetStorageSnapItem(int,int) call, which is why the schedule
	 * getters copy its fields out.
	 */
	public TStorageSnapItemInfo tempStorageSnapItemInfo = new TStorageSnapItemInfo();

	public TStorageSnapItemInfo GetStorageSnapItem(int iday, int ihour) {
		return GetStorageSnapItem(iday, ihour, tempStorageSnapItemInfo);
	}

	private static native TWifiParmInfo GetDefaultWifi(long m_Handle,
			TWifiParmInfo TempWificonfig);

	public TWifiParmInfo tempWifiParmInfo = new TWifiParmInfo();

	/**
	 * GetDefaultWifi and GetNextWifi both pass this same tempWifiParmInfo holder to native code.
	 */
	public TWifiParmInfo GetDefaultWifi() {
		return GetDefaultWifi(allStreamParser, tempWifiParmInfo);
	}

	private static native int SetDefaultWifi(long m_Handle,
			TWifiParmInfo TempWificonfig);

	public int SetDefaultWifi(TWifiParmInfo TempWifiParmInfo) {
		return SetDefaultWifi(allStreamParser, TempWifiParmInfo);
	}

	private static native int GetSearchWifiList(long m_Handle);

	/**
	 * Returns the native int for the WiFi search; GetNextWifi then reads entries one call at a
	 * time.
	 */
	public int GetSearchWifiList() {
		return GetSearchWifiList(allStreamParser);
	}

	private static native TWifiParmInfo GetNextWifi(long m_Handle,
			TWifiParmInfo TempWificonfig);

	public TWifiParmInfo GetNextWifi() {
		return GetNextWifi(allStreamParser, tempWifiParmInfo);
	}

	private static native TNetworkParmInfo GetNetworkParmInfo(long m_Handle,
			TNetworkParmInfo TempNetworkParmInfo);

	public TNetworkParmInfo tempNetworkParmInfo = new TNetworkParmInfo();

	/**
	 * Passes the same tempNetworkParmInfo holder each call.
	 */
	public TNetworkParmInfo GetNetworkParmInfo() {
		return GetNetworkParmInfo(allStreamParser, tempNetworkParmInfo);
	}

	private static native int SetNetworkParmInfo(long m_Handle,
			TNetworkParmInfo TempNetworkParmInfo);

	public int SetNetworkParmInfo(TNetworkParmInfo TempNetworkParmInfo) {
		return SetNetworkParmInfo(allStreamParser, TempNetworkParmInfo);
	}

	private static native TSystermInfo GetSystermInfo(long m_Handle,
			TSystermInfo TempSystermInfo);

	public TSystermInfo tempSystermInfo = new TSystermInfo();

	public TSystermInfo GetSystermInfo() {
		return GetSystermInfo(allStreamParser, tempSystermInfo);
	}

	private static native int DefaultConfig(long m_Handle);

	/**
	 * Public name differs from the native it calls; it sends no settings, only the handle.
	 */
	public int SetDefaultConfig() {
		return DefaultConfig(allStreamParser);
	}

	private static native String GetStreamValue(long m_Handle,
			int resolution, int fps, int iframegop,
			int videoporn);

	/**
	 * Resolution, fps, I-frame GOP and the last value are forwarded unchanged and the native
	 * string is returned.
	 */
	public String GetStreamValue(int resolution, int fps,
			int iframegop, int videoporn) {
		return GetStreamValue(allStreamParser, resolution, fps,
				iframegop, videoporn);
	}

	/* 上传报警组件 - 开始 */
	private static native int SetAlarmSetInfo(long m_Handle, int MotionChannel,
			int AlarmType, TAlarmSetInfo TempAlarmSetInfo);

	public int SetAlarmSetInfo(int MotionChannel, int AlarmType,
			TAlarmSetInfo TempAlarmSetInfo) {
		// Channel, alarm type and the caller's settings object are forwarded unchanged.
		return SetAlarmSetInfo(allStreamParser, MotionChannel, AlarmType,
				TempAlarmSetInfo);
	}

	private static native TAlarmSetInfo GetAlarmSetInfo(long m_Handle,
			int MotionChannel, int AlarmType, TAlarmSetInfo TempAlarmSetInfo);

	public TAlarmSetInfo tempAlarmSetInfo = new TAlarmSetInfo();

	/**
	 * The same tempAlarmSetInfo holder is passed whatever channel and type are asked for.
	 */
	public TAlarmSetInfo GetAlarmSetInfo(int MotionChannel, int AlarmType) {
		return GetAlarmSetInfo(allStreamParser, MotionChannel, AlarmType,
				tempAlarmSetInfo);
	}

	private static native int SetNetEMailInfo(long m_Handle,
			TNetEMailInfo TempNetEMailInfo);

	public int SetNetEMailInfo(TNetEMailInfo TempNetEMailInfo) {
		return SetNetEMailInfo(allStreamParser, TempNetEMailInfo);
	}

	private static native TNetEMailInfo GetNetEMailInfo(long m_Handle,
			TNetEMailInfo m_NetEMailInfo);

	public TNetEMailInfo tempNetEMailInfo = new TNetEMailInfo();

	/**
	 * Passes the same tempNetEMailInfo holder each call.
	 */
	public TNetEMailInfo GetNetEMailInfo() {
		return GetNetEMailInfo(allStreamParser, tempNetEMailInfo);
	}

	/* 上传报警组件 - 结束 */

	private static native TSDCardStorageInfo GetSDCardStorageInfo(long m_Handle,
			TSDCardStorageInfo m_StorageSnapInfo);

	public TSDCardStorageInfo tempSDCardStorageInfo = new TSDCardStorageInfo();

	/**
	 * Passes the same tempSDCardStorageInfo holder each call.
	 */
	public TSDCardStorageInfo GetSDCardStorageInfo() {
		return GetSDCardStorageInfo(allStreamParser, tempSDCardStorageInfo);
	}

	private static native int SetSDCardStorageInfo(long m_Handle,
			TSDCardStorageInfo TempStorageSnapInfo);

	public int SetSDCardStorageInfo(TSDCardStorageInfo TempStorageSnapInfo) {
		return SetSDCardStorageInfo(allStreamParser, TempStorageSnapInfo);
	}

	private static native TSystemTime GetSystemTimeInfo(long m_Handle,
			TSystemTime m_SystemTime);

	public TSystemTime tempSystemTime = new TSystemTime();

	/**
	 * Passes the same tempSystemTime holder each call; SetSystemTimeInfo below sends the caller's
	 * object instead.
	 */
	public TSystemTime GetSystemTimeInfo() {
		return GetSystemTimeInfo(allStreamParser, tempSystemTime);
	}

	private static native int SetSystemTimeInfo(long m_Handle,
			TSystemTime TempSystemTime);

	public int SetSystemTimeInfo(TSystemTime TempSystemTime) {
		return SetSystemTimeInfo(allStreamParser, TempSystemTime);
	}

	private static native int ClearAllSDCard(long m_Handle);

	/**
	 * Sends only the handle; its int result is returned without interpretation.
	 */
	public int ClearAllSDCard() {
		return ClearAllSDCard(allStreamParser);
	}

	private static native int GetAllChannelName(long m_Handle);

	/**
	 * Returns only an int; names are read one at a time with GetAOneChannelName.
	 */
	public int GetAllChannelName() {
		return GetAllChannelName(allStreamParser);
	}

	private static native String GetOneChannelName(int nIndex);

	/**
	 * The native call takes just the index and no handle, so it is not tied to this instance's
	 * parser.
	 */
	public String GetAOneChannelName(int nindex) {
		return GetOneChannelName(nindex);
	}

	private static native void SetPackageName(long m_Handle,
			String TempPackageName);

	/**
	 * Forwards the package name string with this instance's handle.
	 */
	public void SetPackageName(String TempPackageName) {
		SetPackageName(allStreamParser, TempPackageName);
	}
}

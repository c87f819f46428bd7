/*
 * Runs the live-view screen of a video surveillance client. It keeps up to four PlayerCore
 * players, each tied to an ImageView and a Record holding that window's device connection and
 * channel, and lets the user pick a window, switch channels in groups of eight, take snapshots,
 * record, and send pan-tilt-zoom commands. onCreate loads saved records from XML, creates the
 * players (only the first when IsSingleView is true), wires the listeners, and starts a background
 * thread that reports each player's state every 500 ms to myhandler, which updates the status bar
 * and buttons and restarts failed connections on the UI thread. Device choices made on other
 * screens arrive through static StreamData fields that onActivityResult and getChannel read. Close
 * writes the four current records back to the playbacks XML file and stops the players; Quit does
 * the same and also ends the polling loop and the process.
 */
package com.EvroMex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.PlayerCore;
import com.SearchSource.LocalFile;
import com.SearchSource.Utility;
import com.EvroMex.Device.ReadRecord;
import com.EvroMex.Device.ReadXML;
import com.EvroMex.Device.Record;
import com.EvroMex.Device.SaveRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//开启直播的界面
public class Live4Preview extends Activity implements OnClickListener,OnTouchListener {

	/**
	 * PTZ command bytes passed to SetPtzEx and SetPtz; PTZ_List places them in the same order as
	 * the ten cloud-panel buttons.
	 */
	public final static byte ACTION_ZOOMADD   = 0X06;
	public final static byte ACTION_ZOOMReduce   = 0X05;
	public final static byte ACTION_FOCUSADD   = 0X07;
	public final static byte ACTION_FOCUSReduce= 0X08;
	public final static byte ACTION_Circle_Add= 0X0D;
	public final static byte ACTION_Circle_Reduce   = 0X0E;
	/**
	 * MD_STOP is sent when a PTZ button is released to end the movement; MD_UP to MD_RIGHT are the
	 * four direction commands.
	 */
	public final static byte MD_STOP         = 0x0;
	public final static byte MD_UP           = 0x09;
	public final static byte MD_DOWN         = 0x0A;
	public final static byte MD_LEFT         = 0x0B;
	public final static byte MD_RIGHT        = 0x0C;
	/**
	 * Shows the version string while the selected player is idle or stopped, and a state message
	 * otherwise.
	 */
	public TextView mStatusBar;//播放状态
	private ImageButton mPause, mPlay, mSnap,mFull,mAbout,mGroup,mSettings,mGroup_Back,mAlarmBt,imgBtnClear,btnBack;
	private ImageButton mRecord;
	private LinearLayout mPlayLinear,PlayFourViewLinear,playerone,llCloudPanel,llChannelPanel,StatuLinear;
	private TextView mTitle;
	private Button mPtzbtn;
	private Button btnback,SwitchBtn;
	private RelativeLayout top,rlTitle,rlPannel;
	/**
	 * One REC label per window; showREC makes a label visible only while that window's player is
	 * recording.
	 */
	private TextView[] tvREC = new TextView[4];
	
	/**
	 * The polling thread posts states only while this is true; it is cleared before DeviceList is
	 * opened and set again when the result comes back or getChannel runs.
	 */
	public  static boolean IsinPlayerView = true;//默认在播放窗口,从别的界面返回显示的是这个界面才为真
	/**
	 * When true, only mPlayerCore[0] is created and windows 1 to 3 are hidden, so most per-window
	 * loops run once instead of four times, and the other players stay null.
	 */
	public  static boolean IsSingleView = true;//默认在单画面播放
	public static final int RESULT_HISTORY = 1;//用户数据的界面
	public static final int RESULT_MangerDeviceList = 2;//用户管理的界面
	/**
	 * Request code that onActivityResult only logs.
	 */
	public static final int RESULT_SNAP = 5;//图像抓取的界面
	public static final int AcOption = 1;
	/**
	 * Request code used by the back button when it opens AcMain; on return, the selected window
	 * reloads its record from the saved list.
	 */
	private static final int Live_AcMain = 4;
	/**
	 * Request code of AcPassword; only a RESULT_OK return starts the automatic playback.
	 */
	public static final int PASSWORD = 0;
	private static final int Play_model_realTime = 0;
	private static final int Play_model_smooth = 1;
	/**
	 * A single toast is reused for snapshot feedback: it is cancelled, given new text and shown
	 * again through ToastShowhandler.
	 */
	private Toast mToast_Snap = null;//抓图提示
	/**
	 * The what code ToastShowhandler checks before it shows mToast_Snap.
	 */
	private int mToast_Snap_message = 300;
	private int mToast_Max_message = 301;
	private Handler ToastShowhandler = null;
	/**
	 * Set to true when a PTZ touch or a pager touch ends; the repeat loop in ColudThread runs only
	 * while it is false.
	 */
	private boolean isStopCloudCommand = false;
	private boolean isMove = false;
	/**
	 * Time of the last PTZ press in ExcuteCommand, measured against DETETE_ACTION_TIME when the
	 * button is released.
	 */
	private long lastTime;
	private final int DETETE_ACTION_TIME = 300;//云台按键短按的时间阈值(ms)
	// Player
	public int[] playercore = new int[4];

	/**
	 * Indexed in parallel with IButtonPtz_List: the button at index i sends PTZ_List[i], so
	 * imgbtnzoomIn at index 4 sends ACTION_ZOOMADD (0x06).
	 */
	private int[] PTZ_List = new int[]{MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT, ACTION_ZOOMADD,
			ACTION_ZOOMReduce, ACTION_FOCUSADD, ACTION_FOCUSReduce, ACTION_Circle_Add, ACTION_Circle_Reduce};
	private int[] IButtonPtz_List = new int[] { R.id.imgbtnUp, R.id.imgbtnDown,
			R.id.imgbtnLeft, R.id.imgbtnRight, R.id.imgbtnzoomIn,
			R.id.imgbtnzoomOut, R.id.imgbtnPullIn, R.id.imgbtnPullOut, 
			R.id.imgbtnAperTure, R.id.imgbtnChanging };
	/**
	 * The eight channel buttons of one group; button j is labelled group × 8 + j + 1.
	 */
	private int[] IButton_List = new int[] { R.id.ch1, R.id.ch2, R.id.ch3,
			R.id.ch4, R.id.ch5, R.id.ch6, R.id.ch7, R.id.ch8, };
	/**
	 * Channels per group; channel c belongs to group c / 8 and sits on button c % 8.
	 */
	int ChannelNumEveryGroup = 8; // 每个通道组的通道数目
	private int[] txtREC = new int[] {R.id.txtV1, R.id.txtV2, R.id.txtV3, R.id.txtV4};
	private ViewPager vpPannel;
	private LinearLayout llIndicator;
	private List<View> pannelList;
	private ImageView[] imgIndicators;
	/**
	 * Must hold as many entries as IButtonPtz_List, because onCreate fills it with a loop of ten.
	 */
	private ImageButton[] mCHPtz = new ImageButton[10];
	private Button[] mCHChanel = new Button[ChannelNumEveryGroup];
	private OptionInfo optionInfo;
	private PanelAdapter adapter;

	/**
	 * Per-window arrays indexed by window 0 to 3: mGroupNbr is the group shown on the channel
	 * buttons, GroupNum the number of groups, and ChannelNum the device's channel count.
	 */
	int[] mGroupNbr = new int[4]; // 当前通道组
	int[] GroupNum = new int[4]; // 一共几组
	int[] ChannelNum = new int[4]; // 总通道数

	/**
	 * State used only by change_new and changeChannelColor; it cycles through a fixed maxChannel
	 * of 32 rather than the per-window counts.
	 */
	int mGroupNbr_new = 0; // 当前通道组
	int GroupNum_new = 0; // 一共几组
	int ChannelNum_new = 32; // 总通道数

	public int mCount = 4;
	/**
	 * Zero-based channel taken from the label of the last touched channel button; for example,
	 * label "11" gives 10.
	 */
	private int currentChannle = 0;// 当前通道
	private int maxChannel = 32;

	/**
	 * Identity strings passed unchanged to PlayerCore.SetCompanyIdentity; only the one assigned to
	 * CompanyID reaches the players.
	 */
	static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY = "A83AEEB4C0ABD55B";
	static final String OWSP_HBGK_P2P_COMPANY_IDENTITY = "95F3E43B01FB1C4D";
	static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY = "F4CD4AC5D08C6D20";
	static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY = "6A696E67687569FF";
	static final String OWSP_JIUANGD_P2P_COMPANY_IDENTITY = "3E652CE333436ACD";
	static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY = "84389BBE7DF3F074";
	static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "B0F33B739DE76D79";
	static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY = "C820E379BAF5B8EA";
	static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY = "60B28CC3B6F0125F";
	static final String OWSP_TONGLI_P2P_COMPANY_IDENTITY = "6AFD88D85450BD22";
	static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY = "12BC932C3BE2C0CF";
	
	//用户可自行修改本字段以设置App不同的P2P验证方式(也可应用于其他第三方P2P设备)
	public String CompanyID = OWSP_TONGLI_P2P_COMPANY_IDENTITY;
	public boolean BADviewEnable = true;
	public boolean  flag=false;
	
	/**
	 * Device IDs that initAppData compares against the phone's ID when IMEILicense is true.
	 */
	private  static String[] SupportPhoneImei = new String[]{"350000000000001","350000000000002","350000000000003"};
	public static boolean IsHavPay=false;
	/**
	 * While false, initAppData skips the device ID check and IsHavPay keeps its current value.
	 */
	public boolean  IMEILicense=false;//是否启用IMEI授权
	/**
	 * Set during double-tap handling: it starts true and is cleared when another window is hidden
	 * or made visible again; it is also sent to DeviceList as the "Bones" extra.
	 */
	private boolean  BOneS;

	// 播放视图
	public ImageView[] mImageView = new ImageView[4];
	//显示播放的线性布局
	private RelativeLayout[] ImageLinearLayout = new RelativeLayout[4];
	//选中的半透明的的线性布局
	private LinearLayout[] LinearLayout_Group = new LinearLayout[2];
	/**
	 * onTouch repaints a window's frame only when its entry is null or not running, so a running
	 * animation keeps its own background.
	 */
	public AnimationDrawable[] rocketAnimation = new AnimationDrawable[4];
	// 播放窗口类
	public PlayerCore[] mPlayerCore = new PlayerCore[4];
	/**
	 * Zero-based channel that each window plays; it is stored back into CurrentRecord[i].CurrentC
	 * as a string.
	 */
	public int[] Player_Chanel = new int[4];
	public String[] Player_Title = new String[4];
	/**
	 * Per-window connection record; Close saves all four entries, which is why onCreate creates
	 * four even in single view.
	 */
	public Record[] CurrentRecord = new Record[4];// 历史记录
	
	/**
	 * Window index (0 to 3) that the play, pause, snapshot, record, PTZ and channel buttons act
	 * on.
	 */
	int CurrentSelectPlayer = 0;// 当前选中的哪个播放窗口
	int screenWidth = 0;
	int screenHeight = 0;

	/**
	 * Counts state-3 (connect failed) reports per window; see the reconnect rule in myhandler.
	 */
	public int[] ConnectFailIndex = new int[4];
	PowerManager powerManager = null;
	/**
	 * Held between onResume and onPause so the screen stays on during live view.
	 */
	PowerManager.WakeLock wakeLock = null;

	/**
	 * Created in onCreate, so its messages are handled on the main thread; the polling thread
	 * sends it one message per window and sweep.
	 */
	private Handler myhandler=null;
	/**
	 * Receives PTZ codes from the startPtzTimer task and calls SetPtz on the main thread.
	 */
	private Handler ptzhandler=null;
	/**
	 * Loop flag of GetPlayerStateThread; clearing it ends the thread after its current 500 ms
	 * sleep.
	 */
	private boolean ThreadisTrue=false;

	public int  curposx=0;
	public int  curposy=0;
	public int  curposindex=0;
	public int curposindexy= 0;
	
	
	public int channel=0;
	
	//点击事件相关变量
    int count = 0;
    /**
     * Tap tracking for window double taps: whichView is the window last tapped, count the taps on
     * it, and firClick/secClick the times of the first and second tap.
     */
    int whichView = 0;
    long firClick = 0L;
    long secClick = 0L;
    
    /**
     * Repeating timer of startPtzTimer; while it is non-null a new start schedules nothing, and
     * stopPtzTimer cancels it and sets it back to null.
     */
    private Timer time = null;
    AnimationSet animationSet=new AnimationSet(true);
    AnimationSet animationSet2=new AnimationSet(true);
    private BroadcastReceiver mReceiver;
    AlphaAnimation alphaAnimation=null;
    ScaleAnimation scaleAnimation=null;
    
    
	private static final String LOG_TAG = "AndroidV2";
	
	/**
	 * Flags the windows put into recording by startRecord, so stopRecord(true) knows which players
	 * to stop.
	 */
	private  boolean[] isrecord;

	/**
	 * Field initializers run before the constructor body, so Player_Chanel already has length 4
	 * and isrecord gets one flag per window.
	 */
	public Live4Preview() {
		isrecord = new boolean[Player_Chanel.length];
	}

	/**
	 * Setup order matters: options and data paths are loaded first, then views and listeners,
	 * history and saved playbacks, the players, the handlers, the polling thread, and finally
	 * either the password screen or automatic playback.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts locked to portrait; myhandler unlocks rotation while a stream plays and locks
		// portrait again once no player is playing.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		setContentView(R.layout.live4preview);
		//后退按钮
		btnBack=(ImageButton)findViewById(R.id.imgbtnBack);
		btnBack.setOnClickListener(new OnBackClick());
		// 恢复个人常用设置
		optionInfo = Option.Read(this);
		// 初始化应用数据
		initAppData();
		// 捕捉初始通道
		channel = getIntent().getIntExtra("getChannel", -1);

		StreamData.mContext = this;
		// -2 means no pending channel request; DeviceManageGetChannel acts only on other values,
		// and getChannel sets -1 after it starts playback.
		StreamData.getChannel = -2;
		
		mPlay = (ImageButton) findViewById(R.id.play);
		mPause = (ImageButton) findViewById(R.id.pause);
		mSnap = (ImageButton) findViewById(R.id.snap);
		mSettings = (ImageButton) findViewById(R.id.settings);
		mAlarmBt = (ImageButton) findViewById(R.id.alarm);
		imgBtnClear = (ImageButton) findViewById(R.id.imgBtnClear);
		llCloudPanel = (LinearLayout) findViewById(R.id.llCloudPanel);
		llChannelPanel = (LinearLayout) findViewById(R.id.llChannelPanel);
		rlPannel = (RelativeLayout) findViewById(R.id.rlPanel);
		//控制面板
		rlPannel.removeView(llChannelPanel);
		rlPannel.removeView(llCloudPanel);
		llIndicator = (LinearLayout) findViewById(R.id.llIndictator);
		pannelList = new ArrayList<View>();
		pannelList.add(llChannelPanel); //默认把通道面板加在最前端
		pannelList.add(llCloudPanel);
		// One indicator dot per page: each is 10×10 px with a 5 px right margin, and page 0 starts
		// highlighted to match the pager's first page.
		imgIndicators = new ImageView[pannelList.size()];
		//添加Indicator
		for ( int i=0; i < imgIndicators.length; i++){
			imgIndicators[i] = new ImageView(this);
			imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(10,10);
			p.rightMargin = 5;
			imgIndicators[i].setLayoutParams(p);
			llIndicator.addView(imgIndicators[i]);
		}
		imgIndicators[0].setImageResource(R.drawable.page_indicator_0);
		vpPannel = (ViewPager)findViewById(R.id.vpPannel);
		adapter = new PanelAdapter(pannelList);
		vpPannel.setAdapter(adapter);
		// OnPageChange moves the highlighted dot; OnPagerTocuh ends repeating PTZ commands when a
		// touch on the pager is lifted.
		vpPannel.setOnPageChangeListener(new OnPageChange());
		vpPannel.setOnTouchListener(new OnPagerTocuh());
		mPtzbtn = (Button) llChannelPanel.findViewById(R.id.ptzbtn);		
		mRecord = (ImageButton) findViewById(R.id.live_record);
		SwitchBtn = (Button)llChannelPanel.findViewById(R.id.changeChannelbtn);
		mRecord.setOnClickListener(new RecordListener());
		mAbout = (ImageButton) findViewById(R.id.about);
		mTitle = (TextView) findViewById(R.id.tvwAddressShow);
		btnback = (Button) findViewById(R.id.btnBack);
		btnback.setOnClickListener(this);
		mPlayLinear = (LinearLayout) findViewById(R.id.bottom);
		top = (RelativeLayout) findViewById(R.id.top);
		playerone = (LinearLayout) findViewById(R.id.playerone);
		PlayFourViewLinear = (LinearLayout) findViewById(R.id.Linear_Fourview);
		StatuLinear = (LinearLayout) findViewById(R.id.Statulinear);
		rlTitle=(RelativeLayout)findViewById(R.id.TitleLinear);
		mImageView[0] = (ImageView) findViewById(R.id.imageview0);
		mImageView[1] = (ImageView) findViewById(R.id.imageview1);
		mImageView[2] = (ImageView) findViewById(R.id.imageview2);
		mImageView[3] = (ImageView) findViewById(R.id.imageview3);
		
		ImageLinearLayout[0] = (RelativeLayout) findViewById(R.id.LinearLayout_Image0);
		ImageLinearLayout[1] = (RelativeLayout) findViewById(R.id.LinearLayout_Image1);
		ImageLinearLayout[2] = (RelativeLayout) findViewById(R.id.LinearLayout_Image2);
		ImageLinearLayout[3] = (RelativeLayout) findViewById(R.id.LinearLayout_Image3);
		LinearLayout_Group[0]= (LinearLayout) findViewById(R.id.LinearLayout_Group0);
		LinearLayout_Group[1]= (LinearLayout) findViewById(R.id.LinearLayout_Group1);
		// Window 0 starts with the selected frame (fourview_1) and the others with the plain
		// frame; in single view the loop further down resets all four to plain.
		ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_1);
		ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
		ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
		
		mStatusBar = (TextView) findViewById(R.id.statusbar);
		mStatusBar.setText("v"+StreamData.versionName);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Per window: apply the scale option (FIT_CENTER keeps the aspect ratio, FIT_XY
		// stretches), route touches to onTouch, reset the failure counter, and bind the REC label.
		for (int i = 0; i < 4; i++) {
			mImageView[i].setVisibility(View.VISIBLE);
			if (optionInfo.IsScaleFitCenter) {
				mImageView[i].setScaleType(ScaleType.FIT_CENTER);// 原始比例
			} else {
				mImageView[i].setScaleType(ScaleType.FIT_XY);// 跟随窗口
			}
			mImageView[i].setClickable(true);
			mImageView[i].setOnTouchListener(this);
			ConnectFailIndex[i] = 0;
			this.tvREC[i] = (TextView) findViewById(this.txtREC[i]);
		}

		// 云台按钮设置
		OnCloudClick onCloudClick = new OnCloudClick();
		// All ten PTZ buttons share one OnCloudClick, which finds the pressed button by comparing
		// views.
		for (int i = 0; i < 10; i++) {  //云台控制按钮
			mCHPtz[i] = (ImageButton) llCloudPanel.findViewById(this.IButtonPtz_List[i]);
			mCHPtz[i].setOnTouchListener(onCloudClick);
		}
		// Channel buttons start labelled 1 to 8; getRealChannel and change relabel them for the
		// selected window's group.
		for (int i = 0; i < ChannelNumEveryGroup; i++) { //android视窗口通道
			mCHChanel[i] = (Button) llChannelPanel.findViewById(this.IButton_List[i]);
			mCHChanel[i].setText(String.valueOf(i + 1));
			mCHChanel[i].setOnTouchListener(this);
		}

		// 获取播放历史纪录
		try {
			// Creates an empty history file if none exists; otherwise parses it and copies the
			// first record's fields into the StreamData connection fields. An empty list leaves
			// those fields untouched, and I/O errors are only printed.
			File file = new File(StreamData.RecordXmlname);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream input = new FileInputStream(file);
				StreamData.myHistoryRecList = ReadXML.ReadoutXML(input);//读取历史记录
				if (StreamData.myHistoryRecList.size() > 0) {
					StreamData.ADDRESS = StreamData.myHistoryRecList.get(0).getAd();//ip地址
					StreamData.PORT = StreamData.myHistoryRecList.get(0).getPt();//端口号
					StreamData.USERID = StreamData.myHistoryRecList.get(0).getUn();//用户名
					StreamData.PASSWORD = StreamData.myHistoryRecList.get(0).getPw();//密码
					StreamData.SHOWNAME = StreamData.myHistoryRecList.get(0).getSn();//设备名称
					StreamData.MaxChannel = StreamData.myHistoryRecList.get(0).getMC();//最大通道
					
					System.out.println("Stream.Address是否重新赋值：通道数"+StreamData.getChannel);
				}
				input.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// FULL_WAKE_LOCK keeps the screen fully on while held; acquire and release happen in
		// onResume and onPause.
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE); //保持屏幕常亮
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		//初始化各个显示窗口
		try {
			// Set before the polling thread is started at the end of onCreate, so its loop runs
			// from the start.
			ThreadisTrue = true;
			// In four-view mode, every window gets a player with 24 channels by default. In single
			// view, only player 0 is created, with RGBA32 output, but all four Records are created
			// because Close saves all four.
			if(IsSingleView==false){
				for (int i = 0; i < 4; i++) {
					mGroupNbr[i] = 0;
					GroupNum[i] = 1;
					ChannelNum[i] = 24;//默认显示24通道
					mPlayerCore[i] = new PlayerCore(this,
					StreamData.StreamParserType);// 播放窗口类
					CurrentRecord[i] = new Record();
				}
			}else {
				mGroupNbr[0]=0;
				GroupNum[0] = 1;
				ChannelNum[0] = 24;
				mPlayerCore[0] = new PlayerCore(this,
				StreamData.StreamParserType);// 播放窗口类
			    mPlayerCore[0].SetFMT_RGB(PlayerCore.FMT_RGBA32);
				CurrentRecord[0]= new Record();
				CurrentRecord[1]= new Record();
				CurrentRecord[2]= new Record();
				CurrentRecord[3]= new Record();  
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// 设置播放窗口
		if (StreamData.myPlaybacksRecList.size() == CurrentRecord.length) {
			for (int i = 0; i < 4; i++) {
				CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
			}
		}

		if(IsSingleView==false){
			for (int i = 0; i < 4; i++) {
				mPlayerCore[i].InitParam(CurrentRecord[i].Address,Integer.parseInt(CurrentRecord[i].Port),
						CurrentRecord[i].UserName, CurrentRecord[i].Password,
					    StreamData.MediaStreamType);
				
				mPlayerCore[i].SetCompanyIdentity(CompanyID);
				try {
					// Bad or missing channel fields fall back to channel 0 and 16 channels.
					Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
					ChannelNum[i] = Integer.parseInt(CurrentRecord[i].MaxChannel);
				} catch (Exception e) {
					Player_Chanel[i] = 0;
					ChannelNum[i] = 16;
					e.printStackTrace();
				}
				
				// Integer division drops any remainder here: 16 channels give 2 groups, but 12
				// give only 1. getChannel and onActivityResult round up instead.
				GroupNum[i] = ChannelNum[i] / ChannelNumEveryGroup;     //每组默认8通道
						
				Log.d("11111111", "CurrentRecord[i].MaxChannel is" + CurrentRecord[i].MaxChannel);

				Player_Title[i] = CurrentRecord[i].ShowName;
				System.out.println("标题：" + CurrentRecord[i].ShowName);
				System.out.println("地址：" + CurrentRecord[i].Port);
				System.out.println("用户：" + CurrentRecord[i].UserName);
				System.out.println("Channel:" + CurrentRecord[i].MaxChannel);
				System.out.println("-------------------");
			}
		}else {
			// Single view configures only window 0, the only one with a player.
			for (int i = 0; i < 1; i++) {
				mPlayerCore[i].InitParam(CurrentRecord[i].Address,Integer.parseInt(CurrentRecord[i].Port),
						CurrentRecord[i].UserName, CurrentRecord[i].Password,
					    StreamData.MediaStreamType);
				
				mPlayerCore[i].SetCompanyIdentity(CompanyID);
				try {
					Player_Chanel[i] = Integer.parseInt(CurrentRecord[i].CurrentC);
					ChannelNum[i] = Integer.parseInt(CurrentRecord[i].MaxChannel);
				} catch (Exception e) {
					Player_Chanel[i] = 0;
					ChannelNum[i] = 16;
					e.printStackTrace();
				}
				
				GroupNum[i] = ChannelNum[i] / ChannelNumEveryGroup;     //每组默认8通道
						
				Log.d("11111111", "CurrentRecord[i].MaxChannel is" + CurrentRecord[i].MaxChannel);

				Player_Title[i] = CurrentRecord[i].ShowName;
				System.out.println("标题：" + CurrentRecord[i].ShowName);
				System.out.println("地址：" + CurrentRecord[i].Port);
				System.out.println("用户：" + CurrentRecord[i].UserName);
				System.out.println("Channel:" + CurrentRecord[i].MaxChannel);
				System.out.println("-------------------");
				System.out.println("-------------------");
			}
		}
		
		
		 
		System.out.println("Option_play_style------>"+optionInfo.play_style);
		// The play style option is applied only to the selected player, which is window 0 at this
		// point.
		mPlayerCore[CurrentSelectPlayer].SetPlayModel(optionInfo.play_style);
		if (mTitle != null) {
			mTitle.setText(Player_Title[0]);// 活动条标题
		}

		// Shows the group that holds the current channel: channel 10 gives group 1, so the buttons
		// read 9 to 16.
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;//取到正确的通道    当前默认四个窗口,0-3
		getRealChannel(Integer.parseInt(StreamData.MaxChannel));
	
		// Single view hides windows 1 to 3 and the second row container, leaving only window 0
		// visible.
		if(IsSingleView){   //IsSingleView用来判断是单画面还是四画面 true单画面
			for (int i = 0; i < 4; i++) {
				if(i!=0){
					mImageView[i].setVisibility(View.GONE);
					ImageLinearLayout[i].setVisibility(View.GONE);
				    LinearLayout_Group[1].setVisibility(View.GONE);
				}
				ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_0);
			}
		}

		//窗口管理
		mSettings.setOnClickListener(new OnClickListener() {

			// Saves and stops all players through Close(false), then opens DeviceList; clearing
			// IsinPlayerView stops state reports until the result returns.
			@Override
			public void onClick(View v) {

				Close(false);
				Intent DeviceListview = new Intent(Live4Preview.this,
						DeviceList.class);
				IsinPlayerView = false;// 当前窗口只是管理窗口
				StreamData.getChannel = -2;
				startActivityForResult(DeviceListview, RESULT_MangerDeviceList);
			}

		});
		//停止并清除当前窗口
		imgBtnClear.setOnClickListener(new OnClickListener(){

			// Skips a player already in state 2 (stopped). It refuses while the player is
			// recording; otherwise it stops the player and resets its connection to empty values,
			// leaving CurrentRecord unchanged.
			@Override
			public void onClick(View arg0) {
				int ret = mPlayerCore[CurrentSelectPlayer].GetPlayerState();
				if (ret !=2)
				{
					if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()){
						Toast.makeText(Live4Preview.this, R.string.closerecord, Toast.LENGTH_SHORT).show();
					}else
					{
						mPlayerCore[CurrentSelectPlayer].Stop();
						mPlayerCore[CurrentSelectPlayer].InitParam("",0,"","",0);
					}
				}
			}

		});
		
		// Reads the shared PlayerCore.LastAlarmFrame; nulling its Address marks the alarm as seen,
		// so the state handler stops highlighting the alarm button.
		mAlarmBt.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if (PlayerCore.LastAlarmFrame.Address!=null){
					String IP=PlayerCore.LastAlarmFrame.Address;
					PlayerCore.LastAlarmFrame.Address=null;
					String title=getResources().getString(R.string.haverecivealarm);
					String addressLabel=getResources().getString(R.string.address);
					String portLabel=getResources().getString(R.string.port);
					String channelLabel=getResources().getString(R.string.channel);
					String typeLabel=getResources().getString(R.string.alarmtype);
					
					
					// Known alarm type codes map to text resources; any other code is shown as its
					// number.
					String typeText;
					if (PlayerCore.LastAlarmFrame.nAlarmType==2){
						typeText=getResources().getString(R.string.alarm_motion_detect);//移动侦测
					}else if (PlayerCore.LastAlarmFrame.nAlarmType == 3) 
					{
						typeText = getResources().getString(R.string.alarm_video_loss);//信号丢失
					}
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 4) 
					{
						typeText = getResources().getString(R.string.alarm_hdd_space); //硬盘满
					}
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 5) 
					{
						typeText = getResources().getString(R.string.alarm_hideAlarm);//隐藏报警
					}
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 20 ) 
					{
						typeText = getResources().getString(R.string.alarm_ioalarm);// 外部报警
					}
					else if (PlayerCore.LastAlarmFrame.nAlarmType == 7)
					{
						typeText = getResources().getString(R.string.alarm_hdd_loss);//硬盘故障
					}
					else
					{
						typeText=PlayerCore.LastAlarmFrame.nAlarmType+"";
					}
					String message;
					// Channels are shown one-based with at least two digits: Channel 4 becomes
					// "CH05" and Channel 11 becomes "CH12".
					if (PlayerCore.LastAlarmFrame.Channel+1>9){
						message = addressLabel+IP+"\n"+portLabel+PlayerCore.LastAlarmFrame.Port+"\n"+channelLabel
								+":CH"+(PlayerCore.LastAlarmFrame.Channel+1)
								+"\n"+typeLabel+":"+typeText;
					}else{
						message = addressLabel+IP+"\n"+portLabel+PlayerCore.LastAlarmFrame.Port+"\n"+channelLabel
								+":CH0"+(PlayerCore.LastAlarmFrame.Channel+1)
								+"\n"+typeLabel+":"+typeText;
					}
					openOptionsDialog(title, message);//弹出报警的信息
					mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);

				} 
				else
				{
					Toast.makeText(Live4Preview.this,R.string.no_alarm, Toast.LENGTH_SHORT).show();
				}
			}
		});

		//开始
		System.out.println("Play_model_style--:"+optionInfo.play_style);
		mPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A window with no address opens DeviceList so the user can choose a device;
				// otherwise the selected window plays its current channel.
				if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
					Intent DeviceListview = new Intent(Live4Preview.this,
							DeviceList.class);
					IsinPlayerView = false;// 当前窗口只是管理窗口
					startActivityForResult(DeviceListview,
							RESULT_MangerDeviceList);
				} else {
					mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],
						mImageView[CurrentSelectPlayer]);
				}
			}
		});
		
		mPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// State 2 means already stopped; a recording player is not stopped and the user is
				// told to end the recording first.
				int ret = mPlayerCore[CurrentSelectPlayer].GetPlayerState();
				if (ret != 2) {
						if( mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()){
							Toast.makeText(Live4Preview.this, R.string.closerecord,Toast.LENGTH_SHORT).show();
						}else{  
							mPlayerCore[CurrentSelectPlayer].Stop();
						}
				}
			}
		});
		mSnap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasFreeSpace returns true only when external storage is mounted and has at least
				// one free byte. Otherwise it has already shown its own toast.
				if (hasFreeSpace()) {
					// State 1 means playing; only then is SetSnapPicture(true) requested. The
					// shared toast is cancelled and retexted, then shown through ToastShowhandler.
					if (GetPlayerState(CurrentSelectPlayer) == 1) {
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
								if (mToast_Snap != null) {
									mToast_Snap.cancel();
									mPlayerCore[CurrentSelectPlayer].SetSnapPicture(true);
								} else {
									mPlayerCore[CurrentSelectPlayer].SetSnapPicture(true);
									mToast_Snap =Toast.makeText(Live4Preview.this,R.string.savetips,Toast.LENGTH_SHORT);
								}
								mToast_Snap.setText(R.string.savetips);
								Message message = new Message();
								message.what = mToast_Snap_message;
								ToastShowhandler.sendMessage(message);

						} else {
							if (mToast_Snap != null) {
								mToast_Snap.cancel();
							} else {
								mToast_Snap = Toast.makeText(Live4Preview.this,R.string.NoSdcard,Toast.LENGTH_SHORT);
							}
							mToast_Snap.setText(R.string.NoSdcard);
							Message message = new Message();
							message.what = mToast_Snap_message;
							ToastShowhandler.sendMessage(message);
						}

					} else {
						if (mToast_Snap != null) {
							mToast_Snap.cancel();
						} else {
							mToast_Snap = Toast.makeText(Live4Preview.this,R.string.nopictips,Toast.LENGTH_SHORT);
						}
						mToast_Snap.setText(R.string.nopictips);
						Message message = new Message();
						message.what = mToast_Snap_message;
						ToastShowhandler.sendMessage(message);
					}
				}
			}
		});

		mPtzbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens AcOption with request code AcOption; on return, onActivityResult reloads
				// the options and reapplies scale type and play style.
				Intent intent = new Intent(Live4Preview.this, AcOption.class);
				startActivityForResult(intent, AcOption);
			}
		});

		SwitchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Advances the selected window's channel buttons to the next group.
					change();
			}
		});

		mAbout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent about = new Intent(Live4Preview.this, About.class);
					startActivity(about);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// msg.what carries the PTZ command code from the timer task; it is sent with value 0 to
		// the selected player.
		ptzhandler = new Handler(){
			public void handleMessage(Message msg) {
				mPlayerCore[CurrentSelectPlayer].SetPtz(msg.what, 0);
				super.handleMessage(msg);
			}
		};

		ToastShowhandler = new Handler(){
			public void handleMessage(Message msg) {
				// Drops any queued duplicate of the snapshot message before showing the toast, so
				// rapid taps produce one toast.
				ToastShowhandler.removeMessages(mToast_Snap_message);
				if (msg.what==mToast_Snap_message){
					mToast_Snap.show();
				}
			}
		};
		// msg.what is a player state and msg.arg1 the window index. Status text and buttons change
		// only for the selected window, while reconnects and error dialogs apply to any window.
		myhandler = new Handler() {
			public void handleMessage(Message msg) {
				int ret = msg.what;
				if (ret == 0) {
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText("v"+StreamData.versionName);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
				} else if (ret == 3) {// 连接服务器失败
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserverfail);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					// The counter grows with every state-3 report and resets only when a retry is
					// made; with reports every 500 ms, the sixth report, about 3 s, triggers a new
					// Play.
					ConnectFailIndex[msg.arg1]++;
					if (ConnectFailIndex[msg.arg1] > 5) {
						mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
								mImageView[msg.arg1]);
						ConnectFailIndex[msg.arg1] = 0;
					}

				} else if (ret == -9) {// 网络错误
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.networkerro);
					}
					// Network error (-9), exception (-11) and no response (-10) make the window
					// replay on every such report, with no counter.
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
							mImageView[msg.arg1]);

				} else if (ret == -11) {
					Log.e("Reconect","SDKError.Exception_ERRO");
					 mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
							 mImageView[msg.arg1]);

				} else if (ret == -10) {// 无响应
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.noresponse);
					}
					mPlayerCore[msg.arg1].Play(Player_Chanel[msg.arg1],
							mImageView[msg.arg1]);

				} else if (ret == 1) {// 播放中

					// While playing, the record button and REC labels follow the recording flag,
					// the alarm button is lit if an alarm is unseen, and rotation follows the
					// sensor.
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.play);
						mPlay.setVisibility(View.GONE);
						mPause.setVisibility(View.VISIBLE);						
						if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo() ){
							mRecord.setBackgroundResource(R.drawable.live_record_selected);
							showREC();
						}else{
							mRecord.setBackgroundResource(R.drawable.live_record_normal);
							showREC();
						}
					}
					if  (PlayerCore.LastAlarmFrame.Address!=null){
						mAlarmBt.setBackgroundResource(R.drawable.alarm_hight);

					}else{
						mAlarmBt.setBackgroundResource(R.drawable.alarm_normal);
					}
			        Live4Preview.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				else if (ret == -1) {// 密码错误
					// Login errors show a dialog and stop the player; -3 (login failed) shows the
					// dialog without stopping.
					openOptionsDialog(getResources().getString(
							R.string.passworderro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -2) {// 用户名错误
					openOptionsDialog(getResources().getString(
							R.string.usererro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -3) { // 登陆失败
					openOptionsDialog(getResources().getString(
							R.string.loginfail));
				} else if (ret == -5) {// 用户已经被锁定
					openOptionsDialog(getResources()
							.getString(R.string.LockedUser));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -6) { // 系统正忙
					openOptionsDialog(getResources().getString(
							R.string.SystemBusy));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -4) { // 其他用户重新登陆
					openOptionsDialog(getResources().getString(
							R.string.ReloginUser));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -16) { // 没有权限
					openOptionsDialog(getResources().getString(
							R.string.havenorighterro));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == 4) {// 连接服务器
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserver);
					}

				} else if (ret == 5) {// 连接服务器成功
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserversucess);
					}

				} else if (ret == -12) {// 无效设备
					// The invalid-device message is written to the status bar whichever window
					// reported it.
					mStatusBar.setText(R.string.invaliddevice);
					openOptionsDialog(getResources().getString(
							R.string.invaliddevice));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == -13) {// 通道号错误
					openOptionsDialog(getResources().getString(
							R.string.Maxchannel));
					mPlayerCore[msg.arg1].Stop();
				} else if (ret == 2) {// 停止
					if (msg.arg1 == CurrentSelectPlayer) {
						mStatusBar.setText(R.string.stop);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					// Portrait is locked again only when none of the four windows reports state 1.
					boolean HavealivePlayer=false;
					for (int i = 0; i < 4; i++) {
						int ret1 = GetPlayerState(i);
						if (ret1 == 1) {
							HavealivePlayer=true;
							break;
						}
					}
					if (!HavealivePlayer){
				        Live4Preview.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
				super.handleMessage(msg);
			}
		};

		// State polling runs off the main thread at slightly lowered priority; results reach the
		// UI only through myhandler.
		Thread ThreadGetStatu = new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				GetPlayerStateThread();
			}
		});
		ThreadGetStatu.setPriority(Thread.NORM_PRIORITY-1);
		ThreadGetStatu.start();
		DeviceManageGetChannel(StreamData.getChannel);
		// With a password set, playback waits for AcPassword to return RESULT_OK; otherwise
		// windows with an address auto-play when IsAuto is on and no channel request is pending.
		if (optionInfo.IsPassword) {
			Intent intent = new Intent(this, AcPassword.class);
			intent.putExtra("password", optionInfo.Password);
			startActivityForResult(intent, PASSWORD);
		} 
		else if( StreamData.getChannel == -2) {
			if (optionInfo.IsAuto) {
				
				if(IsSingleView==false){
					for (int i = 0; i < 4; i++) {
						if (CurrentRecord[i].Address.length() > 0) {
							mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);	
						}
					}
				}else {
					for (int i = 0; i < 1; i++) {
						if (CurrentRecord[i].Address.length() > 0) {
							mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);						}
					}
				}
			}
		}
		// Registers the screen on/off receiver that onDestroy unregisters.
		getLock();
		
	}

	public void DeviceManageGetChannel(int channel) {
		// Any value other than -2 applies the StreamData device selection to the selected window
		// and starts playback, then clears the request.
		if (channel != -2) // 直接点击设备或摄像机其中某一个
		{
			getChannel(StreamData.getChannel);
			StreamData.getChannel = -2;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Every result first reloads the options and reapplies scale type and play style, then
		// branches on the request code.
		optionInfo = Option.Read(this);
			for (int i = 0; i < 4; i++){
				if (optionInfo.IsScaleFitCenter){
					mImageView[i].setScaleType(ScaleType.FIT_CENTER);// 原始比例
				}
				else
				{
					mImageView[i].setScaleType(ScaleType.FIT_XY);// 跟随窗口
				}
			}
		System.out.println("option---onacresult------>"+optionInfo.play_style);
		mPlayerCore[CurrentSelectPlayer].SetPlayModel(optionInfo.play_style);

		if (requestCode == Live_AcMain) {
			try {
				// Takes the saved entry at the selected index; if the list is shorter, get throws,
				// the catch below prints it, and the window keeps its old record.
				if (StreamData.myPlaybacksRecList.size() > 0) {
					CurrentRecord[CurrentSelectPlayer] = StreamData.myPlaybacksRecList.get(CurrentSelectPlayer);
					Player_Title[CurrentSelectPlayer] = CurrentRecord[CurrentSelectPlayer].ShowName;
					mPlayerCore[CurrentSelectPlayer].InitParam(CurrentRecord[CurrentSelectPlayer].Address,
							Integer.parseInt(CurrentRecord[CurrentSelectPlayer].Port),
							CurrentRecord[CurrentSelectPlayer].UserName, CurrentRecord[CurrentSelectPlayer].Password,
							StreamData.MediaStreamType);
					if (optionInfo.IsAuto) {
						mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],mImageView[CurrentSelectPlayer]);
					}
					// 活动条标题
					if (mTitle != null) {
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
					}
				} else {
					if (optionInfo.IsAuto) {
						if (Player_Title[CurrentSelectPlayer].length() > 0) {
							mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],
									mImageView[CurrentSelectPlayer]);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("从AcMain 过来的");
		}
		
		// The same automatic start as in onCreate, run once the password screen succeeds.
		if (requestCode == PASSWORD && resultCode == RESULT_OK) {
			System.out.println("正常播放");
			if( StreamData.getChannel == -2) {
				if (optionInfo.IsAuto) {
					if(IsSingleView==false){
						for (int i = 0; i < 4; i++) {

							if (CurrentRecord[i].Address.length() > 0) {
								mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);
							}
						}
					}else {
						for (int i = 0; i < 1; i++) {
							if (CurrentRecord[i].Address.length() > 0) {
								mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);						}
						}
					}
				}
			}
			
		}
		// Repaints the channel buttons unless DeviceList set isDeviceBack to 1; that case is
		// repainted by the block further down.
		if(RESULT_MangerDeviceList == requestCode && StreamData.isDeviceBack != 1)
		{
			System.out.println("StreamData.maxChannel---------->"+StreamData.MaxChannel);
			getRealChannel(Integer.parseInt(StreamData.MaxChannel));
		}

		if(RESULT_MangerDeviceList == requestCode)  {
			System.out.println("从 DeviceList 过来的");
			try {

				// Polling reports resume; records are reloaded from the saved list, and windows
				// whose name is empty are stopped. An index beyond the list throws and ends this
				// block through the catch.
				IsinPlayerView = true;
				if (IsSingleView == false) {
					for (int i = 0; i < 4; i++) {
						if (StreamData.myPlaybacksRecList.size() > 0) {
							CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
							Player_Title[i] = CurrentRecord[i].ShowName;
							mPlayerCore[i].InitParam(CurrentRecord[i].Address, 
									Integer.parseInt(CurrentRecord[i].Port), 
									CurrentRecord[i].UserName,
									CurrentRecord[i].Password, 
									StreamData.MediaStreamType);
							System.out.println("重新填写的历史记录--->"+
									CurrentRecord[i].Address	+CurrentRecord[i].UserName );
							if (Player_Title[i].length() < 1) {
								mPlayerCore[i].Stop();
							}
						}
					}
				}else {
					for (int i = 0; i < 1; i++) {
						if (StreamData.myPlaybacksRecList.size() > 0) {
							CurrentRecord[i] = StreamData.myPlaybacksRecList.get(i);
							Player_Title[i] = CurrentRecord[i].ShowName;
							mPlayerCore[i].InitParam(CurrentRecord[i].Address, 
									Integer.parseInt(CurrentRecord[i].Port), 
									CurrentRecord[i].UserName,
									CurrentRecord[i].Password, 
									StreamData.MediaStreamType);
							System.out.println("重新填写的历史记录--->"+
									CurrentRecord[i].Address	+CurrentRecord[i].UserName );
							if (Player_Title[i].length() < 1) {
								mPlayerCore[i].Stop();
							}
						}
					}
				}

				if (mTitle != null) {
					mTitle.setText(Player_Title[CurrentSelectPlayer]);
				}

				// Runs only when StreamData holds a complete selection. The group count rounds up
				// here: 12 channels give 12 / 8 = 1 plus 1 for the remainder, so 2 groups.
				if (!StreamData.SHOWNAME.equals("") && !StreamData.ADDRESS.equals("")
						&& !StreamData.PORT.equals("") && !StreamData.MaxChannel.equals("")) {
					Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
					if (mTitle != null) {
						mTitle.setText(Player_Title[CurrentSelectPlayer]);
					}
					ChannelNum[CurrentSelectPlayer] = Integer.parseInt(StreamData.MaxChannel);
					GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / ChannelNumEveryGroup;
					if (ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup != 0) {
						GroupNum[CurrentSelectPlayer]++;
					}

					Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
					mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
					getRealChannel(Integer.parseInt(StreamData.MaxChannel));
					mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS,
							Integer.parseInt(StreamData.PORT), StreamData.USERID,
							StreamData.PASSWORD, StreamData.MediaStreamType);
					CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
					CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
					CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
					CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
					CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
					CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
					CurrentRecord[CurrentSelectPlayer].MaxChannel = String.valueOf(ChannelNum[CurrentSelectPlayer]);
					// Plays at once only when isDeviceBack is 1, then resets the marker to -1 so a
					// later return does not replay.
					if (StreamData.isDeviceBack == 1) {
						mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer], mImageView[CurrentSelectPlayer]);
					}
					StreamData.isDeviceBack = -1;					
					
				} 
				else {
					if (optionInfo.IsAuto) {
						if (Player_Title[CurrentSelectPlayer].length() > 0) {
							mPlayerCore[CurrentSelectPlayer].Play(
									Player_Chanel[CurrentSelectPlayer],
									mImageView[CurrentSelectPlayer]);

						}
					}
				}				

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (RESULT_SNAP == requestCode) {
			Log.i(LOG_TAG, "RESULT_SNAP");
		}

	}
	
	/**
	 * Handles two kinds of views. Video windows are processed on finger lift: select the window,
	 * route audio, and detect double taps. Channel buttons switch the selected window's channel.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		if (MotionEvent.ACTION_UP == event.getAction())// 手指抬起
		{
			for (int i = 0; i < 4; i++) {
				if (v == mImageView[i]) {
					// 关闭其他窗口的音频
					for (int j = 0; j < 4; j++) {
						if (mPlayerCore[j] != null) {
							if (j == i) {
								mPlayerCore[i].OpenAudio();
							} else {
								mPlayerCore[j].CloseAudio();
							}
						}
					}

					// A repeated tap on the selected window while it is not playing opens
					// DeviceList. A second tap only reaches the double-tap logic below when that
					// window is playing.
					if (CurrentSelectPlayer == i
							&& GetPlayerState(CurrentSelectPlayer) != 1) // 重复点击需要播放的界面
					{
						Intent DeviceListview = new Intent(Live4Preview.this,
								DeviceList.class);
						IsinPlayerView = false;// 当前窗口只是管理窗口
						StreamData.getChannel = -2;
						startActivityForResult(DeviceListview,
								RESULT_MangerDeviceList);
						return true;
					} else {
						// Selects the window and moves the highlighted frame to it; frames whose
						// animation is running are left alone.
						CurrentSelectPlayer = i;
						if (!IsSingleView){
							if(rocketAnimation[i]!=null){
								if(!rocketAnimation[i] .isRunning()){
									ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
								}
							}else{
								ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
							}
							
							for (int j = 0; j < 4; j++) {
								if (i != j){
									if(rocketAnimation[j]!=null){
										if(!rocketAnimation[j].isRunning()){
											ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
										}
									}else{
										ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
									}
									
								}
							}
						}
						if(rocketAnimation[i]!=null){
							if(!rocketAnimation[i].isRunning()){
								ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
							}
						}else{
							ImageLinearLayout[i].setBackgroundResource(R.drawable.fourview_1);
						}
						for (int j = 0; j < 4; j++) {
							if (i != j){
								if(rocketAnimation[j]!=null){
									if(!rocketAnimation[j].isRunning()){
										ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
									}
								}else{
									ImageLinearLayout[j].setBackgroundResource(R.drawable.fourview_0);
								}
							}
						}
						

						if (mTitle != null) {
							mTitle.setText(Player_Title[CurrentSelectPlayer]);
						}
						if (mPlayerCore[CurrentSelectPlayer]
								.GetIsSnapVideo()) {
							mRecord.setBackgroundResource(R.drawable.live_record_selected);		
						} else {
							mRecord.setBackgroundResource(R.drawable.live_record_normal);
						}
						// Recomputes the channel button group for the newly selected window's
						// channel.
						mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer]/ ChannelNumEveryGroup;
						getRealChannel(Integer.parseInt(StreamData.MaxChannel));
					
						// 获取点击时间判断是双击还是单击
						if (whichView == CurrentSelectPlayer) {
							count++;
						} else {
							whichView = CurrentSelectPlayer;
							count = 1;
							firClick = 0L;
		                    secClick = 0L;
						}
						if (count == 1) {//第一次点击    
	                        firClick = System.currentTimeMillis();
						} else if (count >= 2 && IsSingleView==false) {//双击
		                    secClick = System.currentTimeMillis();
							if (secClick- firClick < 800L) {//设置一个有效的间隔值，可被改变
								BOneS=true;
								// BOneS stays true only if no other window is hidden, that is,
								// when the layout is currently showing all four.
								for (int j = 0; j < 4; j++) {
									if (mImageView[j] != v) {//如果发现有正在显示的那么双击的时候将不是全屏
										if (mImageView[j].getVisibility() == View.GONE) {
											BOneS = false;
										}
									}
								}
								if (GetPlayerState(CurrentSelectPlayer) == 1) {//如果连接了一个窗体
									// Each other window flips visibility: hidden ones come back,
									// visible ones are hidden. For the tapped window, windows 0
									// and 1 hide LinearLayout_Group[1], and windows 2 and 3 hide
									// LinearLayout_Group[0].
									for (int j = 0; j < 4; j++) {
										if (mImageView[j] != v) {
											if (mImageView[j].getVisibility() == View.GONE) {//就将隐藏的窗体显示出来
												BOneS = false;
												mImageView[j].setVisibility(View.VISIBLE);
												ImageLinearLayout[j].setVisibility(View.VISIBLE);
											} else {//就将显示的那个窗体隐藏起来
												mImageView[j].setVisibility(View.GONE);
												ImageLinearLayout[j].setVisibility(View.GONE);
											}
                                       
										} else {
											if (j < 2) {
												LinearLayout_Group[1].setVisibility(View.GONE);
											} else {
												LinearLayout_Group[0].setVisibility(View.GONE);
											}
										}
									}
									// After zooming in (nothing was hidden), all frames are
									// cleared; after zooming out, both row containers are shown
									// again.
									if (BOneS) {//如果双击的时候没有隐藏的框，就将其他的框架全都显示出来
										ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_0);
					                    ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
					                    ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
                                        ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);
								    } else {
								    	LinearLayout_Group[0].setVisibility(View.VISIBLE);
									    LinearLayout_Group[1].setVisibility(View.VISIBLE);
									}
								
								} else if (BOneS == false) {//如果全屏的话就将其他框架全都显示
									for (int j = 0; j < 4; j++) {
										if (mImageView[j] != v) {
											if (mImageView[j].getVisibility() == View.GONE) {
												BOneS = false;
												mImageView[j].setVisibility(View.VISIBLE);
												ImageLinearLayout[j].setVisibility(View.VISIBLE);
											} else {
												mImageView[j].setVisibility(View.GONE);
												ImageLinearLayout[j].setVisibility(View.GONE);
											}
										} else {
											if (j < 2) {
												LinearLayout_Group[1].setVisibility(View.GONE);
											} else {
												LinearLayout_Group[0].setVisibility(View.GONE);
											}
										}
									}
									if (BOneS) {//双击隐藏的那个窗体使其重新显示并都变为暗色
										ImageLinearLayout[0].setBackgroundResource(R.drawable.fourview_0);
				                        ImageLinearLayout[1].setBackgroundResource(R.drawable.fourview_0);
										ImageLinearLayout[2].setBackgroundResource(R.drawable.fourview_0);
										ImageLinearLayout[3].setBackgroundResource(R.drawable.fourview_0);	
							        } else {//窗体没有隐藏即满窗体变为四窗体
									    LinearLayout_Group[0].setVisibility(View.VISIBLE);
									    LinearLayout_Group[1].setVisibility(View.VISIBLE);
							        }
								} else {//详细页面
									Intent DeviceListview = new Intent(
											Live4Preview.this, DeviceList.class);
									IsinPlayerView = false;// 当前窗口只是管理窗口
									StreamData.getChannel = -2;
									startActivityForResult(DeviceListview,RESULT_MangerDeviceList);
								}
								// Resets tap tracking so a third tap starts a new sequence.
								count = 0;
								firClick = 0L;
		                        secClick = 0L;
								break;
							} else {
								// A second tap slower than 800 ms opens DeviceList and passes
								// BOneS along.
								Intent DeviceListview = new Intent(Live4Preview.this,DeviceList.class);
								IsinPlayerView = false;// 当前窗口只是管理窗口
								StreamData.getChannel = -2;
								DeviceListview.putExtra("Bones", BOneS);
								startActivityForResult(DeviceListview,RESULT_MangerDeviceList);
								count = 0;
								firClick = secClick;
		                        secClick = 0L;
								return true;
							}
						}
						break;
					}

				}
			}
		}

		int ret = GetPlayerState(CurrentSelectPlayer);
		int flage = -1;
		for (int i = 0; i < ChannelNumEveryGroup; i++) {
			if (v == mCHChanel[i]) {
				// Button labels are one-based, so the zero-based channel is the label minus 1.
				currentChannle = Integer.parseInt(mCHChanel[i].getText().toString().trim()) - 1;
				//切换通道要停止录像
				if(mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()){
					stopRecord();
				}
				
				// 选择通道改变当前通道值
				int SelectChanel = i + mGroupNbr[CurrentSelectPlayer] * ChannelNumEveryGroup;
				//切换通道
				
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// The channel is button index + group × 8: button 3 in group 1 gives channel
					// 11 (label 12). A window without an address opens DeviceList instead.
					System.out.println("切换通道");
					if (CurrentRecord[CurrentSelectPlayer].Address.length() < 1) {
						Intent DeviceListview = new Intent(Live4Preview.this,DeviceList.class);
						IsinPlayerView = false;// 当前窗口只是管理窗口
						startActivityForResult(DeviceListview,RESULT_MangerDeviceList);
						return true;
					}
					// A different channel always restarts playback; the same channel restarts only
					// when the player is not already playing.
					if (Player_Chanel[CurrentSelectPlayer] != SelectChanel) {
						Player_Chanel[CurrentSelectPlayer] = (short) SelectChanel;
						CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
						mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],
								mImageView[CurrentSelectPlayer]);
					} else {
						Player_Chanel[CurrentSelectPlayer] = (short) SelectChanel;
						CurrentRecord[CurrentSelectPlayer].CurrentC = String.valueOf(Player_Chanel[CurrentSelectPlayer]);
						if (ret != 1) {
							mPlayerCore[CurrentSelectPlayer].Play(Player_Chanel[CurrentSelectPlayer],
									mImageView[CurrentSelectPlayer]);
						}
					}
					// Returning false on lift leaves the event unconsumed, so the button's default
					// touch handling still runs.
					flag = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					flag = true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// On press, the touched button is painted as selected with green text.
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(R.color.green));
				}

				// Repaints the labels and the current-channel highlight, then gives every other
				// button the default background.
				getRealChannel(Integer.parseInt(StreamData.MaxChannel));

				// 改变通道显示颜色
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					if (j != i) {
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);     //默认颜色
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					}
				}
				return flag;
			}
		}
		if (flage == 1){
			Toast.makeText(Live4Preview.this, R.string.closerecord, Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * Returns 0 for a window with no player, such as windows 1 to 3 in single view, which
	 * myhandler treats as idle.
	 */
	public int GetPlayerState(int i) {
		if (mPlayerCore[i] != null) {
			return mPlayerCore[i].GetPlayerState();
		}
		return 0;
	}

	/**
	 * Each sweep posts one message per window (even windows without a player, as state 0) and then
	 * sleeps 500 ms. Any exception, including an interrupt, ends the loop.
	 */
	public void GetPlayerStateThread() {
		try {
			Log.i("GetPlayerStateThread first", "player statu is:");
			while (ThreadisTrue) {
				if (IsinPlayerView) {
					for (int i = 0; i < 4; i++) {
						int ret = GetPlayerState(i);
						Log.i("GetPlayerStateThread", "player statu is:" + ret);

						Message message = new Message();
						message.what = ret;
						message.arg1 = i;
						myhandler.sendMessage(message);

					}
				}
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//屏幕发生改变时执行的方法
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides every control bar and panel so the video area fills the screen; portrait
		// shows them again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			//屏幕发生变化时，隐藏其他UI
			StatuLinear.setVisibility(View.GONE);
			if (rlTitle != null){
				rlTitle.setVisibility(View.GONE);
			}
			if (llChannelPanel != null){
				llChannelPanel.setVisibility(View.GONE);
			}
			if (mPlayLinear != null) {
				mPlayLinear.setVisibility(View.GONE);
			}
			if (rlPannel != null){
				rlPannel.setVisibility(View.GONE);
			}
			if (top != null) {
				top.setVisibility(View.GONE);
			}
			if (playerone != null) {
				playerone.setVisibility(View.GONE);
			}

			int i = 0;
			for (i = 0; i < 4; i++) {
				if (mImageView[i].getVisibility()==View.GONE){
					break;
				}
			}

			for (i = 0; i < 4; i++) {
				if (mImageView[i].getVisibility()!=View.GONE){
				}
			}

		}else {// 竖屏
				StatuLinear.setVisibility(View.VISIBLE);
				if (rlTitle != null){
					rlTitle.setVisibility(View.VISIBLE);
				}
				if (llChannelPanel != null){
					llChannelPanel.setVisibility(View.VISIBLE);
				}
				if (mPlayLinear != null) {
					mPlayLinear.setVisibility(View.VISIBLE);
				}
				if (rlPannel != null){
					rlPannel.setVisibility(View.VISIBLE);
				}
				if (top != null) {
					top.setVisibility(View.VISIBLE);
				}
				if (playerone != null) {
					playerone.setVisibility(View.VISIBLE);
				}

				int i = 0;
				for (i = 0; i < 4; i++) {
					if (mImageView[i].getVisibility()==View.GONE){
						break;
					}
				}

				for (i = 0; i < 4; i++) {
					if (mImageView[i].getVisibility()!=View.GONE){
					}
				}

		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and opens the exit confirmation instead of leaving the
		// activity.
		boolean result = true;
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			ExitDialog();
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onDestroy() {
		// Ends the polling loop and unregisters the receiver that getLock registered in onCreate.
		ThreadisTrue = false;
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	// 错误弹出框
	private void openOptionsDialog(String MessageTip) {
		// Message dialog whose OK button only closes it.
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.message))
		.setMessage(MessageTip)
		.setPositiveButton(getResources().getString(R.string.Okao),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	private void openOptionsDialog(String title,String MessageTip) {
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(MessageTip)
		.setPositiveButton(getResources().getString(R.string.Okao),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	private void openOptionsDialogExit(String MessageTip) {
		// Message dialog whose OK button ends the app's process.
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.message))
		.setMessage(MessageTip)
		.setPositiveButton(getResources().getString(R.string.Okao),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}).show();
	}

	public void Quit() {
		Close(true);
	}

	/**
	 * Saves the four records to the playbacks file first, then ends recordings and stops playing
	 * players. A background thread stops every player again; with IsrealQuit, polling ends and the
	 * process is killed.
	 */
	public void Close(boolean IsrealQuit) {
		StreamData.myPlaybacksRecList.clear();
		for (int i = 0; i < 4; i++) {
			StreamData.myPlaybacksRecList.add(i, CurrentRecord[i]);
		}
		SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,StreamData.myPlaybacksRecList);
		if (IsrealQuit) {
			ThreadisTrue = false;
		}
		if(IsSingleView==false){
			for (int i = 0; i < 4; i++) {
				// Only players in state 1 are stopped here. stopRecord(true) ends recording on
				// every window flagged in isrecord, not just window i.
				if (mPlayerCore[i].GetPlayerState()==1){
					if(mPlayerCore[i].GetIsSnapVideo()){
						stopRecord(true);
					}
					mPlayerCore[i].Stop();
					
				}
			}
		}else {
			for (int i = 0; i < 1; i++) {
				if (mPlayerCore[i].GetPlayerState()==1){
					if(mPlayerCore[i].GetIsSnapVideo()){
						stopRecord(true);
					}
					mPlayerCore[i].Stop();
					
				}
			}
		}
		
		saveFavoriteRecord();
		Thread Threadplay = new Thread(new Runnable() {
			@Override
			public synchronized void run() {
				if(IsSingleView==false){
					for (int i = 0; i < 4; i++) {
						mPlayerCore[i].Stop();
					}	
				}else {
					mPlayerCore[0].Stop();
				}
			}
		});
		Threadplay.start();
		
		// finish is followed by killing the process, so no later lifecycle step of other
		// activities runs.
		if (IsrealQuit) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	protected void ExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.ExitMessage));
		builder.setTitle(getResources().getString(R.string.message));
		
		// OK calls Quit, which saves, stops and ends the process; Cancel passes a null listener
		// and only closes the dialog.
		builder.setPositiveButton(
				getResources().getString(R.string.Okao),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int which) {
						Quit();
					}
				}
		);
		builder.setNegativeButton(getResources().getString(R.string.Cancel),null);
		builder.create().show();
	}

	private void saveFavoriteRecord() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Acquire here is paired with release in onPause, so the wake lock is held only while this
		// screen is in the foreground.
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}
	
//定时发送云台命令
	private void startPtzTimer(final int ptzcmd){
		// Works only while the selected window is playing. The daemon timer posts the command to
		// ptzhandler at once and then every 150 ms until stopPtzTimer runs.
		if (GetPlayerState(CurrentSelectPlayer) == 1){
			TimerTask tt = new TimerTask() {            
				@Override            
				public void run() { 
					Message message = new Message();
					message.what = ptzcmd;
					Log.w("Test", "!!!!!!!" + message.what);   
					ptzhandler.sendMessage(message);
				}        
			}; 
			// A timer that is already running is kept, and the new task is not scheduled.
			if (time==null){
				time = new Timer(true);      
				time.schedule(tt, 0, 150);           
			}
		}
	}
	
	/**
	 * Cancelling and nulling the timer lets the next startPtzTimer create a fresh one, since a
	 * cancelled Timer cannot schedule again.
	 */
	private void stopPtzTimer() {
        if (time != null) {                
        	time.cancel();    
        	time = null;
     	}  
    }
 
	/**
	 * Pops the cloud panel in: it fades from 0 to 1 and scales from 0 to 1 around its centre over
	 * 400 ms, and the overshoot interpolator with tension 6 makes it bounce past full size.
	 */
	public void animationshow(){
		alphaAnimation=new AlphaAnimation(0,1);
		scaleAnimation=new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
		//创建彈(bounce) 特效
		OvershootInterpolator inter=new OvershootInterpolator(6);
		scaleAnimation.setInterpolator(inter);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(400);
		llCloudPanel.startAnimation(animationSet);
    }
	
	/**
	 * Reverse of animationshow: fades and shrinks the cloud panel to nothing over 400 ms around
	 * its centre.
	 */
	public void animationmiss(){
		alphaAnimation=new AlphaAnimation(1f,0);
		scaleAnimation=new ScaleAnimation(1, 0, 1, 0,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
		animationSet2.addAnimation(alphaAnimation);
		animationSet2.addAnimation(scaleAnimation);
		animationSet2.setDuration(400);
		llCloudPanel.startAnimation(animationSet2);
    }
	
	/**
	 * Moves the selected window to the next group, wrapping around: with 3 groups, group 2 becomes
	 * (2 + 1) % 3 = 0. When mGroupNbr is not below GroupNum, or GroupNum is 0, no index matches
	 * and nothing changes.
	 */
	public void change() {
		System.out.println("Change====>"+CurrentSelectPlayer+"GroupNum------->"+GroupNum[CurrentSelectPlayer]);
		for (int i = 0; i < GroupNum[CurrentSelectPlayer]; i++) {
			if (GroupNum[CurrentSelectPlayer] == 1) {
				mGroupNbr[CurrentSelectPlayer] = 0;
			}
			if (i == mGroupNbr[CurrentSelectPlayer]) {
				mGroupNbr[CurrentSelectPlayer] = (mGroupNbr[CurrentSelectPlayer] + 1)
						% GroupNum[CurrentSelectPlayer];// 切换通道组
				if (mGroupNbr[CurrentSelectPlayer] > (GroupNum[CurrentSelectPlayer] - 1)) {
					mGroupNbr[CurrentSelectPlayer] = 0;
				}

				if (mGroupNbr[CurrentSelectPlayer] > maxChannel) {
					this.mStatusBar.setText(R.string.maxChannel);
				}
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					// Relabels the buttons for the new group (group 1 gives 9 to 16) and marks the
					// current channel green only if it lies in that group.
					mCHChanel[j].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]* ChannelNumEveryGroup + j + 1));
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new2); 
					mCHChanel[j].setEnabled(true);

					if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]/ ChannelNumEveryGroup) {
						if (j == Player_Chanel[CurrentSelectPlayer] % ChannelNumEveryGroup) {
							mCHChanel[j].setBackgroundResource(R.drawable.ch_new1);
							mCHChanel[j].setTextColor(getResources().getColor(R.color.green));
							mTitle.setText(Player_Title[CurrentSelectPlayer]);
						} 
						else {
							mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
						}
					}
					else {
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					}
				}
				break;
			}
		}
	}

	/**
	 * Applies the StreamData selection to the selected window (title, group count rounded up,
	 * channel, connection and record), then starts playback and sets getChannel to -1. A parse
	 * error is swallowed and leaves the fields set before it.
	 */
	public void getChannel(int channel) {
		System.out.println(CurrentSelectPlayer + "穿過來的值"
				+ CurrentSelectPlayer);
		try {
			IsinPlayerView = true;
			if (!StreamData.SHOWNAME.equals("") && !StreamData.ADDRESS.equals("")
					&& !StreamData.PORT.equals("") && !StreamData.MaxChannel.equals("")) {
				Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
				if (mTitle != null) {
					mTitle.setText(Player_Title[CurrentSelectPlayer]);
				}
				ChannelNum[CurrentSelectPlayer] = Integer
						.parseInt(StreamData.MaxChannel);
				GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer] / ChannelNumEveryGroup;
				if (ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup != 0) {
					GroupNum[CurrentSelectPlayer]++;
				}
				Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;
				mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer] / ChannelNumEveryGroup;
				getRealChannel(Integer.parseInt(StreamData.MaxChannel));
				mPlayerCore[CurrentSelectPlayer].InitParam(StreamData.ADDRESS,
						Integer.parseInt(StreamData.PORT),
						StreamData.USERID, StreamData.PASSWORD,
						StreamData.MediaStreamType);
				CurrentRecord[CurrentSelectPlayer].Address = StreamData.ADDRESS;
				CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
				CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
				CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
				CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;
				CurrentRecord[CurrentSelectPlayer].CurrentC = String
						.valueOf(Player_Chanel[CurrentSelectPlayer]);
				CurrentRecord[CurrentSelectPlayer].MaxChannel = String
						.valueOf(ChannelNum[CurrentSelectPlayer]);
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"
						+ StreamData.ADDRESS);
				mPlayerCore[CurrentSelectPlayer].Play(
						Player_Chanel[CurrentSelectPlayer],
						mImageView[CurrentSelectPlayer]);
				StreamData.getChannel = -1;

			}
		} catch (Exception e) {
		}
	}
	
//录像
	private void stopRecord(){
		// Ends recording on the selected window only; the toast appends Config.ReadyVideo to the
		// saved-records message.
		mPlayerCore[CurrentSelectPlayer].SetSnapVideo(false);
		isrecord[CurrentSelectPlayer]=false;
		mRecord.setBackgroundResource(R.drawable.live_record_normal);
		Toast.makeText(this, getString(R.string.saverecords)+Config.ReadyVideo, Toast.LENGTH_SHORT).show();
	}
	private void stopRecord(boolean isClose){
		// Stops recording on every window flagged in isrecord and shows one toast per stopped
		// window.
		for(int i=0;i<isrecord.length;i++){
		if(isrecord[i]){
		System.out.println("MplayerCore{i}isRecord是真"+isrecord[i]+"得到相对应得I"+i);
		mPlayerCore[i].SetSnapVideo(false);
		isrecord[i]=false;
		mRecord.setBackgroundResource(R.drawable.live_record_normal);
		Toast.makeText(this, getString(R.string.saverecords)+Config.ReadyVideo, Toast.LENGTH_SHORT).show();
					}
				}
			}

//执行云台命令，短按时补发停止命令
	private void ExcuteCommand(ImageButton btn, int action, byte command, int value) {
		// The press records its time and sends the command. Releasing within 300 ms sleeps 150 ms
		// and then sends MD_STOP; for example, a 120 ms tap stops, while a 500 ms hold sends no
		// stop from here.
		PlayerCore player = mPlayerCore[CurrentSelectPlayer];
		if (player.GetPlayerState() == 1) {
			if (action == MotionEvent.ACTION_DOWN) {
				isStopCloudCommand = false;
				isMove = false;
				lastTime = System.currentTimeMillis();
				player.SetPtzEx(command, value);
			} else if (action == MotionEvent.ACTION_UP) {
				isStopCloudCommand = true;
				long now = System.currentTimeMillis();
				if (now - lastTime < DETETE_ACTION_TIME) {
					try {
						Thread.sleep(150);
						player.SetPtzEx(MD_STOP, value);
					} catch (Exception e) {
					}
				}
			}
		}
	}

//控制云台
	public class OnCloudClick implements OnTouchListener {
		/**
		 * Acts only while the selected window plays. A press sends PTZ_List[i] with value 5 and
		 * then blocks 200 ms, and a release sends MD_STOP; returning false leaves normal button
		 * handling in place.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			PlayerCore player = mPlayerCore[CurrentSelectPlayer];
			int ret = player.GetPlayerState();
			if (ret == 1) {
				for (int i = 0; i < 10; i++) {
					if (v == mCHPtz[i]) {
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							mPlayerCore[CurrentSelectPlayer].SetPtzEx(PTZ_List[i], 5);
							Log.d("云台按钮按下", "发送" + PTZ_List[i] + "云台命令!");
							//按下后延时200ms
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return false;
						}else if(event.getAction()==MotionEvent.ACTION_UP){
							// On release, MD_STOP is sent.
							mPlayerCore[CurrentSelectPlayer].SetPtzEx(MD_STOP, 5);
							Log.d("云台按钮弹起", "发送停止云台命令!");
							return false;
						}
						return false;
					}
				}
			}
			return false;
		}
	}

//当面板发生变化时
	class OnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Dims every indicator dot, then lights the one for the selected page.
			for (int i=0; i < imgIndicators.length; i++){
				imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			}
			imgIndicators[position].setImageResource(R.drawable.page_indicator_0);
		}
		
	}
	
//当面板上的按键的拖动按下时
	public class OnPagerTocuh implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Lifting a finger on the pager sets isStopCloudCommand, which ends any ColudThread
			// repeat loop; returning false lets paging continue.
			if (event.getAction()==MotionEvent.ACTION_DOWN){
				System.out.println("ViewPager面板Pannel-->DOWN");
				
			}else if (event.getAction()==MotionEvent.ACTION_UP ){
				System.out.println("ViewPager面板Pannel-->UP");
				isStopCloudCommand=true;
			}
			return false;
		}
		
	}
	
	// 录像监听器
	class RecordListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Checks the SD card, then toggles recording on the selected window based on its
			// player's current flag.
			if (!Utility.isSDCardAvaible()) {
				Toast.makeText(Live4Preview.this, R.string.NoSdcard,Toast.LENGTH_SHORT).show();
			} else {
				 
				if (mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {
					stopRecord();
				} 
				 else {
					 startRecord();
					}
				}
		}
	}
	
	private void startRecord(){
		// Recording needs the Config.ReadyVideo directory and a selected player that is playing
		// and not already recording; only that window is switched on and flagged in isrecord.
		if (!LocalFile.CreateDirectory(Config.ReadyVideo)) {
			Toast.makeText(Live4Preview.this, R.string.failrecords,
					Toast.LENGTH_SHORT).show();
		} else {
			if (mPlayerCore[CurrentSelectPlayer] != null	
					&& mPlayerCore[CurrentSelectPlayer].GetPlayerState() == 1
					&& !mPlayerCore[CurrentSelectPlayer].GetIsSnapVideo()) {  
				if(IsSingleView==false){
					for(int i=0;i<Player_Chanel.length;i++){
						if(i==CurrentSelectPlayer){
							mPlayerCore[i].SetSnapVideo(true);
							System.out.println("录像中！！！！！！！！！！！！"+i+"当前的"+CurrentSelectPlayer);
							isrecord[i]=true;
							Toast.makeText(this, R.string.start_record, Toast.LENGTH_SHORT).show();
							mRecord.setBackgroundResource(R.drawable.live_record_selected);
						}
					}
				}else {
					for(int i=0;i<1;i++){
						if(i==CurrentSelectPlayer){
							mPlayerCore[i].SetSnapVideo(true);
							System.out.println("录像中！！！！！！！！！！！！"+i+"当前的"+CurrentSelectPlayer);
							isrecord[i]=true;
							Toast.makeText(this, R.string.start_record, Toast.LENGTH_SHORT).show();
							mRecord.setBackgroundResource(R.drawable.live_record_selected);
						}
					}
				}
			} else {
				Toast.makeText(Live4Preview.this, R.string.only_play_record,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	

	private void initAppData() {
		
		// When IMEILicense is on, IsHavPay becomes true only if the phone's device ID matches an
		// entry in SupportPhoneImei; a null ID never matches.
		if  (IMEILicense){
	        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	        String imei = mTelephonyMgr.getDeviceId();
	        boolean Bfound =false;
	        for (int i =0; i<SupportPhoneImei.length;i++){
	        	if 	(imei != null && imei.equals((SupportPhoneImei[i]))){
	        		IsHavPay = true;
	        		Log.e("11111111111111111", "已经付款用户");
	        		Bfound =true;
	        		break;
	        	}
	        }
	        if (!Bfound)
	          IsHavPay = false;
	        }
		// The three XML paths must be set before initMyRecList reads them, and before onCreate and
		// Close use them.
		StreamData.ConfigXmlname = "//data//data//" + getPackageName() + "//" + StreamData.ConfigXmlname_1;
		StreamData.RecordXmlname = "//data//data//" + getPackageName() + "//" + StreamData.RecordXmlname_1;
		StreamData.PlaybacksXmlname = "//data//data//" + getPackageName() + "//" + StreamData.PlaybacksXmlname_1;
		try {   
			// If the package lookup fails, StreamData.versionName keeps its previous value.
			PackageInfo pinfo = this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);   
			StreamData.versionName = pinfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {   
		}
		initMyRecList();
	}
	
	// 读配置文件
	private void initMyRecList() {
		// Loads history and saved playbacks from the paths set in initAppData.
		StreamData.myHistoryRecList = ReadRecord.readHistoryRecord(StreamData.RecordXmlname);
		StreamData.myPlaybacksRecList = ReadRecord.readHistoryRecord(StreamData.PlaybacksXmlname);
	}
	
	@Override
	public void onClick(View v) {

	}

		   
	   /**
	    * Each window's REC label follows its player's recording flag; single view checks only
	    * window 0, the only one with a player.
	    */
	   public void showREC() {
			if (!IsSingleView) {
				for (int i = 0; i < tvREC.length; i++) {
					if (mPlayerCore[i].GetIsSnapVideo()) {
						tvREC[i].setVisibility(View.VISIBLE);
					} 
					else {
						tvREC[i].setVisibility(View.GONE);
					}
				}
			} 
			else {
				for (int i = 0; i < 1; i++) {
					if (mPlayerCore[i].GetIsSnapVideo()) {
						tvREC[i].setVisibility(View.VISIBLE);
					} 
					else {
						tvREC[i].setVisibility(View.GONE);
					}
				}
			}
		}
	   
		/**
		 * When the screen turns off, Close(false) saves and stops every player; when it turns on,
		 * show replays the windows that have an address if IsAuto is on.
		 */
		public void getLock(){
			IntentFilter intentFilter = new IntentFilter();
			 intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			 intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			 mReceiver = new BroadcastReceiver() {
				 @Override
				 public void onReceive(Context context, Intent intent) {
					 //锁屏
					 if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
						 System.out.println("锁屏ACTION_SCREEN_OFF");
						 Close(false);
					 }
					 //解锁
					 if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
						 System.out.println("亮屏+ACTION_SCREEN_ON");
						 show();
					 }
				 }
			 };
			 registerReceiver(mReceiver, intentFilter);
		}
		
		
		public void show(){
			// The same automatic start as in onCreate: only windows with a non-empty address are
			// played.
			if (optionInfo.IsAuto) {
				
				if(IsSingleView==false){
					for (int i = 0; i < 4; i++) {
						if (CurrentRecord[i].Address.length() > 0) {
							mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);	
						}
					}
				}else {
					for (int i = 0; i < 1; i++) {
						if (CurrentRecord[i].Address.length() > 0) {
							mPlayerCore[i].Play(Player_Chanel[i], mImageView[i]);						}
					}
				}
			}
		}
		
		/**
		 * Cycles mGroupNbr_new over the groups of the fixed 32 channels: 4 groups, so group 3
		 * wraps to 0; then relabels the buttons through changeChannelColor.
		 */
		public void change_new() {
			GroupNum_new = maxChannel / ChannelNumEveryGroup;
			if (maxChannel % ChannelNumEveryGroup != 0) {
				GroupNum_new++;
			}
			for (int i = 0; i < GroupNum_new; i++) {
				if (GroupNum_new == 1) {
					mGroupNbr_new = 0;
				}
				if (i == mGroupNbr_new) {
					mGroupNbr_new = (mGroupNbr_new + 1) % GroupNum_new;
					changeChannelColor();
					System.out.println("MgroupNbr-------------->"+mGroupNbr);
					break;
				}
			}
		}
		
		public void changeChannelColor() {
			// Labels come from mGroupNbr_new. The comparison is against 0 / 8 = 0, so the blue
			// mark shows only while group 0 is displayed, on the button whose index equals
			// currentChannle.
			for (int j = 0; j < ChannelNumEveryGroup; j++) {
				System.out.println("mGroupNBr------>"+mGroupNbr);
				mCHChanel[j].setText(String.valueOf(mGroupNbr_new
						* ChannelNumEveryGroup + j + 1));
			
				mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
				if (mGroupNbr_new == 0 / ChannelNumEveryGroup) {
					if (j == currentChannle) {
						mCHChanel[j].setTextColor(getResources().getColor(R.color.blue));

					}
				}
			}
		}
		
		public boolean hasFreeSpace(){
			// Free bytes are available blocks × block size; for example, 1000 blocks × 4096 bytes
			// gives 4,096,000. Below 1 byte, the card counts as full.
			boolean flage =Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (!flage) {
				Toast.makeText(Live4Preview.this, R.string.NoSdcard,
						Toast.LENGTH_SHORT).show();
			}else{
			   File path = Environment.getExternalStorageDirectory();
			   StatFs statfs = new StatFs(path.getPath());
			   long blocSize = statfs.getBlockSize();
			   long availaBlock = statfs.getAvailableBlocks();
			   long rest = availaBlock * blocSize;
			   System.out.println("空间的大小---------》"+rest/1024+"kib"+rest/1024/1024+"mib");
			   if(rest<1){
			      Toast.makeText(Live4Preview.this, R.string.EmptySdcard, Toast.LENGTH_SHORT).show();
			      flage = false;
			   }
			}
			return flage;
		}
		
		/**
		 * Labels the buttons from the selected window's group, colours the current channel green
		 * and refreshes the title. Channel 10 in group 1 gives labels 9 to 16 with index 2 (label
		 * 11) green; the other buttons get white text.
		 */
		private void getRealChannel(int maxchannel) {// 更新通道按钮显示
			for (int j = 0; j < ChannelNumEveryGroup; j++) {
				mCHChanel[j]
						.setText(String
								.valueOf(mGroupNbr[CurrentSelectPlayer]
										* ChannelNumEveryGroup + j + 1));
				if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]
						/ ChannelNumEveryGroup) {
					if (j == Player_Chanel[CurrentSelectPlayer]
							% ChannelNumEveryGroup) {
						mCHChanel[j]
								.setBackgroundResource(R.drawable.ch_new1);
						mCHChanel[j].setTextColor(getResources().getColor(R.color.green));
						mTitle.setText(Player_Title[CurrentSelectPlayer]);

					} else {
						mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
					}
				} else {
					mCHChanel[j].setTextColor(getResources().getColor(R.color.white));
				}
			}
		}

		/**
		 * Repeats a PTZ pulse: after a 300 ms delay, it sends cmd, waits 500 ms and sends MD_STOP,
		 * until isStopCloudCommand becomes true or the player leaves state 1.
		 */
		class ColudThread extends Thread {
			private int cmd;
			private int index;

			public ColudThread(int cmd, int index) {
				this.cmd = cmd;
				this.index = index;
			}

			public void run() {
				// The player is captured once, so selecting another window later does not redirect
				// this loop.
				PlayerCore player = mPlayerCore[CurrentSelectPlayer];

				try {
					Thread.sleep(300);
				} catch (Exception e) {

				}

				while (!isStopCloudCommand && player.GetPlayerState() == 1) {
					try {

						player.SetPtz(cmd, 0);
						System.out.println("云台命令:" + cmd);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						player.SetPtz(MD_STOP, 0);
					} catch (Exception e) {
						System.out.println("发送云台命令：" + cmd + "出错");
					}
				}
			}

		}


		
		//后退按钮
		class OnBackClick implements OnClickListener{

			@Override
			public void onClick(View v) {
				// Saves and stops the players, then opens AcMain with request code Live_AcMain;
				// onActivityResult reloads the selected window when AcMain returns.
				Close(false);
				Intent intent = new Intent(Live4Preview.this,AcMain.class);
				startActivityForResult(intent, Live_AcMain);
				
			}
			
		}
		
}

/*
 * Provides a screen for adding or editing a device connection entry: address, port, user,
 * password, show name and channel count. initViews binds the widgets and copies the current values
 * from StreamData's static fields, then setViews chooses add or edit mode from the intent's
 * "Param" extra. In edit mode the fields start read-only; the edit button unlocks them and swaps
 * the OK and cancel listeners. save validates the input, writes it into StreamData's history and
 * playback lists and persists both through SaveRecord. All state is shared through StreamData
 * statics, so the rest of the app sees changes made here without results being passed back.
 */
package com.EvroMex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.EvroMex.Device.Record;
import com.EvroMex.Device.SaveRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Settings extends Activity {
	/**
	 * Index of the edited entry in StreamData.myHistoryRecList, or -1 when adding a new entry;
	 * save resets it to 0 after moving the edited entry to the front.
	 */
	public int Param;

	private EditText mAddressET;
	private EditText mPortET;
	private EditText mUserIDET;
	private EditText mPasswordET;
	private EditText mShowNameET;

	public String mAddress;
	public String mPort;
	public String mUserID;
	public String mPassword;
	public String mShowName;
	/**
	 * Channel count as text; save only produces "1", "4", "8", "16" or "32", and setSettings maps
	 * any other value, such as StreamData's default "0", to the 32 button.
	 */
	public String mMaxChannel;

	private Button BtnEdit;
	private Button BtnOk;
	private Button BtnCancel;
	
	public RadioButton rbtOne;
	public RadioButton rbtFour;
	public RadioButton rbtEight;
	public RadioButton rbtSixteen;
	public RadioButton rbtThreeTwo;

	// 覆盖的onCreate()函数，当Activity创建时被调用
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建Activity的表格视图，把表现层和逻辑层关联起来
		setContentView(R.layout.settings);

		initViews();
	}

	private void initViews() {
		rbtOne = (RadioButton) findViewById(R.id.rbtOne);
		rbtFour = (RadioButton) findViewById(R.id.rbtFour);
		rbtEight = (RadioButton) findViewById(R.id.rbtEight);
		rbtSixteen = (RadioButton) findViewById(R.id.rbtSixteen);
		rbtThreeTwo = (RadioButton) findViewById(R.id.rbtThreeTwo);
		
		mAddressET = (EditText) findViewById(R.id.address);
		mPortET = (EditText) findViewById(R.id.port);
		mUserIDET = (EditText) findViewById(R.id.userid);
		mPasswordET = (EditText) findViewById(R.id.password);
		mShowNameET = (EditText) findViewById(R.id.descriptions);

		// readSettings runs before setViews so the fields already hold StreamData's values when
		// edit mode fills the form.
		readSettings();

		BtnEdit = (Button) findViewById(R.id.edit);

		BtnOk = (Button) findViewById(R.id.back);
		BtnOk.setText(R.string.Okao);

		BtnCancel = (Button) findViewById(R.id.Cancel);
		BtnCancel.setText(R.string.BackBtnText);
		setViews();
	}

	private void readSettings() {
		mAddress = StreamData.ADDRESS;
		mPort = StreamData.PORT;
		mUserID = StreamData.USERID;
		mPassword = StreamData.PASSWORD;
		mShowName = StreamData.SHOWNAME;
		mMaxChannel = StreamData.MaxChannel;
	}

	private void setSettings() {
		mAddressET.setText(mAddress);
		mPortET.setText(mPort);
		mUserIDET.setText(mUserID);
		mPasswordET.setText(mPassword);
		mShowNameET.setText(mShowName);
		
		if(mMaxChannel.equalsIgnoreCase("1")){
			rbtOne.setChecked(true);
		}else if(mMaxChannel.equalsIgnoreCase("4")){
			rbtFour.setChecked(true);
		}else if(mMaxChannel.equalsIgnoreCase("8")){
			rbtEight.setChecked(true);
		}else if(mMaxChannel.equalsIgnoreCase("16")){
			rbtSixteen.setChecked(true);
		}else{
			rbtThreeTwo.setChecked(true);
		}
	}

	private void setViews() {
		// A missing extra yields -1, so an intent without "Param" opens the add form with OK shown
		// directly and the fields left as the layout defines them.
		Param = this.getIntent().getIntExtra("Param", -1);
		if (Param == -1) {
			BtnEdit.setVisibility(View.GONE);
			BtnOk.setVisibility(View.VISIBLE);
		} else {
			BtnEdit.setVisibility(View.VISIBLE);
			BtnOk.setVisibility(View.GONE);

			setSettings();
			setEditReadOnly();
		}

		// The edit button unlocks the form and rewires both buttons: cancel becomes a revert that
		// re-reads StreamData and locks the form again, and OK switches to ReadWriteListener,
		// which saves but keeps the activity open.
		BtnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditReadWrite();
				BtnEdit.setVisibility(View.GONE);

				BtnCancel.setText(R.string.Cancel);
				BtnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Re-reading from StreamData discards unsaved edits, because a successful
						// save has already copied its values into StreamData.
						readSettings();
						setSettings();
						setEditReadOnly();
						BtnEdit.setVisibility(View.VISIBLE);

						BtnCancel.setText(R.string.BackBtnText);
						BtnCancel.setOnClickListener(new CancelListener());
						BtnOk.setVisibility(View.GONE);
					}
				});

				BtnOk.setVisibility(View.VISIBLE);
				BtnOk.setOnClickListener(new ReadWriteListener());
			}
		});

		// Initial OK handler, used in add mode: the activity closes only if save accepts the
		// input. In edit mode the edit button replaces this listener.
		BtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean isCheck =save();
				if(isCheck){
					Settings.this.finish();
				}
			}
		});

		BtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Settings.this.finish();
			}
		});
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state;
		// Back is consumed and closes the screen whatever the mode, even with unsaved edits.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			state = true;
		} else {
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}

	/**
	 * Text fields are locked by removing focus and cursor so they cannot be typed into, while the
	 * radio buttons are disabled instead.
	 */
	private void setEditReadOnly() {
		mAddressET.setCursorVisible(false);
		mAddressET.setFocusable(false);
		mAddressET.setFocusableInTouchMode(false);

		mPortET.setCursorVisible(false);
		mPortET.setFocusable(false);
		mPortET.setFocusableInTouchMode(false);

		mUserIDET.setCursorVisible(false);
		mUserIDET.setFocusable(false);
		mUserIDET.setFocusableInTouchMode(false);

		mPasswordET.setCursorVisible(false);
		mPasswordET.setFocusable(false);
		mPasswordET.setFocusableInTouchMode(false);

		mShowNameET.setCursorVisible(false);
		mShowNameET.setFocusable(false);
		mShowNameET.setFocusableInTouchMode(false);
		
		rbtOne.setEnabled(false);
		rbtFour.setEnabled(false);
		rbtSixteen.setEnabled(false);
		rbtEight.setEnabled(false);
		rbtThreeTwo.setEnabled(false);
	}

	/**
	 * Reverses setEditReadOnly and also moves focus to the show name field.
	 */
	private void setEditReadWrite() {
		mAddressET.setCursorVisible(true);
		mAddressET.setFocusable(true);
		mAddressET.setFocusableInTouchMode(true);

		mPortET.setCursorVisible(true);
		mPortET.setFocusable(true);
		mPortET.setFocusableInTouchMode(true);

		mUserIDET.setCursorVisible(true);
		mUserIDET.setFocusable(true);
		mUserIDET.setFocusableInTouchMode(true);

		mPasswordET.setCursorVisible(true);
		mPasswordET.setFocusable(true);
		mPasswordET.setFocusableInTouchMode(true);

		mShowNameET.setCursorVisible(true);
		mShowNameET.setFocusable(true);
		mShowNameET.setFocusableInTouchMode(true);
		mShowNameET.requestFocus();
		
		rbtOne.setEnabled(true);
		rbtFour.setEnabled(true);
		rbtSixteen.setEnabled(true);
		rbtEight.setEnabled(true);
		rbtThreeTwo.setEnabled(true);
	}

	/**
	 * Copies the form's trimmed values and mMaxChannel onto every playback record whose address or
	 * show name equals the form's trimmed text; mMaxChannel must already be set from the buttons,
	 * as save does before calling this.
	 */
	public void SynHistoryList() {
		for (int i = 0; i < StreamData.myPlaybacksRecList.size(); i++) {
			Record item = StreamData.myPlaybacksRecList.get(i);
			if (item.Address.equals(mAddressET.getText().toString().trim())
					|| item.ShowName.equals(mShowNameET.getText().toString()
							.trim())) {
				item.ShowName = mShowNameET.getText().toString().trim();
				item.Address = mAddressET.getText().toString().trim();
				item.Port = mPortET.getText().toString().trim();
				item.UserName = mUserIDET.getText().toString().trim();
				item.Password = mPasswordET.getText().toString().trim();
				item.MaxChannel = mMaxChannel;
				System.out.println("同步历史记录:"+item.Address);
			}
		}
	}

	/**
	 * Returns true only when every check passes and the lists are saved. On a failed check it
	 * shows a dialog for the first failure and focuses that field. Any exception inside is printed
	 * and also gives false.
	 */
	private boolean save() {
		try {
			mAddress = mAddressET.getText().toString().trim();
			mPort = mPortET.getText().toString().trim();
			// User, password and show name keep surrounding spaces here, unlike address and port.
			mUserID = mUserIDET.getText().toString();
			mPassword = mPasswordET.getText().toString();
			mShowName = mShowNameET.getText().toString();
			
			// With no radio button checked, the channel count falls back to "32".
			if(rbtOne.isChecked()){
				mMaxChannel = "1";
			}else if(rbtFour.isChecked()){
				mMaxChannel = "4";
			}else if(rbtEight.isChecked()){
				mMaxChannel = "8";
			}else if(rbtSixteen.isChecked()){
				mMaxChannel = "16";
			}else{
				mMaxChannel = "32";
			}
			
			// Port must be non-empty and parse as an int: "80" passes, while "80a" or
			// "99999999999" (beyond int range) throw and land in the catch.
			try {
				if (mPort.length() == 0) {
					openOptionsDialog(getString(R.string.SettingPortErro));
					mPortET.requestFocus();
					return false;
				}
				Integer.parseInt(mPort);
			} catch (Exception e) {
				e.printStackTrace();
				openOptionsDialog(getString(R.string.SettingPortErro));
				mPortET.requestFocus();
				return false;
			}

			// Checks run in the order port, show name, address, so only the first problem is
			// reported per attempt.
			if (mShowName.trim().length() == 0) {
				openOptionsDialog(getString(R.string.SettingTitleErro));
				mShowNameET.requestFocus();
				return false;
			}

			if (mAddress.length() == 0) {
				openOptionsDialog(getString(R.string.SettingServerErro));
				mAddressET.requestFocus();
				return false;
			}

			if (mPort.length() == 0) {
				openOptionsDialog(getString(R.string.SettingPortErro));
				mPortET.requestFocus();
				return false;
			}

			// Add mode: names must be unique across the history list, compared case-sensitively
			// with equals.
			if (Param == -1) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				// 添加数据
				for(int i=0;i<StreamData.myHistoryRecList.size();i++){
					Record tmprecord = StreamData.myHistoryRecList.get(i);
					if (tmprecord.ShowName.equals(mShowName)) {
						openOptionsDialog(getString(R.string.SettingExistErro));
						mShowNameET.requestFocus();
						return false;
					}
				}
				
				// The first argument is the list size before insertion, for example 3 for a list
				// of three entries, even though the entry is then placed at index 0.
				Record record = new Record(
						StreamData.myHistoryRecList.size(), mAddress,
						mPort, mShowName, mUserID, mPassword, mMaxChannel,"0",
						str);
				System.out.println("Str---------->"+record.getTime());
				StreamData.myHistoryRecList.add(0, record);
				
				for(int i=0;i<StreamData.myHistoryRecList.size();i++){
					System.out.println("===========表里=============="+StreamData.myHistoryRecList.get(i).getTime());
				}
				
				SaveRecord
						.saveRecordXml(StreamData.RecordXmlname, StreamData.myHistoryRecList);
			} else {
				// Edit mode: the entry at Param itself is skipped, so keeping its own name is not
				// treated as a duplicate.
				for(int i=0;i<StreamData.myHistoryRecList.size();i++){
					Record tmprecord = StreamData.myHistoryRecList.get(i);
					if (tmprecord.ShowName.equals(mShowName)
							&& i != Param) {
						openOptionsDialog(getString(R.string.SettingExistErro));
						mShowNameET.requestFocus();
						return false;
					}
				}
				
				// Param must be a valid index here; an out-of-range value throws and the outer
				// catch returns false.
				if (StreamData.myHistoryRecList.size() > 0) {
					Record tmprecord = StreamData.myHistoryRecList.get(Param);

					// Old address, port and name are captured before the fields are overwritten,
					// so the playback match below compares against the pre-edit values.
					String address = tmprecord.getAd();
					String port = tmprecord.getPt();
					String showName = tmprecord.getSn();
					String time = tmprecord.getTime();
					StreamData.myHistoryRecList.remove(Param);

					tmprecord.ShowName = mShowName;
					tmprecord.Address = mAddress;
					tmprecord.Port = mPort;
					tmprecord.UserName = mUserID;
					tmprecord.Password = mPassword;
					tmprecord.MaxChannel = mMaxChannel;
					System.out.println("MaxChannel------>"+mMaxChannel);
					tmprecord.time = time;

					StreamData.ADDRESS = mAddress;
					StreamData.PORT = mPort;
					StreamData.USERID = mUserID;
					StreamData.PASSWORD = mPassword;
					StreamData.SHOWNAME = mShowName;
					StreamData.MaxChannel = mMaxChannel;

					// Only the first playback entry is checked. If it is the entry being edited,
					// it is replaced by a new Record that keeps its current channel, channel list
					// and time.
					if (StreamData.myPlaybacksRecList.size() > 0) {
						Record record = StreamData.myPlaybacksRecList.get(0);
						if (address.equals(record.getAd())
								&& port.equals(record.getPt())
								&& showName.equals(record.getSn())) {

							StreamData.myPlaybacksRecList
									.set(0,
											new Record(
													0,
													mAddress,
													mPort,
													mShowName,
													mUserID,
													mPassword,
													mMaxChannel,
													record.getCurrentC(),record.getChannels(),
													record.getTime()));

							StreamData.ADDRESS = mAddress;
							StreamData.PORT = mPort;
							StreamData.USERID = mUserID;
							StreamData.PASSWORD = mPassword;
							StreamData.SHOWNAME = mShowName;
							StreamData.MaxChannel = mMaxChannel;
						}
					}
					
					// Moves the entry to the front: editing index 2 of [A,B,C] gives [C',A,B].
					// Param therefore becomes 0, so a later save in the same session targets the
					// same entry again.
					StreamData.myHistoryRecList.add(0, tmprecord);
					// 编辑的记录已移到表头
					Param = 0;
				}
				
				// History is written before SynHistoryList updates the playback records, and the
				// playback file is written afterwards so it includes those updates.
				SaveRecord.saveRecordXml(StreamData.RecordXmlname,
						StreamData.myHistoryRecList);
				SynHistoryList();
				SaveRecord.saveRecordXml(StreamData.PlaybacksXmlname,
						StreamData.myPlaybacksRecList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The dialog does not block the caller: save returns false right after show. The button's
	 * listener does nothing, so pressing it just closes the dialog.
	 */
	private void openOptionsDialog(String MessageTip) {

		new AlertDialog.Builder(this).setTitle(R.string.message)
				.setMessage(MessageTip)
				.setPositiveButton(R.string.Okao, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}

	/**
	 * OK handler during editing: on a successful save the form returns to read-only and the edit
	 * and back buttons are restored, without closing the activity.
	 */
	class ReadWriteListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			boolean isCheck = save();
			if (isCheck) {
				BtnEdit.setVisibility(View.VISIBLE);
				BtnCancel.setText(R.string.BackBtnText);
				BtnCancel.setOnClickListener(new CancelListener());
				BtnOk.setVisibility(View.GONE);

				setEditReadOnly();
			}
		}
	}

	/**
	 * Plain close, installed as the back button's handler once an edit is saved or cancelled.
	 */
	class CancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Settings.this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Tracks the checked channel button in mMaxChannel and ignores unchecked events; save reads
	 * the buttons directly rather than this field.
	 */
	class RbtClick implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(buttonView==rbtOne){
				if(isChecked){
					mMaxChannel = "1";
				}
			}else if(buttonView==rbtFour){
				if(isChecked){
					mMaxChannel = "4";
				}
			}else if(buttonView==rbtEight){
				if(isChecked){
					mMaxChannel = "8";
				}
			}else if(buttonView==rbtSixteen){
				if(isChecked){
					mMaxChannel = "16";
				}
			}else if(buttonView==rbtThreeTwo){
				if(isChecked){
					mMaxChannel = "32";
				}
			}
		}
	}
}

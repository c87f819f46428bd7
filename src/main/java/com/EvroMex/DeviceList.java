/*
 * Lists StreamData.myHistoryRecList by show name and works on that list in place: a tap or long
 * press copies the row into StreamData's current-device fields, and the tap also sets
 * CurrentChannel and isDeviceBack before finishing. Settings is started with Param -1 to add or
 * the row position to edit, and onResume rebuilds the list so its changes show on return.
 */
package com.EvroMex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.EvroMex.Device.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved devices: a tap picks one for the live screen, a long press edits it, Add adds one.
 */
public class DeviceList extends Activity {
	private ListView lvDevice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		lvDevice = (ListView) findViewById(R.id.lvDevice);
		Button btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DeviceList.this, Settings.class);
				intent.putExtra("Param", -1);
				startActivity(intent);
			}
		});
		lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes myHistoryRecList directly, since the adapter was built from it
				// in the same order.
				Record record = StreamData.myHistoryRecList.get(position);
				setCurrent(record);
				// CurrentC must hold digits: "3" gives channel 3.
				StreamData.CurrentChannel = Integer.parseInt(record.getCurrentC());
				StreamData.isDeviceBack = 1;
				finish();
			}
		});
		lvDevice.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrent(StreamData.myHistoryRecList.get(position));
				Intent intent = new Intent(DeviceList.this, Settings.class);
				intent.putExtra("Param", position);
				startActivity(intent);
				// true consumes the long press, so no tap follows it.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<String> names = new ArrayList<String>();
		for (Record record : StreamData.myHistoryRecList) {
			names.add(record.getSn());
		}
		lvDevice.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	/**
	 * Copies the connection fields but not CurrentC; only the tap sets the channel.
	 */
	private void setCurrent(Record record) {
		StreamData.ADDRESS = record.getAd();
		StreamData.PORT = record.getPt();
		StreamData.USERID = record.getUn();
		StreamData.PASSWORD = record.getPw();
		StreamData.SHOWNAME = record.getSn();
		StreamData.MaxChannel = record.getMC();
	}
}

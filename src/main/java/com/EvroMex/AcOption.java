/*
 * Copies the stored options into four check boxes and a text field on create, and on Ok builds a
 * fresh OptionInfo from those widgets and hands it to Option.Save before closing.
 */
package com.EvroMex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Options screen: Ok saves the options and closes, Back closes without saving.
 */
public class AcOption extends Activity {
	private CheckBox cbFitCenter, cbSmooth, cbAuto, cbPassword;
	private EditText etPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_option);
		cbFitCenter = (CheckBox) findViewById(R.id.cbFitCenter);
		cbSmooth = (CheckBox) findViewById(R.id.cbSmooth);
		cbAuto = (CheckBox) findViewById(R.id.cbAuto);
		cbPassword = (CheckBox) findViewById(R.id.cbPassword);
		etPassword = (EditText) findViewById(R.id.etOptionPassword);

		OptionInfo info = Option.Read(this);
		cbFitCenter.setChecked(info.IsScaleFitCenter);
		// Smooth is play_style 1; any other stored value leaves the box unchecked.
		cbSmooth.setChecked(info.play_style == 1);
		cbAuto.setChecked(info.IsAuto);
		cbPassword.setChecked(info.IsPassword);
		etPassword.setText(info.Password);

		Button btnOk = (Button) findViewById(R.id.btnOptionOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every field is taken from the widgets, so all five options are written on each
				// Ok, changed or not.
				OptionInfo info = new OptionInfo();
				info.IsScaleFitCenter = cbFitCenter.isChecked();
				info.play_style = cbSmooth.isChecked() ? 1 : 0;
				info.IsAuto = cbAuto.isChecked();
				info.IsPassword = cbPassword.isChecked();
				info.Password = etPassword.getText().toString();
				// Option.Save commits synchronously, so the values are stored before the screen
				// closes.
				Option.Save(AcOption.this, info);
				finish();
			}
		});
	}
}

/*
 * Compares the typed text with the caller's extra on each Ok press; a match returns RESULT_OK and
 * closes, a miss shows a toast and leaves the screen open for another try.
 */
package com.EvroMex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the password passed in the extra "password"; the right one gives RESULT_OK.
 */
public class AcPassword extends Activity {
	private EditText etPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_password);
		etPassword = (EditText) findViewById(R.id.etPassword);
		Button btnOk = (Button) findViewById(R.id.btnPasswordOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// equals is called on the typed text, so a missing extra never matches.
				if (etPassword.getText().toString().equals(getIntent().getStringExtra("password"))) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(AcPassword.this, R.string.pwd_wrong, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

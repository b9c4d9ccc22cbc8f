package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.MD5Util;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.StringUtil;
import com.welrivan.abx.util.net.CheckPhone;
import com.welrivan.abx.util.net.GetCode;
import com.welrivan.abx.util.net.RegisterAction;
import com.welrivan.abx.view.ToastCommom;

import java.security.SecureRandom;

public class RegisterActivity extends BaseActivity {
	@InjectView(R.id.PhoneEditText)
	EditText PhoneEditText;
	@InjectView(R.id.PasswordEditText)
	EditText PasswordEditText;
	@InjectView(R.id.NickNameEditText)
	EditText NickNameEditText;
	@InjectView(R.id.CodeEditText)
	EditText CodeEditText;
	@InjectView(R.id.RegisterButton)
	Button RegisterButton;
	@InjectView(R.id.CodeButton)
	Button CodeButton;
	@InjectView(R.id.nav_back)
	View nav_back;
	@InjectView(R.id.register_terms)
	TextView RegisterTerms;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_phone_register);
		ButterKnife.inject(this);
	}

	@Override
	protected void initData() {
		CodeButton.setOnClickListener(this);
		RegisterButton.setOnClickListener(this);
		nav_back.setOnClickListener(this);
		RegisterTerms.setOnClickListener(this);
	}

	@Override
	protected void initLoad() {
		progressDialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		case R.id.CodeButton:
			new CheckPhone(PhoneEditText.getText().toString(), new RegisterActivity$1(this), checkPhoneFailCallback);
			break;
		case R.id.RegisterButton:
			validateAndCheckPhone();
			break;
		}
	}

	@SuppressLint("NewApi")
	protected void sendVerificationCode() {
		if (StringUtil.isPhoneNumber(PhoneEditText.getText().toString())) {
			// six-digit code in 100000..999999
			int c = new SecureRandom().nextInt(900000) + 100000;
			new GetCode(PhoneEditText.getText().toString(), c, new RegisterActivity$2(this, c),
					new RegisterActivity$3(this));
		} else {
			ToastCommom.showIconToast(RegisterActivity.this, getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
		}
	}

	protected void validateAndCheckPhone() {
		if (!validateInputs()) {
			return;
		}
		new CheckPhone(PhoneEditText.getText().toString(), checkPhoneSuccessCallback, checkPhoneFailCallback);
	}

	boolean registering;
	protected CheckPhone.SuccessCallback checkPhoneSuccessCallback = new RegisterActivity$4(this);
	protected CheckPhone.FailCallback checkPhoneFailCallback = new RegisterActivity$5(this);

	protected boolean validateInputs() {
		if (!StringUtil.isPhoneNumber(PhoneEditText.getText().toString())) {
			ToastCommom.showIconToast(RegisterActivity.this, getResources().getString(R.string.Please_Enter_Correct_Phone_Number));
			return false;
		} else if (!StringUtil.isValidPassword(PasswordEditText.getText().toString())) {
			ToastCommom.showIconToast(RegisterActivity.this, "密码长度为6-20位");
			return false;
		} else if (!StringUtil.checkVerificationCode(RegisterActivity.this, PhoneEditText.getText().toString(), CodeEditText.getText().toString())) {
			ToastCommom.showIconToast(RegisterActivity.this, "验证码错误");
			return false;
		} else {
			return true;
		}
	}

	protected void doRegister() {
		new RegisterAction(RegisterActivity.this, PhoneEditText.getText().toString(), MD5Util.md5(PasswordEditText.getText().toString()), NickNameEditText.getText().toString(), new RegisterActivity$6(this), new RegisterActivity$7(this));
	}

	String account;
	String password;
	ProgressDialog progressDialog;
}

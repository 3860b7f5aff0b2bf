package com.selrofen.feel.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.data.local.model.devices.CoachStress;
import com.selrofen.feel.data.local.model.devices.Device;
import com.selrofen.feel.data.local.model.devices.StressControl;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.specialist.SpecialistActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Profile form. Opened from the tutorial to create the user (status 0, with the tag of the device
 * to add), or from the account screen to edit it (status 1, for a result).
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    /**
     * 0 creates the profile, 1 edits it. AccountActivity's menu edit sends no status, so a
     * missing extra means an edit.
     */
    public static final String EXTRA_STATUS = "status";
    /**
     * Tag of the device chosen in the tutorial, sent with status 0.
     */
    public static final String EXTRA_ADD_DEVICE = "addDevice";

    @Inject
    RegisterPresenter mPresenter;

    private int mStatus;
    private String mAddDevice;
    private User mUser = new User();

    private EditText mFirstName;
    private EditText mName;
    private EditText mBirthday;
    private Spinner mGender;
    private EditText mSize;
    private EditText mWeight;

    /**
     * The birthday is typed and shown as day-month-year, as the account screen shows it.
     */
    private final SimpleDateFormat mDateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //injection
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_register);

        mPresenter.attachView(this);

        mStatus = getIntent().getIntExtra(EXTRA_STATUS, 1);
        mAddDevice = getIntent().getStringExtra(EXTRA_ADD_DEVICE);

        mFirstName = findViewById(R.id.editTextRegisterFirstName);
        mName = findViewById(R.id.editTextRegisterName);
        mBirthday = findViewById(R.id.editTextRegisterBirthday);
        mGender = findViewById(R.id.spinnerRegisterGender);
        mSize = findViewById(R.id.editTextRegisterSize);
        mWeight = findViewById(R.id.editTextRegisterWeight);

        // Entry 0 is stored as "Homme", entry 1 as "Femme", the values the account screen reads.
        mGender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(R.string.male), getString(R.string.female)}));
        mDateFormatter.setLenient(false);

        // An edit starts from the stored user, so saving updates its row.
        if (mStatus == 1) {
            mPresenter.loadUser();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showUser(User user) {
        mUser = user;
        mFirstName.setText(user.getFirstname());
        mName.setText(user.getName());
        if (user.getBirtdhay() != null) {
            mBirthday.setText(mDateFormatter.format(user.getBirtdhay()));
        }
        mGender.setSelection("Femme".equals(user.getGender()) ? 1 : 0);
        mSize.setText(user.getSize() != null ? String.valueOf(user.getSize()) : "");
        mWeight.setText(user.getWeight() != null ? String.valueOf(user.getWeight()) : "");
    }

    /**
     * Validate button (android:onClick). The birthday is required, since the user row cannot be
     * stored without it.
     */
    public void onClickValidate(View v) {
        String birthday = mBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(birthday)) {
            mBirthday.setError(getString(R.string.register_birthday_required));
            return;
        }
        try {
            mUser.setBirtdhay(mDateFormatter.parse(birthday));
        } catch (ParseException e) {
            mBirthday.setError(getString(R.string.wrong_format));
            return;
        }
        mBirthday.setError(null);

        mUser.setFirstname(mFirstName.getText().toString());
        mUser.setName(mName.getText().toString());
        mUser.setGender(mGender.getSelectedItemPosition() == 1 ? "Femme" : "Homme");
        mUser.setSize(TextUtils.isEmpty(mSize.getText()) ? null : Integer.valueOf(mSize.getText().toString()));
        mUser.setWeight(TextUtils.isEmpty(mWeight.getText()) ? null : Integer.valueOf(mWeight.getText().toString()));

        mPresenter.saveUser(mUser);
    }

    @Override
    public void onUserSaved() {
        if (mStatus == 1) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // A new profile also registers the device chosen in the tutorial: its first stress-coach
        // row is created here, then the specialist form follows (id 1 goes on to ZenActivity).
        Device device = global.deviceManager.get(Integer.valueOf(mAddDevice));
        StressCoach coach = new StressCoach();
        coach.setTypeOwned(device.getType());
        coach.setSessionsCount(0);
        if (device instanceof StressControl) {
            ((StressControl) device).add(coach);
        } else {
            ((CoachStress) device).add(coach);
        }

        Intent intent = new Intent(getApplicationContext(), SpecialistActivity.class);
        intent.putExtra("id", 1);
        startActivity(intent);
        finish();
    }
}

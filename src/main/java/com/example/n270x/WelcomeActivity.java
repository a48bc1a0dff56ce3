/*
 * Sets up a screen for choosing language, title and version, and saves the choice before opening
 * MainActivity. onCreate first stores default title and version values, starts MainActivity and
 * calls finish(), then still finds the views and wires the buttons and language spinner. Choosing
 * the second language entry swaps in the Chinese version spinner and labels while keeping the
 * selected version position. Confirming stores language, title, version and a configured flag;
 * cancelling calls finishAffinity.
 */
package com.example.n270x;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Spinner sp_softTitl = null;
    private Spinner sp_softVersion = null;
    private Spinner sp_softVersion_CN=null;
    private Spinner sp_lang = null;
    private Button btnSure = null;
    private Button btnCancel = null;
    private TextView txtLangs=null;
    private TextView txtTitle=null;
    private TextView txtVersion = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The stored version is the string form of a spinner position, here 0, matching what
        // onClick saves.
        mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","soft","Nutech 2703");
        mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","softVersion",String.valueOf(0));
        /*跳过设置页面,直接进主页面*/
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        // finish() does not return from onCreate, so the view lookups and listeners below still
        // run on this instance.
        finish();

        sp_softTitl = findViewById(R.id.spinnerSoft);
        sp_softVersion = findViewById(R.id.spinnerVersion);
        sp_softVersion_CN = findViewById(R.id.spinnerVersion_CN);
        txtLangs = findViewById(R.id.item_langs);
        txtTitle = findViewById(R.id.item_soft);
        txtVersion = findViewById(R.id.item_softVersion);
        sp_lang = findViewById(R.id.spinnerLangs);
        btnSure =findViewById(R.id.btnSure);
        btnCancel =findViewById(R.id.btnCancel);
        //添加Button的监听
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        sp_lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1,
                                       int position, long id) {
                                // Position 1 selects the Chinese layout; every other position,
                                // including 0, falls to the English branch.
                                if(position ==1){
                    int softVersion = sp_softVersion.getSelectedItemPosition();
                    // Copying the position keeps the version choice when the spinners swap: an
                    // English spinner at position 2 sets the Chinese spinner to 2 before it is
                    // shown.
                    sp_softVersion_CN.setSelection(softVersion);//将同一个下拉框，与在英文界面下同步
                    //界面为中文
                    sp_softVersion_CN.setVisibility(View.VISIBLE);
                    sp_softVersion.setVisibility(View.GONE);
                    txtLangs.setText("语言");
                    txtTitle.setText("软件标题");
                    txtVersion.setText("软件版本");
                    btnCancel.setText("取消");
                    btnSure.setText("确认");

                }
                else{
                                    int softVersion = sp_softVersion_CN.getSelectedItemPosition();
                                    sp_softVersion.setSelection(softVersion);
                    //界面为英文
                    sp_softVersion_CN.setVisibility(View.GONE);
                    sp_softVersion.setVisibility(View.VISIBLE);
                    txtLangs.setText("Language");
                    txtTitle.setText("Soft Title");
                    txtVersion.setText("Soft Version");
                    btnCancel.setText("Cancel");
                    btnSure.setText("OK");

                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });




    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCancel:
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                finishAffinity();
                break;
            case R.id.btnSure:
                int softVersion;
                // getSelectedItem() returns null on an empty spinner, so the language and title
                // spinners must hold items before OK is tapped.
                String langs = sp_lang.getSelectedItem().toString();
                String softTitle = sp_softTitl.getSelectedItem().toString();
                 int softVersion1 = sp_softVersion_CN.getSelectedItemPosition();
                 int softVersion2 = sp_softVersion.getSelectedItemPosition();
                // Language is matched by its displayed text here, while the listener uses position
                // 1; the Chinese spinner's position is saved only when the text equals 中文.
                if (langs.equals("中文"))
                    softVersion=softVersion1;
                else
                    softVersion=softVersion2;
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","soft",softTitle);
                // Saved as a string, so position 3 becomes "3".
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","softVersion",String.valueOf(softVersion));
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"softInfo","langs",langs);
                // This flag is written only on OK, not by the defaults in onCreate.
                mySharedPreference.saveUserInfo(WelcomeActivity.this,"IsSetCfg","SetCfg","True");
                /*记录选择的语言 软件标题 软件版本*/
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
                break;
        }
    }
}

/*
 * Lets the user pick local or network mode and stores it as the isAllNet flag of the system
 * settings record. On open it reads that record and checks the matching radio button. Save writes
 * the flag back only if the record already exists. The two radio buttons are kept exclusive by
 * their own listeners rather than by a group.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import dal.DtbAndroidSys;

import model.MtbAndroidSys;

public class Menu04_01_modeset extends Activity
{
    private RadioButton rBtnLocal;
    private RadioButton rBtnNet;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu04_01_modeset);

        rBtnLocal = (RadioButton)findViewById(R.modeset.rBtnLocal);
        rBtnNet = (RadioButton)findViewById(R.modeset.rBtnNet);
        btnSave=(Button)findViewById(R.modeset.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSave();
            }
        });

        // Checking one button unchecks the other; unchecking does nothing, so both can be clear
        // until one is tapped.
        rBtnLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    rBtnNet.setChecked(false);
            }
        });

        rBtnNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    rBtnLocal.setChecked(false);
            }
        });

        //读取当前模式设置，并显示出来
        DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
        MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
        // An ID of 0 or less means no record was found, and both buttons stay unchecked; otherwise
        // flag 0 checks local and any other value checks network.
        if (mtbAndroidSys.ID() > 0)
        {
            //找到初始化数据
            if (mtbAndroidSys.isAllNet()==0)
                rBtnLocal.setChecked(true);
            else
                rBtnNet.setChecked(true);

        }
        dtbAndroidSys.close();
    }

    private void DataSave()
    {
        if (!rBtnLocal.isChecked() && !rBtnNet.isChecked())
        {
            Toast.makeText(this, "请选择模式！", Toast.LENGTH_LONG).show();
        }
        else
        {
            DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
            MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");

            // Net sets the flag to 1 and local sets it to 0; if both were checked, the value read
            // from the record would be kept.
            if (!rBtnLocal.isChecked() && rBtnNet.isChecked()) mtbAndroidSys.isAllNet(1);
            if (rBtnLocal.isChecked() && !rBtnNet.isChecked()) mtbAndroidSys.isAllNet(0);

             //保存数据
             if (mtbAndroidSys.ID() > 0)
            {
                // Only an existing record is updated and none is inserted, so with no record the
                // user gets the system setup prompt and the screen stays open.
                dtbAndroidSys.Update(mtbAndroidSys);

                Toast.makeText(this, "设置成功", Toast.LENGTH_LONG).show();
                finish();
            }
             else
            {
                Toast.makeText(this, "请先进行系统设置！", Toast.LENGTH_LONG).show();
            }
            dtbAndroidSys.close();
        }
    }
}

/*
 * A dialog fragment that edits four stored settings: playback ratio, automatic voice, background
 * music and voice volume. onCreateView binds the widgets in initView and then fills them from
 * storage in initData, so the binding has to come first. Every dismissal, whether from the close
 * button or otherwise, reaches onDismiss, which writes the widget states back. The static
 * saveSetting and getSetting pair store each value as a string under a fixed key through
 * MyDbHelper, and convert it back when it is read.
 */
package com.torveria.jsrm_ar_gai2.View;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torveria.jsrm_ar_gai2.Helper.MyDbHelper;
import com.torveria.jsrm_ar_gai2.R;

public class SettingDialog extends DialogFragment {
    private RatioChangeView ratioChangeView;
    private SwitchCompat auto_voice_switch, auto_voice_bgm;
    private AppCompatSeekBar voice_progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The window is given a transparent background and no title bar before the layout is
        // inflated, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.setting_dialog, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The widget values are read here, so this relies on initView having bound all four views.
        // The same save runs whether the close button or any other route dismissed the dialog.
        saveSetting(getActivity(), ratioChangeView.getCurrentRatio(), auto_voice_switch.isChecked(), auto_voice_bgm.isChecked(), voice_progress.getProgress());
    }

    private void initData() {
        SettingData data = getSetting(getActivity());
        // Passing a float picks the overload that searches ratios. A stored ratio that is not in
        // the list leaves the default 1.0X entry selected.
        ratioChangeView.setCurrentRatio(data.ratio);
        auto_voice_switch.setChecked(data.playVoiceAuto);
        auto_voice_bgm.setChecked(data.playBGM);
        voice_progress.setProgress(data.voice);
    }

    private void initView(View v) {
        View close = v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ratioChangeView = v.findViewById(R.id.radio_change);
        auto_voice_switch = v.findViewById(R.id.auto_voice_switch);
        auto_voice_bgm = v.findViewById(R.id.auto_voice_bgm);
        voice_progress = v.findViewById(R.id.voice_progress);


    }


    //保存设置
    public static void saveSetting(Context context, float ratio, boolean playVoiceAuto, boolean playBGM, int voice) {
        // Each value is saved as its string form, for example 0.75f becomes "0.75" and true
        // becomes "true", which is the form getSetting parses back.
        MyDbHelper.saveDataToDB(context.getApplicationContext(), ratio + "", "ratio");
        MyDbHelper.saveDataToDB(context.getApplicationContext(), playVoiceAuto + "", "playVoiceAuto");
        MyDbHelper.saveDataToDB(context.getApplicationContext(), playBGM + "", "playBGM");
        MyDbHelper.saveDataToDB(context.getApplicationContext(), voice + "", "voice");

    }

    //获取设置
    public static SettingData getSetting(Context context) {
        SettingData data = new SettingData();
        // Float.valueOf and Integer.valueOf throw NumberFormatException on text that is not a
        // number. Boolean.valueOf yields false for anything other than "true", ignoring case.
        data.ratio = Float.valueOf(MyDbHelper.getDataFromDB(context.getApplicationContext(), "ratio", 1));
        data.playVoiceAuto = Boolean.valueOf(MyDbHelper.getDataFromDB(context.getApplicationContext(), "playVoiceAuto", true));
        data.playBGM = Boolean.valueOf(MyDbHelper.getDataFromDB(context.getApplicationContext(), "playBGM", true));
        data.voice = Integer.valueOf(MyDbHelper.getDataFromDB(context.getApplicationContext(), "voice", 100));
        return data;
    }

    /**
     * A plain holder for the four values that move between storage and the widgets. voice holds
     * the seek bar progress.
     */
    public static class SettingData {
        public float ratio;
        public boolean playVoiceAuto;
        public boolean playBGM;
        public int voice;

    }
}

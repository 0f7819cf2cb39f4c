/*
 * Hosts the main screen, whose buttons start U3dPlayActivity, show SettingDialog under the tag
 * "setting", or show U3dFragment inside fragment_container. changeTo is where the two views
 * switch: it replaces or removes the container's fragment and hides main_screen while U3d is
 * shown. back, from ChangeFragment, returns to the main screen by the same path.
 */
package com.torveria.jsrm_ar_gai2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torveria.jsrm_ar_gai2.Fragment.ChangeFragment;
import com.torveria.jsrm_ar_gai2.Fragment.U3dFragment;
import com.torveria.jsrm_ar_gai2.R;
import com.torveria.jsrm_ar_gai2.View.SettingDialog;

/**
 * 主页面：打开AR播放页、设置，或在主页中显示 U3dFragment。
 */
public class MainActivity extends AppCompatActivity implements ChangeFragment {
    private View mainScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept as a field so changeTo can toggle it; changeTo called before onCreate would find it
        // null.
        mainScreen = findViewById(R.id.main_screen);
    }

    public void openPlayer(View view) {
        startActivity(new Intent(this, U3dPlayActivity.class));
    }

    public void openSetting(View view) {
        new SettingDialog().show(getSupportFragmentManager(), "setting");
    }

    public void openU3d(View view) {
        changeTo(TYPE.U3d);
    }

    @Override
    public void back() {
        changeTo(TYPE.Main);
    }

    // Only U3d has a fragment of its own; every other type shows the main screen.
    @Override
    public void changeTo(TYPE type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Read before branching so a switch back to Main can remove whatever fragment is shown;
        // with none shown, only the visibility changes.
        Fragment current = fragmentManager.findFragmentById(R.id.fragment_container);
        if (type == TYPE.U3d) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container, new U3dFragment()).commit();
        } else if (current != null) {
            fragmentManager.beginTransaction().remove(current).commit();
        }
        mainScreen.setVisibility(type == TYPE.U3d ? View.GONE : View.VISIBLE);
    }
}

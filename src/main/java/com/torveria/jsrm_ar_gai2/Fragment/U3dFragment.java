/*
 * Embeds a Unity player in the same layout the play activity uses and passes pause, resume and
 * configuration changes to it. It also handles the Unity callbacks. When loading completes, the
 * overlay is hidden at once and constant settings are sent. Unity's finish request goes to the
 * host through ChangeFragment.
 */
package com.torveria.jsrm_ar_gai2.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.torveria.jsrm_ar_gai2.R;
import com.torveria.jsrm_ar_gai2.View.MyUnity;

public class U3dFragment extends Fragment {
    public MyUnity mUnityPlayer;
    private FrameLayout frameLayout;
    private Handler handler = new Handler();
    private View loading;
    private ChangeFragment changeFragment;
    private String api;
    private View rootView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChangeFragment, or this cast throws ClassCastException.
        changeFragment = (ChangeFragment) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached, so a recreated view reuses the same player instead
        // of building another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_u3d, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        mUnityPlayer = new MyUnity(getActivity());
        frameLayout = rootView.findViewById(R.id.u3d_parent);
        if (mUnityPlayer.getParent() == null) {
            frameLayout.addView(mUnityPlayer);
        }
        loading = rootView.findViewById(R.id.loadding);

    }

    @Override
    public void onDestroy() {
        // The player quits only while attached, and any exception from quit is dropped so
        // super.onDestroy still runs.
        if (mUnityPlayer.getParent() != null) {
            try {
                mUnityPlayer.quit();
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    private void UNITY_send_setting() {
        // These constant values use the same three-field, comma-separated form that the activity
        // builds from saved settings.
        UnityPlayer.UnitySendMessage(api, "UNITY_send_setting", "true,1.0,100");
    }

    // 下面是与 U3d 的交互模块
    public void unity_loadding_complete(String api) {
        this.api = api;
        loading.setVisibility(View.GONE);
        Log.i("lzc", "unity_loadding_complete  " + api);
        UNITY_send_setting();

    }

    public void unity_loadding_failure(String error) {
        Log.i("lzc", "unity_loadding_complete  " + error);
    }

    public void unity_share(String path) {
        Log.i("lzc", "unity_loadding_complete  " + path);
    }

    public void unity_finish() {
        Log.i("lzc", "unity_finish  ");
        // The host decides what going back means.
        changeFragment.back();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUnityPlayer.getParent() != null) {
            mUnityPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
}

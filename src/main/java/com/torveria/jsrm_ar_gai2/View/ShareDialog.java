/*
 * Title-less dialog with four share buttons that all route to onClick, which reads the picture
 * path from the "filePath" argument, hands it to ShareManager for the chosen target, then
 * dismisses itself. WeChat chat and moments share one branch that sends a scaled thumbnail with
 * the share_url link, QQ gets the File itself, and Weibo gets the decoded full-size Bitmap with
 * the share_content text.
 */
package com.torveria.jsrm_ar_gai2.View;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torveria.jsrm_ar_gai2.Helper.ShareManager;
import com.torveria.jsrm_ar_gai2.R;

import java.io.File;

/**
 * Offers the picture at the argument filePath to WeChat (chat or moments), QQ and Weibo.
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {
    // WeChat refuses a large thumbnail, so it gets a copy this many pixels wide and high.
    private static final int THUMB_SIZE = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is added, so this comes
        // ahead of inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.share_dialog, container, false);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moments).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String filePath = getArguments().getString("filePath");
        String shareContent = getString(R.string.share_content);
        switch (v.getId()) {
            case R.id.share_wechat:
            case R.id.share_moments:
                // Scaling to a fixed square ignores the aspect ratio: a 300×200 picture is
                // squeezed to 100×100.
                Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filePath), THUMB_SIZE, THUMB_SIZE, true);
                // The second argument is 0 for the chat button and 1 for moments, so one branch
                // serves both.
                ShareManager.shareToWeChat(getActivity(), v.getId() == R.id.share_wechat ? 0 : 1,
                        getString(R.string.share_url), null, shareContent, thumb);
                break;
            case R.id.share_qq:
                ShareManager.shareToQQ(getActivity(), new ShareManager.BaseUiListener(getActivity()), null, null, null, new File(filePath));
                break;
            case R.id.share_weibo:
                ShareManager.shareToWeibo(getActivity(), BitmapFactory.decodeFile(filePath), shareContent);
                break;
        }
        // Runs after every branch, so the dialog closes whichever button was tapped.
        dismiss();
    }
}

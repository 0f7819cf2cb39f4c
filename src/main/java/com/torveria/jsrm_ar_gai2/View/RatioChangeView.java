/*
 * A compound control that steps through a fixed list of speed multipliers with a subtract button
 * and an add button, and shows the current one as text such as "0.75X". Every constructor calls
 * init, which inflates the layout and wires both buttons. The index currentRatioPosition is the
 * state shared by the click handlers, the getter and both setters. Stepping past either end of the
 * list leaves the index as it is and shows a toast instead.
 */
package com.torveria.jsrm_ar_gai2.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torveria.jsrm_ar_gai2.R;
import com.torveria.jsrm_ar_gai2.Untils.DialogUtil;

public class RatioChangeView extends FrameLayout {

    private View left, right;
    private TextView centerText;
    public float[] ratios = {0.5f, 0.75f, 1.0f, 1.5f};
    /**
     * Index into ratios. It starts at 2, which is the 1.0 entry, and the handlers and setters keep
     * it between 0 and ratios.length - 1.
     */
    private int currentRatioPosition = 2;

    public RatioChangeView(Context context) {
        super(context);

        init(context);

    }

    public RatioChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatioChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // With attachToRoot set to true, inflate returns this frame itself, so the lookups below
        // search the children it just added.
        View view = LayoutInflater.from(context).inflate(R.layout.ratio_change_layout, this, true);
        left = view.findViewById(R.id.subtract);
        right = view.findViewById(R.id.add);
        centerText = view.findViewById(R.id.center_text);


        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentRatioPosition != 0) {
                    currentRatioPosition--;
                    centerText.setText(ratios[currentRatioPosition] + "X");
                } else {
                    DialogUtil.ShowToast(context, "不能再慢了……");
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentRatioPosition != ratios.length - 1) {
                    currentRatioPosition++;
                    centerText.setText(ratios[currentRatioPosition] + "X");
                } else {
                    DialogUtil.ShowToast(context, "不能再快了……");
                }
            }
        });


    }

    public float getCurrentRatio() {
        return ratios[currentRatioPosition];
    }

    public void setCurrentRatio(int position) {
        // A position outside the list is ignored rather than clamped, so the index and the text
        // stay as they were.
        if (position < 0 || position > ratios.length - 1)
            return;

        currentRatioPosition = position;
        if (centerText != null)
            centerText.setText(ratios[currentRatioPosition] + "X");

    }

    /**
     * This is a linear search with exact float equality. A value not in the list, such as 1.25,
     * leaves the index unchanged, and the int overload then only rewrites the text for the current
     * entry.
     */
    public void setCurrentRatio(float ratio) {
        for (int i = 0; i < ratios.length; i++) {
            if (ratios[i] == ratio) {
                currentRatioPosition = i;
                break;
            }
        }
        setCurrentRatio(currentRatioPosition);
    }
}

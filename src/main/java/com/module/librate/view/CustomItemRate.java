/*
 * Compound row view that inflates its own layout into itself and reads two XML attributes. isRim
 * toggles a rim view's visibility, and textItem sets the title text. setItemText lets code replace
 * the title later.
 */
package com.module.librate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.librate.R;

public class CustomItemRate extends LinearLayout {
    private Context context;
    private View vRim;
    private TextView txtTile;
    private AttributeSet attrs;

    /**
     * This constructor skips initView, so txtTile and vRim stay null and setItemText does nothing.
     */
    public CustomItemRate(Context context) {
        super(context);
    }

    public CustomItemRate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public CustomItemRate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_item_custom_rate, this, true);
        txtTile = findViewById(R.id.txt_tile);// khởi tạo view
        vRim = findViewById(R.id.v_rim);
        // Even with null attrs this still yields an array, so the defaults apply: the rim is
        // hidden and the text stays as set in the layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomItemRate); // khời tạo mảng style_stack
        if (typedArray != null) {
            boolean isRim = typedArray.getBoolean(R.styleable.CustomItemRate_isRim, false);
            vRim.setVisibility(isRim ? View.VISIBLE : View.GONE);
            String itemRate = typedArray.getString(R.styleable.CustomItemRate_textItem);
            if (!TextUtils.isEmpty(itemRate)) {
                txtTile.setText(itemRate);
            }
            // recycle returns the array to a shared pool, so it must come after the last attribute
            // read.
            typedArray.recycle();
        }
    }

    public void setItemText(String content) {
        // Null or empty content keeps the current text.
        if (txtTile != null && !TextUtils.isEmpty(content)) {
            txtTile.setText(content);
        }
    }

}

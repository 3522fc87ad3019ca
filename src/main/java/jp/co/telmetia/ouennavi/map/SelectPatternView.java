/*
 * Shows a panel of tappable pattern buttons, each a coloured shape with a title, inside an
 * inflated root layout that also holds a size toggle. addPattern creates one button per call,
 * starts it selected, adds it to mRootView and tracks it in togglePatternButtons; clear removes
 * every tracked button. A tap flips a button's selection and is passed through an inner handler to
 * the outer Handler as the pattern id. The size toggle shows or hides all titles and sets the root
 * width to 200dp or to wrap its content. fadein and fadeout animate the whole view's alpha.
 */
package jp.co.telmetia.ouennavi.map;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import jp.co.telmetia.ouennavi.R;
import jp.co.telmetia.ouennavi.util.ImageUtil;

public class SelectPatternView extends LinearLayout{

    public static final String TAG = "SelectPatternView";

    LinearLayout mRootView = null;
    ToggleButton mToggleViewSize;
    /**
     * Outer receiver of toggles; when null, taps only change the button's look.
     */
    Handler mHandler;

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public SelectPatternView(Context context) {
        this(context,null);
    }

    public SelectPatternView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Field initializers, including mToggleSizeChangeListener and the button list, run after
     * super() and before this body, so both exist when the listener is attached below.
     */
    public SelectPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //XMLからパラメーターを読み出し
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectPatternView,defStyleAttr,R.style.SelectPatternView);

        a.getString(0);
        a.recycle();

        // inflate attaches the layout to this view and returns this view, so findViewById then
        // locates the inner root that holds the buttons.
        mRootView = inflate(context, R.layout.view_select_pattern, this).findViewById(R.id.root);

        mToggleViewSize = mRootView.findViewById(R.id.toggle_view_size);
        mToggleViewSize.setOnCheckedChangeListener(mToggleSizeChangeListener);
    }

    /**
     * Removes only the tracked buttons from mRootView, leaving the size toggle and other layout
     * children in place; the list is cleared after the loop, not during it.
     */
    public void clear(){
        //一旦パターンを空にする
        for(TogglePatternButton b: togglePatternButtons){
            mRootView.removeView(b);
        }
        togglePatternButtons.clear();
    }

    /**
     * The pattern must be set before setmSelected(true), which reads its colour. New buttons take
     * the compact form when the toggle is unchecked, matching the current size mode. Ids are not
     * checked, so a repeated id adds another button.
     */
    public void addPattern(Integer id, String title, int color){
        TogglePatternButton b = new TogglePatternButton(getContext());
        b.setmPattern(new Pattern(id,title,color));
        b.setmHandler(new TogglePartsHandler() {
            @Override
            public void onToggled(boolean selected, Pattern pattern) {
                Log.d(TAG,"TOGGLED");
                if(mHandler != null) {
                    mHandler.onToggled(selected, pattern.getmPatternId());
                }
            }
        });
        b.setmSelected(true);
        if(!mToggleViewSize.isChecked()){ b.miniSize(); }
        mRootView.addView(b);

        togglePatternButtons.add(b);
    }

    public interface Handler {
        void onToggled(boolean selected, Integer patternId);
    }

    private class Pattern{
        Integer mPatternId;
        String mName;
        int mColor;

        public Pattern(Integer patternId, String name, int color) {
            this.mPatternId = patternId;
            this.mName = name;
            this.mColor = color;
        }

        public int getmColor() {
            return mColor;
        }

        public Integer getmPatternId() {
            return mPatternId;
        }

        public String getmName() {
            return mName;
        }
    }

    public enum Size{
        Small,
        Large,
    }
    private interface TogglePartsHandler{
        void onToggled(boolean selected, Pattern pattern);
    }

    /**
     * Each button keeps its own selection flag; a click flips it, redraws the shape, then reports
     * the new state and its pattern.
     */
    private class TogglePatternButton extends RelativeLayout {
        static final int COLOR_SELECTED_STROKE = Color.WHITE;
        static final int COLOR_UNSELECTED_STROKE = Color.DKGRAY;
        static final int COLOR_UNSELECTED_FILL = Color.GRAY;

        ImageView mImageView;
        TextView mTextView;
        Pattern mPattern;
        boolean mSelected;
        TogglePartsHandler mHandler;

        public void setmHandler(TogglePartsHandler mHandler) {
            this.mHandler = mHandler;
        }

        public TogglePatternButton(Context context) {
            this(context, null);
        }

        public TogglePatternButton(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public TogglePatternButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            View layout = inflate(getContext(), R.layout.pattern_toggle_ui2, this);
            mImageView = layout.findViewById(R.id.image_view);
            mTextView = layout.findViewById(R.id.text_view);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setmSelected(!mSelected);
                    //状態を変えたことを伝える
                    if(mHandler != null){
                        mHandler.onToggled(mSelected, mPattern);
                    }
                }
            });
        }

        public void miniSize(){
            mTextView.setVisibility(GONE);
        }

        public void fullSize(){
            mTextView.setVisibility(VISIBLE);
        }

        public void setmPattern(Pattern p){
            this.mPattern = p;
            mTextView.setText(p.getmName());
        }

        /**
         * mutate() gives this button its own drawable state, so recolouring does not change other
         * buttons built from the same drawable. The image must be a GradientDrawable, and mPattern
         * must be set when b is true. The 3dp stroke is converted to pixels and truncated.
         */
        public void setmSelected(boolean b){
            this.mSelected = b;

            GradientDrawable shape = (GradientDrawable) mImageView.getDrawable().mutate();
            if(mSelected){
                shape.setColor(mPattern.getmColor());
                shape.setStroke((int)ImageUtil.dp2Px(3,getContext()),COLOR_SELECTED_STROKE);
            }else{
                shape.setColor(COLOR_UNSELECTED_FILL);
                shape.setStroke((int)ImageUtil.dp2Px(3,getContext()),COLOR_UNSELECTED_STROKE);
            }
        }
    }

    //patter拡大・縮小ボタンの動作
    CompoundButton.OnCheckedChangeListener mToggleSizeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean full_size) {
            Log.d(TAG,"is fullsize"+full_size);
            if(full_size){
                for(TogglePatternButton t: togglePatternButtons){
                    t.fullSize();
                }
                //親の方も広げる
                LinearLayout.LayoutParams param =(LinearLayout.LayoutParams) mRootView.getLayoutParams();
                param.width = (int) ImageUtil.dp2Px(200,getContext());
                mRootView.setLayoutParams(param);
                mRootView.invalidate();

            }else {
                for (TogglePatternButton t : togglePatternButtons) {
                    t.miniSize();
                }
                //親の方も縮める
                LinearLayout.LayoutParams param =(LinearLayout.LayoutParams) mRootView.getLayoutParams();
                param.width= ViewGroup.LayoutParams.WRAP_CONTENT;
                mRootView.setLayoutParams(param);
                mRootView.invalidate();
            }
        }
    };

    ArrayList<TogglePatternButton> togglePatternButtons = new ArrayList<>();



    /**
     * Animates alpha to 0 over duration milliseconds and sets GONE at the end, so the hidden view
     * stops taking layout space. setListener replaces any listener set by an earlier fade call on
     * this view's animator.
     */
    public void fadeout(int duration){
        animate().setDuration(duration).alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void fadein(int duration){
        // VISIBLE is applied before the animation starts, so the fade is seen.
        setVisibility(View.VISIBLE);
        animate().setDuration(duration).alpha(1f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Reaching alpha 1 leaves the view fully opaque and visible, reversing a completed
            // fadeout.
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}

/*
 * Hosts one avatar image whose centre, rotation, scale and bitmap live in touchView, and links
 * that image to a TimeAvatarBean. The constructor seeds touchView from the bean and forwards
 * touchView's close and select events to an AvatarListener. A press outside touchView turns edit
 * mode off and notifies the listener. getBeanData copies the current geometry back into the same
 * bean and returns it, so that one bean is both the input and the output of an edit session.
 */
package com.zenbetix.theme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.zenbetix.theme.binding.TouchViewBinding;
import com.zenbetix.theme.ui.seekbar.EditablePanel;
import com.zenbetix.theme.ui.time.bean.TimeAvatarBean;

public final class TimeWallpaperAvatarView extends FrameLayout implements EditablePanel {
    /**
     * Owned for the view's lifetime; getBeanData writes into and returns this same instance.
     */
    private final TimeAvatarBean bean;
    private TouchViewBinding binding;
    private AvatarListener listener;
    private boolean editState;
    /**
     * When false, handleTouch consumes every event without doing any hit test.
     */
    private boolean touchEnabled = true;

    public TimeWallpaperAvatarView(Context context, TimeAvatarBean timeAvatarBean) {
        this(context, timeAvatarBean, null, 0);
    }

    public TimeWallpaperAvatarView(Context context, TimeAvatarBean timeAvatarBean, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A null bean falls back to a fresh TimeAvatarBean, so later getRect, getDegree and
        // getBitmap calls always have an object to read.
        this.bean = (timeAvatarBean == null) ? new TimeAvatarBean() : timeAvatarBean;
        this.binding = TouchViewBinding.inflate(LayoutInflater.from(context), this, true);
        setupAvatar();
        setupTouchListener();
        // Edit mode starts on, so handleTouch consumes touches from the start until a press lands
        // outside the avatar.
        this.editState = true;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private final void setupTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return handleTouch(motionEvent);
            }
        });
    }

    /**
     * Returns true to consume the event; false lets it go on to this frame's own onTouchEvent.
     * With touch disabled, every event is consumed. Otherwise the result follows edit state, so
     * after an outside press turns editing off, that same down event already returns false.
     */
    private final boolean handleTouch(MotionEvent event) {
        if (!this.touchEnabled) {
            return true;
        }
        // The hit test runs once per gesture, on the first press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates relative to this frame, the same space as touchView's bounds.
            int x = (int) event.getX();
            int y = (int) event.getY();
            int left = this.binding.touchView.getLeft();
            int right = this.binding.touchView.getRight();
            int top = this.binding.touchView.getTop();
            int bottom = this.binding.touchView.getBottom();
            // a press outside the avatar leaves edit mode
            if (x < left || x >= right || y <= top || y >= bottom) {
                setEditState(false);
                // The field is copied to a local so the null check and the call use the same
                // listener.
                AvatarListener avatarListener = this.listener;
                if (avatarListener != null) {
                    avatarListener.onOutsideTouch();
                }
            }
        }
        return isEditable();
    }

    private final void setupAvatar() {
        PointF pointF = new PointF();
        // an unset rect places the avatar in the middle of the screen
        if (this.bean.getRect().left == 0 && this.bean.getRect().right == 0) {
            // The integer division happens before the value becomes a float, so a width of 1081
            // gives 540.
            float centerX = ScreenUtils.getScreenWidth() / 2;
            int centerY = ScreenUtils.getScreenHeight() / 2;
            pointF.x = centerX;
            pointF.y = centerY;
        } else {
            // The centre is derived from the stored rect: left 100 and width 200 give x = 100 +
            // 200 / 2 = 200.
            pointF.x = this.bean.getRect().left + (this.bean.getRect().width() / 2);
            pointF.y = this.bean.getRect().top + (this.bean.getRect().height() / 2);
        }
        this.binding.touchView.setCenterPoint(pointF);
        // Restores the saved rotation and scale, which getBeanData stores back from touchView.
        this.binding.touchView.setImageDegree(this.bean.getDegree());
        this.binding.touchView.setImageScale(this.bean.getScale());
        this.binding.touchView.setImageBitmap(this.bean.getBitmap());
        // Both callbacks fetch the listener through getListener when they fire, so a listener set
        // after construction still receives them.
        this.binding.touchView.setCloseListener(new Runnable() {
            @Override
            public final void run() {
                AvatarListener avatarListener = TimeWallpaperAvatarView.this.getListener();
                if (avatarListener != null) {
                    avatarListener.onClose(TimeWallpaperAvatarView.this);
                }
            }
        });
        this.binding.touchView.setOnSelectedListener(new Runnable() {
            @Override
            public final void run() {
                AvatarListener avatarListener = TimeWallpaperAvatarView.this.getListener();
                if (avatarListener != null) {
                    avatarListener.onSelected();
                }
            }
        });
    }

    @Override
    public boolean isEditable() {
        return this.editState;
    }

    public void setCanEditState(boolean canEditState) {
    }

    @Override
    public void setEditState(boolean canEditState) {
        // Keeps the flag here and pushes the same value into touchView, so isEditable and the
        // avatar's own editable state stay in step.
        this.editState = canEditState;
        this.binding.touchView.setEditable(isEditable());
    }

    @Override
    public void commitEdit() {
        // Only touchView's rotation is reset. The bean keeps its old degree until getBeanData
        // reads it back, so calling this first makes the stored degree 0.
        this.binding.touchView.setImageDegree(0.0f);
    }

    @Override
    public Parcelable getBeanData() {
        // Copies touchView's bounds, rotation and scale into the bean. It then stores the centre
        // as an offset from viewPoint: a centre of (300, 400) with a viewPoint of (250, 350) is
        // stored as (50, 50).
        this.bean.getRect().left = this.binding.touchView.getViewLeft();
        this.bean.getRect().right = this.binding.touchView.getViewRight();
        this.bean.getRect().top = this.binding.touchView.getViewTop();
        this.bean.getRect().bottom = this.binding.touchView.getViewBottom();
        TimeAvatarBean timeAvatarBean = this.bean;
        timeAvatarBean.setDegree(this.binding.touchView.getImageDegree());
        timeAvatarBean.setScale(this.binding.touchView.getImageScale());
        PointF centerPoint = this.binding.touchView.getCenterPoint();
        PointF viewPoint = this.binding.touchView.getViewPoint();
        this.bean.getPointF().x = centerPoint.x - viewPoint.x;
        this.bean.getPointF().y = centerPoint.y - viewPoint.y;
        Log.e("devlog", "bean " + this.bean.hashCode() + " , " + this.bean);
        return this.bean;
    }

    public final AvatarListener getListener() {
        return this.listener;
    }

    public final void setListener(AvatarListener avatarListener) {
        this.listener = avatarListener;
    }

    public interface AvatarListener {
        void onClose(View view);
        void onOutsideTouch();
        void onSelected();
    }
}

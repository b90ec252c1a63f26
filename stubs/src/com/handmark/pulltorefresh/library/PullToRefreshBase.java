// Stand-in for Chris Banes' Android-PullToRefresh PullToRefreshBase: a LinearLayout holding the
// refreshable view; a vertical pull at an allowed end shows a loading row, reports each state to the
// OnPullEventListener and, when released past the threshold, calls the OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T mRefreshableView;
	/** Loading rows at the start and the end of the refreshable view. */
	protected final TextView mHeaderLayout, mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;
	private CharSequence mPullLabel = "Pull to refresh...", mReleaseLabel = "Release to refresh...",
			mRefreshingLabel = "Loading...", mLastUpdatedLabel;
	private final int mTouchSlop;
	private float mInitialY;
	private boolean mIsBeingDragged;

	private final ILoadingLayout mProxy = new ILoadingLayout() {
		public void setLastUpdatedLabel(CharSequence label) { mLastUpdatedLabel = label; updateLabels(); }
		public void setPullLabel(CharSequence label) { mPullLabel = label; updateLabels(); }
		public void setRefreshingLabel(CharSequence label) { mRefreshingLabel = label; updateLabels(); }
		public void setReleaseLabel(CharSequence label) { mReleaseLabel = label; updateLabels(); }
	};

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = newLoadingLayout(context);
		mFooterLayout = newLoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static TextView newLoadingLayout(Context context) {
		TextView view = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(android.view.Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}

	/** Makes the view that holds the content; subclasses also place the loading rows in it. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mProxy;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	/** Marks the refresh as finished and hides the loading row. */
	public final void onRefreshComplete() {
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	private void setState(State state) {
		mState = state;
		TextView row = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		row.setVisibility(state == State.RESET ? GONE : VISIBLE);
		updateLabels();
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
		}
		if (state == State.REFRESHING && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void updateLabels() {
		CharSequence label = mState == State.RELEASE_TO_REFRESH ? mReleaseLabel
				: mState == State.REFRESHING ? mRefreshingLabel : mPullLabel;
		String text = mLastUpdatedLabel == null ? String.valueOf(label) : label + "\n" + mLastUpdatedLabel;
		mHeaderLayout.setText(text);
		mFooterLayout.setText(text);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return startsDrag(event);
	}

	/** Records the touch-down point and tells whether a move has become a pull at an allowed end. */
	private boolean startsDrag(MotionEvent event) {
		if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mInitialY = event.getY();
			mIsBeingDragged = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
			float dy = event.getY() - mInitialY;
			if (mMode == Mode.PULL_FROM_START && dy > mTouchSlop && isReadyForPullStart()
					|| mMode == Mode.PULL_FROM_END && -dy > mTouchSlop && isReadyForPullEnd()) {
				mCurrentMode = mMode;
				mIsBeingDragged = true;
			}
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!startsDrag(event)) {
			return event.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// A pull always passes PULL_TO_REFRESH before RELEASE_TO_REFRESH.
				boolean far = Math.abs(event.getY() - mInitialY) > getHeight() / 6f;
				if (mState == State.RESET || !far && mState == State.RELEASE_TO_REFRESH) {
					setState(State.PULL_TO_REFRESH);
				}
				if (far && mState == State.PULL_TO_REFRESH) {
					setState(State.RELEASE_TO_REFRESH);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
				break;
		}
		return true;
	}
}

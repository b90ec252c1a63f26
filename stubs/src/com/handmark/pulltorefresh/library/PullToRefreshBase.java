// Stand-in for Chris Banes' Android-PullToRefresh PullToRefreshBase: a LinearLayout holding the
// refreshable view; a vertical pull at an allowed end shows a loading row, reports each current to the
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
		IDLE, PULL_TO_REFRESH, RELEASE_TO_LOAD, LOADING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T content;
	/** Loading rows at the start and the end of the refreshable view. */
	protected final TextView startRow, endRow;
	private Mode allowed = Mode.PULL_FROM_START;
	private Mode pulledFrom = Mode.PULL_FROM_START;
	private State current = State.IDLE;
	private OnRefreshListener<T> refreshListener;
	private OnPullEventListener<T> pullListener;
	// The screens set these labels when a pull starts; until then the row shows an arrow and dots.
	private CharSequence pullLabel = "\u2193", releaseLabel = "\u2191", loadingLabel = "\u2026", note;
	private final int slop;
	private float downY;
	private boolean pulling;

	private final ILoadingLayout labels = new ILoadingLayout() {
		public void setLastUpdatedLabel(CharSequence label) { note = label; updateLabels(); }
		public void setPullLabel(CharSequence label) { pullLabel = label; updateLabels(); }
		public void setRefreshingLabel(CharSequence label) { loadingLabel = label; updateLabels(); }
		public void setReleaseLabel(CharSequence label) { releaseLabel = label; updateLabels(); }
	};

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		startRow = loadingRow(context);
		endRow = loadingRow(context);
		content = makeContent(context, attrs);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private static TextView loadingRow(Context context) {
		TextView view = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(android.view.Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}

	/** Makes the view that holds the content; subclasses also place the loading rows in it. */
	protected abstract T makeContent(Context context, AttributeSet attrs);

	protected abstract boolean atStart();

	protected abstract boolean atEnd();

	public final T getRefreshableView() {
		return content;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return labels;
	}

	public final void setMode(Mode mode) {
		allowed = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		pullListener = listener;
	}

	/** Marks the refresh as finished and hides the loading row. */
	public final void onRefreshComplete() {
		if (current != State.IDLE) {
			setState(State.IDLE);
		}
	}

	private void setState(State next) {
		current = next;
		TextView row = pulledFrom == Mode.PULL_FROM_END ? endRow : startRow;
		row.setVisibility(next == State.IDLE ? GONE : VISIBLE);
		updateLabels();
		if (pullListener != null) {
			pullListener.onPullEvent(this, next, pulledFrom);
		}
		if (next == State.LOADING && refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void updateLabels() {
		CharSequence label = current == State.RELEASE_TO_LOAD ? releaseLabel
				: current == State.LOADING ? loadingLabel : pullLabel;
		String text = note == null ? String.valueOf(label) : label + "\n" + note;
		startRow.setText(text);
		endRow.setText(text);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pullStarts(event);
	}

	/** Records the touch-down point and tells whether a move has become a pull at an allowed end. */
	private boolean pullStarts(MotionEvent event) {
		if (allowed == Mode.DISABLED || current == State.LOADING) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
			float dy = event.getY() - downY;
			if (allowed == Mode.PULL_FROM_START && dy > slop && atStart()
					|| allowed == Mode.PULL_FROM_END && -dy > slop && atEnd()) {
				pulledFrom = allowed;
				pulling = true;
			}
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullStarts(event)) {
			return event.getActionMasked() == MotionEvent.ACTION_DOWN && allowed != Mode.DISABLED;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// A pull always passes PULL_TO_REFRESH before RELEASE_TO_LOAD.
				boolean far = Math.abs(event.getY() - downY) > getHeight() / 6f;
				if (current == State.IDLE || !far && current == State.RELEASE_TO_LOAD) {
					setState(State.PULL_TO_REFRESH);
				}
				if (far && current == State.PULL_TO_REFRESH) {
					setState(State.RELEASE_TO_LOAD);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				setState(current == State.RELEASE_TO_LOAD ? State.LOADING : State.IDLE);
				break;
		}
		return true;
	}
}

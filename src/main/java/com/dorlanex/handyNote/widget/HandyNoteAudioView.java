/*
 * Shows one audio note item on a page as a selectable, movable widget with a play button, a seek
 * bar and time labels, and plays it through the shared AudioServiceConnection. Change events reach
 * onChange, and kind 0 places the view in its container and wires the child views and listeners.
 * That must happen before playback, because only that step finds the seek bar and labels and
 * creates the time formatter. A click in play state 3 starts playback, stores the uri and id, and
 * starts ProgressThread, which posts to progressHandler every 100 ms while the playing flag is
 * set.
 */
package com.dorlanex.handyNote.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlanex.handyNote.media.manager.AudioManager;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteAudioObject;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;

import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

import unnamed.AudioServiceConnection;
import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ViewContainer;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.R;

public class HandyNoteAudioView extends RelativeLayout implements SelectableView, SelectableView.ViewEventListener {

	static Paint whitePaint;

	public HandyNoteAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public HandyNoteAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public HandyNoteAudioView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	/**
	 * Shared setup for all three constructors: installs the touch listener, makes the view its own
	 * event listener, enables drawing, and binds the singleton audio service connection with this
	 * view's context.
	 */
	private void initView() {
		this.setOnTouchListener(new BaseViewListener());
		this.setSelectedListener(this);
		this.setWillNotDraw(false);
		
		player = AudioServiceConnection.getInstance(context);
		player.bindAudioService(context, null);
	}

	public void setContext(Context contex) {
	}

	private Context context;
	public BSControl control = null;
	public SelectableView.ViewEventListener selectedListener;
	private WidgetSelectedTipView selectedTipView;
	public ViewContainer container;
	ImageView playButton;
	AudioServiceConnection player;
	HandyNoteAudioView.ProgressThread progressThread;
	/**
	 * Loop condition of ProgressThread; it is written by the click listener and the handler and
	 * read on the worker thread.
	 */
	boolean playing = false;

	private SeekBar seekBar;
	TextView totalTimeView;
	private TextView currentTimeView;
	/**
	 * Length reported by the player when playback starts; formatTime treats it as milliseconds,
	 * and zero blocks progress updates.
	 */
	int duration = 0;
	/**
	 * Set only when playback starts from the click listener; seeking, the handler, resetPlayback
	 * and the broadcast receiver act on these stored values.
	 */
	String audioUri;
	String audioId;

	/**
	 * 激活进度显示线程
	 */
	final class ProgressThread extends Thread {

		public ProgressThread() {
		}

		@Override
		public final void run() {
			// Sleeps before posting, so the first update comes about 100 ms after start; an
			// interrupt is only logged and the loop keeps running while playing stays true.
			while (playing) {
				try {
					ProgressThread.sleep(100L);
				} catch (InterruptedException e) {
					Log.e("HandyNoteAudioView", "DelayThread Error", e);
				}

				// Hands the work to progressHandler so the views are updated on the handler's
				// thread rather than on this worker.
				progressHandler.sendEmptyMessage(0);
			}
		}
	}

	SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			// The icon is refreshed after a drag only once playback has started and set the stored
			// uri and id.
			if (!StringUtils.isBlank(audioUri) && !StringUtils.isBlank(audioId)) {
				updatePlayIcon(audioId);
			}

		}

		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress, boolean userTrigger) {
			// Ignores programmatic changes such as the handler's setProgress calls, so they don't
			// seek the player.
			if (userTrigger) {
				if (!StringUtils.isBlank(audioUri) && !StringUtils.isBlank(audioId)) {
					int value = seekBar.getProgress();
					int max = HandyNoteAudioView.this.seekBar.getMax();
					// Example: value 50, max 100, duration 120000 gives newPos 60000; dragging to
					// the very end gives newPos equal to duration, which resets playback instead
					// of seeking.
					int newPos = value * duration / max;
					if (newPos == duration) {
						resetPlayback(audioUri, audioId);
					} else {
						if (player != null) {
							player.seekTo(audioId, newPos);
						}
					}
				}
			}
		}
	};
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the view.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				int currentPsition = player.getCurrentPosition(getAudioObject().id);
				// In state 3, clearing playing ends ProgressThread after its next sleep, and the
				// bar and time labels are hidden.
				if (player.getPlayState(audioId) == 3) {
					playing = false;
					HandyNoteAudioView.this.seekBar.setProgress(0);
					setControlsVisible(false);
					updatePlayIcon(audioId);
					Thread.currentThread();
					Thread.yield();
				} else {
					int progress = 0;
					if (currentPsition > 0 && duration > 0 && HandyNoteAudioView.this.seekBar.isShown()) {
						// Percentage of duration, which assumes a bar maximum of 100; e.g. 30000
						// of 120000 ms gives 25, and multiplying before dividing keeps integer
						// precision.
						progress = currentPsition * 100 / duration;
						HandyNoteAudioView.this.seekBar.setProgress(progress);
					}
					// Reaching 100 percent stops playback and resets the controls, the same as
					// dragging to the end.
					if (progress < 0 ||progress == 100) {
						resetPlayback(audioUri, audioId);
					}
					if (currentTimeView != null && currentTimeView.isShown() &&currentPsition >= 0 && currentPsition <= duration) {
						currentTimeView.setText(formatTime(currentPsition));
					}
				}
			}
		}
	};

	public final HandyNoteAudioObject getAudioObject() {
		return (HandyNoteAudioObject) control;
	}

	/**
	 * Reads target "left" and "top" from the event's new-value map and turns them into offsets
	 * from the current position; e.g. left 150 with getLeft 100 gives moveX 50. A missing key
	 * leaves that offset at 0, and nothing moves when both are zero. The casts need String keys
	 * and Integer values.
	 */
	private void applyMove(ControlEvent.EventPayload changeEvent) {
		Object oldValue = changeEvent.oldValue;
		Object newValue = changeEvent.newValue;

		int oldLeft = this.getLeft();
		int oldTop = this.getTop();

		int moveX = 0;
		int moveY = 0;

		if (newValue instanceof Map) {
			Map args = (Map) newValue;
			Object[] keys = args.keySet().toArray();
			int kLen = keys.length;
			for (int k = 0; k < kLen; k++) {
				Object ok = keys[k];
				Object vObj = args.get(ok);

				String key = (String) ok;
				if (key.equals("left")) {
					moveX = (Integer) vObj - oldLeft;
				} 
				if (key.equals("top")) {
					moveY = (Integer) vObj - oldTop;
				}
			}
		}

		if (moveX != 0 || moveY != 0) {
			MoveHandler.moveView(this, moveX, moveY);
		}
	}

	@Override
	public final void onChange(ControlEvent.EventPayload changeEvent) {
		if (changeEvent != null) {
			switch (changeEvent.kind) {
			case 0:
				try {
					if (this.container != null) {
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.getLayoutParams();
						if (p == null) {
							// Control size is used only when no layout params exist; the margins
							// always come from the control's position.
							p = new RelativeLayout.LayoutParams(this.control.width, this.control.height);
						}
						p.leftMargin = this.control.left;
						p.topMargin = this.control.top;
						this.container.addItemWithLayout((SelectableView) this, p);

						// 将传递进来的内容设置到此View中
						HandyNoteAudioObject obj = this.getAudioObject();
						// A blank name or author keeps the layout's own text.
						if (obj != null) {
							TextView audioName = (TextView) this.findViewById(R.id.audio_title);
							TextView audioAuthor = (TextView) this.findViewById(R.id.audio_author);
							if (audioName != null) {
								if (!StringUtils.isBlank(obj.audioName)) {
									audioName.setText(obj.audioName);
								}
							}
							if (audioAuthor != null) {
								if (!StringUtils.isBlank(obj.audioAuthor)) {
									audioAuthor.setText(obj.audioAuthor);
								}
							}
							Log.d("HandyNoteAudioView", "initComponent:"+"obj.audioName="+obj.audioName+";obj.audioAuthor="+obj.audioAuthor);
							playButton = (ImageView) this.findViewById(R.id.a_play);
							if (this.playButton != null) {
								this.playButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public final void onClick(View view) {
										String objAudioUri = HandyNoteAudioView.this.getAudioObject().audioUri;
										String objAudioId = HandyNoteAudioView.this.getAudioObject().id;
										if (!StringUtils.isBlank(objAudioUri) &&!StringUtils.isBlank(objAudioId)) {
											// States 0 and 1 both call pauseAudio, state 2 does
											// nothing, and only state 3 starts playback.
											switch (HandyNoteAudioView.this.player.getPlayState(objAudioId)) {
											case 0:
												HandyNoteAudioView.this.player.pauseAudio(objAudioUri, objAudioId);
												break;
											case 1:
												HandyNoteAudioView.this.player.pauseAudio(objAudioUri, objAudioId);
												break;
											case 2:
												break;
											case 3:
												if (!StringUtils.isBlank(objAudioUri) &&!StringUtils.isBlank(objAudioId)
														&& HandyNoteAudioView.this.playButton != null
														&& HandyNoteAudioView.this.playButton.isShown()) {
													// Records this view and id in AudioManager's static
													// fields, which case 2 of onChange checks to see
													// whether this view owns the current playback.
													AudioManager.currentView = HandyNoteAudioView.this;
													HandyNoteAudioView.this.player.playAudio(objAudioUri, objAudioId);
													HandyNoteAudioView.this.duration = HandyNoteAudioView.this.player
															.getDuration(objAudioId);
													HandyNoteAudioView.this.audioId = objAudioId;
													AudioManager.currentAudioId = HandyNoteAudioView.this.audioId;
													HandyNoteAudioView.this.audioUri = objAudioUri;
													// playing must be true before the thread starts, or
													// its loop ends at once and no progress updates
													// arrive.
													HandyNoteAudioView.this.playing = true;
													if (HandyNoteAudioView.this.totalTimeView != null) {
														HandyNoteAudioView.this.totalTimeView
														.setText(HandyNoteAudioView.this.formatTime(HandyNoteAudioView.this.duration));
													}
													HandyNoteAudioView.this.progressThread = HandyNoteAudioView.this.new ProgressThread();
													HandyNoteAudioView.this.progressThread.start();
												}
												break;
											}
											// Runs for every state, so the icon and visible
											// controls follow the player after the action.
											HandyNoteAudioView.this.updatePlayIcon(objAudioId);
											setControlsVisible(true);
										}
									}
								});
							}
							seekBar = (SeekBar)this.findViewById(R.id.audioSeekBar);
							if(seekBar != null){
								seekBar.setOnSeekBarChangeListener(seekBarListener);
							}
							totalTimeView = (TextView) this.findViewById(R.id.time);
							currentTimeView = (TextView) this.findViewById(R.id.time_current);
							// formatTime writes through this Formatter into timeBuilder, so both
							// must exist before any time is shown.
							timeBuilder = new StringBuffer();
							timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
						}
					}
				} catch (Exception e) {
					// Any failure during wiring is only logged, which can leave the view partly
					// set up.
					Log.i("Exception ", e.toString());
				}
				break;
			case 2:
				ControlUtils.detachView(this);
				// 停止播放音乐
				if (!StringUtils.isBlank(audioId)&& !StringUtils.isBlank(AudioManager.currentAudioId)
						&& AudioManager.currentAudioId.equals(audioId)) {
					playCurrent();
				}
				break;
			case 1:
				this.applyMove(changeEvent);
				break;
			case 5:
				int oldLeft = this.control.left;
				int oldTop = this.control.top;
				int oldWidth = this.control.width;
				int oldHeight = this.control.height;
				ResizeHandler.resizeView(this);
				break;
			}
		}
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}

	@Override
	public final ViewContainer initPaint() {
		// 所有的ObjectView 如果包含在Container 内 container
		// 属性必须要有这个属性 必须要返回Container
		return this.container;
	}

	/**
	 * Hit test in screen coordinates against the visible rectangle, with edges inclusive; every
	 * test is logged.
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		boolean result = (x >= rect.left) && (x <= rect.right) && (y >= rect.top) && (y <= rect.bottom);
		Log.i(this.getClass().getName() + " hitTest", this.control.id + ";" + this.getParent() + "=" + result);
		return result;
	}

	@Override
	public final BSControl layoutText() {
		return this.control;
	}

	@Override
	public final int computeOffset(int offsetX, int offsetY) {

		return 0;
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public final boolean onDragStart(SelectableView view) {
		return true;
	}

	@Override
	public final boolean onDragMove(SelectableView view) {
		return false;
	}

	@Override
	public final boolean onDragEnd(SelectableView view) {
		return false;
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return this.selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		this.selectedTipView = selectedTipView;
	}

	@Override
	public final Rect getBounds() {
		// Requires a background drawable and returns that drawable's bounds.
		return this.getBackground().getBounds();
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// On CloneNotSupportedException the error is printed and null is returned.
			o = super.clone();// Object 中的clone()识别出你要复制的是哪一个对象。
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is always forced to the control's width and height, whatever the
		// parent's specs, so control must be set before layout.
		this.setMeasuredDimension(this.control.width, this.control.height);
	}

	public void setSelectedListener(ViewEventListener listener) {
		this.selectedListener = listener;
	}

	@Override
	public final ViewEventListener getViewEventListener() {
		return this.selectedListener;
	}

	@Override
	public final boolean onSelected() {
		return false;
	}

	/**
	 * Sets the pause icon for state 0 and the play icon for states 1 and 3, and leaves it as it is
	 * for state 2 or a blank id; it needs playButton from onChange kind 0.
	 */
	private void updatePlayIcon(String objId) {
		if (!StringUtils.isBlank(objId) &&player != null){
			switch (this.player.getPlayState(objId)) {
			case 0:
				this.playButton.setImageResource(R.drawable.m_pause_selector);
				return;
			case 1:
				this.playButton.setImageResource(R.drawable.m_play_selector);
				return;
			case 2:
				return;
			case 3:
				this.playButton.setImageResource(R.drawable.m_play_selector);
				return;
			}
		}
	}

	/**
	 * Stops the given audio and puts the controls back to idle; clearing playing ends
	 * ProgressThread. The seek bar must already have been found.
	 */
	public final void resetPlayback(String audioUri, String audioId) {
		this.player.stopAudio(audioUri,audioId);
		this.playing = false;
		this.seekBar.setProgress(0);
		setControlsVisible(false);
		updatePlayIcon(audioId);
		Thread.currentThread();
		Thread.yield();
	}

	public final void playCurrent() {
		resetPlayback(audioUri, audioId);
	}

	/**
	 * True when a player exists and the stored id is in any state other than 3.
	 */
	public final boolean isBusy() {
		boolean re = this.player != null && this.player.getPlayState(this.audioId) != 3;
		return re;
	}

	private void setControlsVisible(boolean isVisible) {
		// Only the seek bar is checked, so both time labels must exist whenever it does.
		if (null != this.seekBar) {
			if (isVisible) {
				this.seekBar.setVisibility(VISIBLE);
				this.totalTimeView.setVisibility(VISIBLE);
				this.currentTimeView.setVisibility(VISIBLE);
			} else {
				this.seekBar.setVisibility(GONE);
				this.totalTimeView.setVisibility(GONE);
				this.currentTimeView.setVisibility(GONE);
			}
		}
	}

	private StringBuffer timeBuilder;
	private Formatter timeFormatter;

	private String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The Formatter appends to timeBuilder, so it is cleared first; otherwise each result
		// would include all earlier ones. Example: 3725000 ms gives 3725 s and "1:02:05", and
		// 65000 ms gives "01:05".
		timeBuilder.setLength(0);
		return hours > 0 ? timeFormatter.format("%d:%02d:%02d", new Object[] { Integer.valueOf(hours),Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString(): timeFormatter.format("%02d:%02d", new Object[] {Integer.valueOf(minutes), Integer.valueOf(seconds) }).toString();
	}

	static {
		whitePaint = new Paint();
		whitePaint.setColor(0xFFFFFFFF);
	}

	/**
	 * On the "autostopallaudio" action it resets the owner's playback; owner is not set here and
	 * must be assigned before a broadcast arrives.
	 */
	public class AutoStopAudioBroadcastReceiver extends BroadcastReceiver {
		HandyNoteAudioView owner;

		@Override
		public void onReceive(Context contex, Intent intent) {
			if ("autostopallaudio".equals(intent.getAction())) {
				owner.resetPlayback(owner.audioUri, owner.audioId);
			}
		}
	}
}
